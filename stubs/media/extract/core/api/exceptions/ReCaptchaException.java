// Stand-in for NewPipe Extractor's ReCaptchaException: the service asks for a captcha (HTTP 429).
package media.extract.core.api.exceptions;

public class ReCaptchaException extends Exception {

    public ReCaptchaException(String message, String url) {
        super(message + " " + url);
    }
}
