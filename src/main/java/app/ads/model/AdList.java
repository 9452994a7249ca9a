/*
 * Serializable holder of one ArrayList of AdItem; the list may be null, which AdShowTask checks
 * before copying.
 */
package app.ads.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The house-ad list as the server sends it and as it is kept in the cache.
 */
public class AdList implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<AdItem> list;
}
