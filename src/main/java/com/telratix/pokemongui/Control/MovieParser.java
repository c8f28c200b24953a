/*
 * Builds a Movie from page HTML with Jsoup: og:title, else <title>, for the title; og:description,
 * else the description meta tag; og:image for the image; link stays null.
 */
package com.telratix.pokemongui.Control;

import com.telratix.pokemongui.Model.Movie;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MovieParser {

    public static Movie parse(String html) {
        Document document = Jsoup.parse(html);
        String title = content(document, "meta[property=og:title]");
        if (title.isEmpty())
            title = document.title();
        String description = content(document, "meta[property=og:description]");
        if (description.isEmpty())
            description = content(document, "meta[name=description]");
        return new Movie(title, null, content(document, "meta[property=og:image]"), description);
    }

    private static String content(Document document, String query) {
        // Jsoup gives the first match's value, or "" when nothing matches, which the isEmpty
        // fallbacks test.
        return document.select(query).attr("content");
    }
}
