/*
 * Adds no members; MovieParser's static parse serves it unchanged.
 */
package com.telratix.pokemongui.Control;

public class BiluMovieParser extends MovieParser {
}
