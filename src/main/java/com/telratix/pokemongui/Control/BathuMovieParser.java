/*
 * Declares nothing of its own, so it parses exactly as MovieParser.
 */
package com.telratix.pokemongui.Control;

public class BathuMovieParser extends MovieParser {
}
