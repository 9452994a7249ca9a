package app.music.player.model;

import app.music.core.model.Entry;

/**
 * A search history row as the search pages name it; the row itself is {@link Entry}.
 */
public class SearchTag extends Entry {

    public SearchTag() {
    }

    public SearchTag(String text, long time) {
        super(text, time);
    }
}
