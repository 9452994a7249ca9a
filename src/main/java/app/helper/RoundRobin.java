/*
 * Returns the items in turn through index modulo size; an empty list makes the modulo throw, so ""
 * is returned.
 */
package app.helper;

import java.util.ArrayList;

public class RoundRobin {

    public static final ArrayList<String> items = new ArrayList<>();
    public static volatile int index = 0;

    public static String next() {
        String s = "";
        try {
            s = items.get(index % items.size());
            index++;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return s;
    }
}
