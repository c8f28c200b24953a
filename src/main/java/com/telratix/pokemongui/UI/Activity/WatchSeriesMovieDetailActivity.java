/*
 * Adds no members; MovieDetailActivity's screen is used unchanged.
 */
package com.telratix.pokemongui.UI.Activity;

public class WatchSeriesMovieDetailActivity extends MovieDetailActivity {
}
