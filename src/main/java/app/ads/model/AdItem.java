/*
 * Serializable value for one promoted app whose identity is its package name alone. equals and
 * hashCode ignore title, weight and the other fields, so a set or map of items keeps at most one
 * entry per package.
 */
package app.ads.model;

import java.io.Serializable;

/**
 * One app of the house-ad (cross-promotion) list: what the promo dialog and the small
 * recommendation show, and the weight that makes it more or less likely to be picked.
 */
public class AdItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String description;
    public String icon_url;
    public String package_name;
    public int weight;
    /** Countries the app is promoted in (empty: all). */
    public String country;
    /** Where a tap leads when it isn't the app's store page. */
    public String link;

    public AdItem() {
    }

    public AdItem(String package_name, String title, String description, String icon_url,
                  String country, String link, int weight) {
        this.package_name = package_name;
        this.title = title;
        this.description = description;
        this.icon_url = icon_url;
        this.country = country;
        this.link = link;
        this.weight = weight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdItem)) {
            return false;
        }
        AdItem other = (AdItem) o;
        // Example: two items for the same package with weights 1 and 5 compare equal, and two
        // items with null package names also compare equal.
        return package_name != null ? package_name.equals(other.package_name) : other.package_name == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null package name hashes to 0.
        return package_name != null ? package_name.hashCode() : 0;
    }
}
