/*
 * Shows a list of Movie objects as a grid of item_movie views, each displaying the movie's title,
 * and reports a tap on an item to the ItemClickListener with that movie. The adapter keeps the
 * list reference it was given, so getItemCount and later binds read its current contents.
 * onBindViewHolder attaches a fresh click listener on every bind.
 */
package com.telratix.pokemongui.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.entertainment.hdmoviesfree.R;
import com.telratix.pokemongui.Model.Movie;
import com.telratix.pokemongui.listener.ItemClickListener;

import java.util.ArrayList;

public class MovieGridAdapter extends RecyclerView.Adapter<MovieGridAdapter.MovieHolder> {
    private static final int TYPE_MOVIE = 1;
    private final Context context;
    private final ArrayList<Movie> movies;
    private final ItemClickListener<Movie> listener;

    public MovieGridAdapter(Context context, ArrayList<Movie> movies, ItemClickListener<Movie> listener) {
        this.context = context;
        this.movies = movies;
        this.listener = listener;
    }

    public int getItemType(int position) {
        return TYPE_MOVIE;
    }

    @Override
    public MovieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MovieHolder(LayoutInflater.from(context).inflate(R.layout.item_movie, parent, false));
    }

    @Override
    public void onBindViewHolder(MovieHolder holder, int position) {
        // Captured by the click listener, so a tap reports the movie bound here; this adapter only
        // ever calls the one-argument onItemClick.
        final Movie movie = movies.get(position);
        holder.title.setText(movie.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(movie);
            }
        });
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    static class MovieHolder extends RecyclerView.ViewHolder {
        final TextView title;

        MovieHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
