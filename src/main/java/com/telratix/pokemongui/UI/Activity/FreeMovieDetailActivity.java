/*
 * Declares no members and so behaves exactly as MovieDetailActivity.
 */
package com.telratix.pokemongui.UI.Activity;

public class FreeMovieDetailActivity extends MovieDetailActivity {
}
