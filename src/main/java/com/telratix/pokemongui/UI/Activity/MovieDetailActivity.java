package com.telratix.pokemongui.UI.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.entertainment.hdmoviesfree.R;
import com.telratix.pokemongui.Model.Movie;

/**
 * Shows the movie parsed from its page ("movie"); the tapped favorite ("model") gives the title
 * where the page has none.
 */
public class MovieDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_detail);
        Movie movie = (Movie) getIntent().getSerializableExtra("movie");
        Movie model = (Movie) getIntent().getSerializableExtra("model");
        String title = movie.getTitle();
        if (title.isEmpty() && model != null)
            title = model.getTitle();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_description)).setText(movie.getDescription());
    }
}
