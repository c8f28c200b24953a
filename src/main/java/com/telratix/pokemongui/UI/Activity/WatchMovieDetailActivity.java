/*
 * An empty MovieDetailActivity subclass with no behavior of its own.
 */
package com.telratix.pokemongui.UI.Activity;

public class WatchMovieDetailActivity extends MovieDetailActivity {
}
