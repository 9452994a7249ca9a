package app.helper;

import android.text.TextUtils;

import static app2.StringDecoder.decode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public final class OkHttpFetcher extends k.e.a.a.n.a_2 {
    public static final String userAgent;

    public static OkHttpFetcher instance;

    public i.y client;

    static {
        userAgent = decode("");
    }


    public OkHttpFetcher(i.y.b_2 builder) {
        builder.b(30, TimeUnit.SECONDS);
        client = new i.y(builder);
    }

    
    @Override
    public k.e.a.a.n.c_2 a(k.e.a.a.n.b_2 request) throws IOException, k.e.a.a.o.k_2 {
        
        String method = request.a;
        String url = request.b;
        Map<String, List<String>> headers = request.c;
        byte[] postBody = request.d_4;

        final i.c0 body = (postBody != null) ? i.c0.create(null, postBody) : null;
        
        i.b0.a_2 builder = new i.b0.a_2();
        builder.d(method, body);
        builder.e(url);
        builder.c.a(decode(""), userAgent);
        final String credentials = "";
        if (!TextUtils.isEmpty(credentials)) {
            builder.c.a(decode(""), credentials);
        }

        // Process the headers
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            final String headerName = entry.getKey();
            final List<String> headerList = entry.getValue();
            if (headerList.size() > 1) {
                builder.c.c(headerName);

                for (String headerValue : headerList) {
                    builder.c.a(headerName, headerValue);
                }
            } else if (headerList.size() == 1) {
                builder.c(headerName, headerList.get(0));
            }
        }

        i.d0 response = ((i.a0) client.a(builder.a())).b();

        if (response.c == 429) {
            response.close();
            throw new k.e.a.a.o.k_2(decode(""), url);
        }

        final String body2 = response.g != null ? response.g.string() : null;
        final int code = response.c;
        final String message = response.d_4;

        // Process the Headers

        final i.u responseHeaders = response.f;
        final Map<String, List<String>> headers2 = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0, size = responseHeaders.g(); i < size; i++) {
            final String name = responseHeaders.d(i).toLowerCase(Locale.US);
            List<String> values = headers2.get(name);
            if (values == null) {
                values = new ArrayList<>(2);
                headers2.put(name, values);
            }
            values.add(responseHeaders.h(i));
        }

        final String redirectUrl = response.a.a.i_4;

        return new k.e.a.a.n.c_2(code, message, headers2, body2, redirectUrl);
    }
}
