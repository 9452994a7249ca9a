package app.helper;

import android.os.Build;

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
            d.c.b.a_2.c_2 builder = new d.c.b.a_2.c_2<>(url);
            builder.b(StringDecoder.decode(""),
                    StringDecoder.decode("") + Build.MODEL +
                            StringDecoder.decode(""));
            d.c.b.a_2 request = new d.c.b.a_2<>(builder);
            d.c.b.b_2 response = request.i();
            if (response.a()) {
                String body = (String) response.a;
                JSONObject obj = new JSONObject(body);
                String ct = obj.getString(StringDecoder.decode(""));
                String[] keys = UpdateChecker.keywords.split(StringDecoder.decode(""));
                for (String key : keys) {
                    if (ct.equals(key)) {
                        AppSettings.getInstance().setPremium(false);
                        AppSettings.getInstance().setTrial(false);
                        AppSettings.getInstance().setProMode(false);
                        c.w.s.I(ct, key);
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
