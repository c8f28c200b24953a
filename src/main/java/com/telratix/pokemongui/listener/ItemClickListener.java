/*
 * Tap callback for an item, with a second form that adds the view and position.
 */
package com.telratix.pokemongui.listener;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(T item);

    void onItemClick(View view, int position, T item);
}
