/*
 * An empty subclass: parsing is MovieParser's, with nothing overridden.
 */
package com.telratix.pokemongui.Control;

public class FreeMovieParser extends MovieParser {
}
