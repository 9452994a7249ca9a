// Stand-in for williamchart 2.x's resource class (the library isn't served): its one dimension
// the axis copies read is the app's own resource of the same name.
package com.db.williamchart;

public final class R {
    public static final class dimen {
        public static final int axis_dist_from_label = com.lanlevan.musicplayer.R.dimen.axis_dist_from_label;
    }
}
