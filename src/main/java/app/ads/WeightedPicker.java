/*
 * Holds the ad items and draws one at random in proportion to its weight; both methods lock the
 * picker, the same lock CacheLoadTask takes to refill items.
 */
package app.ads;

import app.ads.model.AdItem;

import java.util.ArrayList;
import java.util.Random;

public class WeightedPicker {

    public ArrayList<AdItem> items = new ArrayList<>();

    public static Random random = new Random();

    public synchronized AdItem pick() {
        int totalWeight = 0;
        for (AdItem item : items) {
            totalWeight += item.weight;
        }
        if (totalWeight <= 0) {
            return null;
        }
        // Example: weights 2, 5, 3 total 10; n of 0–1 picks the first, 2–6 the second and 7–9 the
        // third, while a zero-weight item never matches.
        int n = random.nextInt(totalWeight);
        int currentWeight = 0;
        for (AdItem item : items) {
            if (currentWeight <= n && n < currentWeight + item.weight) {
                return item;
            }
            currentWeight += item.weight;
        }
        return null;
    }

    public synchronized void remove(AdItem item) {
        try {
            items.remove(item);
        } catch (Throwable t) {
            t.getMessage();
        }
    }
}
