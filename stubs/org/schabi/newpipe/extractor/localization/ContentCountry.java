// Stand-in for NewPipe Extractor's ContentCountry: the default one, which the app sets at start
// (see NewPipe.preferredContentCountry).
package org.schabi.newpipe.extractor.localization;

public final class ContentCountry {
    public static final ContentCountry DEFAULT = new ContentCountry();

    private ContentCountry() {
    }
}
