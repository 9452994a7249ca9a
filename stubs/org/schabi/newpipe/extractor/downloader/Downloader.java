// Stand-in for NewPipe Extractor's Downloader: what the app's HTTP layer (app.helper.OkHttpFetcher)
// implements for the extractor. The catalog stand-in reads local files and makes no requests.
package org.schabi.newpipe.extractor.downloader;

import java.io.IOException;

import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;

public abstract class Downloader {

    public abstract Response execute(Request request) throws IOException, ReCaptchaException;
}
