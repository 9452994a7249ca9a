// Stand-in for NewPipe Extractor's Downloader: what the app's HTTP layer (app.helper.OkHttpFetcher)
// implements for the extractor. The catalog stand-in reads local files and makes no requests.
package media.extract.core.api.downloader;

import java.io.IOException;

import media.extract.core.api.exceptions.ReCaptchaException;

public abstract class Downloader {

    public abstract Response execute(Request request) throws IOException, ReCaptchaException;
}
