// Stand-in for NewPipe Extractor's ReCaptchaException: the service asks for a captcha (HTTP 429).
package org.schabi.newpipe.extractor.exceptions;

public class ReCaptchaException extends Exception {

    public ReCaptchaException(String message, String url) {
        // The URL is only appended to the message here. The library keeps it for getUrl().
        super(message + " " + url);
    }
}
