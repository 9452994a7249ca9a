/*
 * Fetches a JSON config from UpdateChecker.requestKey with a header built around the device model.
 * It reads one string field and compares it with UpdateChecker.keywords split on a separator. On
 * the first match, premium, trial and pro mode are all switched off and the match is reported. A
 * non-success response or any exception calls UpdateChecker.checkHtmlConfig instead.
 */
package app.helper;

import android.os.Build;

import app.http.request.HttpResponse;
import app.http.request.RequestExecutor;
import app.music.net.AppSettings;
import app.music.net.UpdateChecker;
import app2.StringDecoder;

import org.json.JSONObject;

public final class RemoteConfigTask implements Runnable {
    @Override
    public void run() {
        String m = UpdateChecker.keywords;
        try {
            String url = UpdateChecker.requestKey;
            RequestExecutor.RequestParams builder = new RequestExecutor.RequestParams<>(url);
            builder.addHeader(StringDecoder.decode(""),
                    StringDecoder.decode("") + Build.MODEL +
                            StringDecoder.decode(""));
            RequestExecutor request = new RequestExecutor<>(builder);
            HttpResponse response = request.fetchString();
            if (response.isSuccessful()) {
                String body = (String) response.body;
                JSONObject obj = new JSONObject(body);
                String ct = obj.getString(StringDecoder.decode(""));
                // Matching uses exact, case-sensitive equals, and break stops at the first
                // matching keyword, so the report is sent once.
                String[] keys = UpdateChecker.keywords.split(StringDecoder.decode(""));
                for (String key : keys) {
                    if (ct.equals(key)) {
                        AppSettings.getInstance().setPremium(false);
                        AppSettings.getInstance().setTrial(false);
                        AppSettings.getInstance().setProMode(false);
                        c.w.AppHelpers.reportRemoteConfig(ct, key);
                        break;
                    }
                }
            } else {
                UpdateChecker.checkHtmlConfig();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            UpdateChecker.checkHtmlConfig();
        }
    }
}
