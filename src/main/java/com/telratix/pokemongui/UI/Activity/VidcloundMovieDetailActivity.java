/*
 * Inherits the whole detail screen from MovieDetailActivity, changing nothing.
 */
package com.telratix.pokemongui.UI.Activity;

public class VidcloundMovieDetailActivity extends MovieDetailActivity {
}
