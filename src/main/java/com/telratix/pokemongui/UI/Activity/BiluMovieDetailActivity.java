/*
 * An empty subclass; every behavior comes from MovieDetailActivity.
 */
package com.telratix.pokemongui.UI.Activity;

public class BiluMovieDetailActivity extends MovieDetailActivity {
}
