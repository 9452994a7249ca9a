/*
 * Mutable holder that AppHelpers.getSearchHistory fills once per cursor row, taking name from the
 * text column and time from the time column.
 */
package app.music.core.model;

/**
 * One row of the search history: the searched text and when it was last searched.
 */
public class Entry {

    public String name;
    public long time;

    public Entry() {
    }

    public Entry(String name, long time) {
        this.name = name;
        this.time = time;
    }
}
