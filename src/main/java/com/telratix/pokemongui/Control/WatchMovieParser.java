/*
 * Adds nothing; all parsing comes from MovieParser unchanged.
 */
package com.telratix.pokemongui.Control;

public class WatchMovieParser extends MovieParser {
}
