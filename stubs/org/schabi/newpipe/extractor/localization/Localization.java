// Stand-in for NewPipe Extractor's Localization: the default one, which the app sets at start
// (see NewPipe.preferredLocalization).
package org.schabi.newpipe.extractor.localization;

public final class Localization {
    public static final Localization DEFAULT = new Localization();

    private Localization() {
    }
}
