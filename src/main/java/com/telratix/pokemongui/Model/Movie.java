/*
 * Immutable Serializable holder of a movie's title, link, image and description, passed between
 * screens as an Intent extra. Any field may be null: MovieParser leaves link null and
 * FavoriteManager leaves description null.
 */
package com.telratix.pokemongui.Model;

import java.io.Serializable;

public class Movie implements Serializable {
    private final String title;
    private final String link;
    private final String image;
    private final String description;

    public Movie(String title, String link, String image, String description) {
        this.title = title;
        this.link = link;
        this.image = image;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }
}
