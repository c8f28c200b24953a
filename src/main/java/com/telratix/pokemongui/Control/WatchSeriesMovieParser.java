/*
 * An empty MovieParser subclass with no behavior of its own.
 */
package com.telratix.pokemongui.Control;

public class WatchSeriesMovieParser extends MovieParser {
}
