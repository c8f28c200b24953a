/*
 * Adds nothing, so it shows the same detail screen as MovieDetailActivity.
 */
package com.telratix.pokemongui.UI.Activity;

public class BathuMovieDetailActivity extends MovieDetailActivity {
}
