/*
 * Declares no members and so behaves exactly as MovieParser.
 */
package com.telratix.pokemongui.Control;

public class VidcloundMovieParser extends MovieParser {
}
