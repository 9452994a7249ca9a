/*
 * Holds one constant, defaultFlag, set to 0 in the static initializer.
 */
package app.music.net;

import java.util.ArrayList;

public class Flags {
    public static final int defaultFlag;

    static {
        defaultFlag = 0;
        new ArrayList<>();
    }
}
