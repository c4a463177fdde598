package nl.welnotro.net.request;

import com.a.a.f;
import com.a.a.m;
import com.a.a.o;
import com.a.a.p;
import com.a.a.v;
import com.a.a.w;
import com.a.a.x;
import com.google.a.aa;
import com.google.a.j;
import com.valraro.framework.request.RequestConfig;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Request whose body is either form-encoded params or a raw string, with the JSON response parsed
 * into responseType.
 */
public class JsonFormRequest<T> extends p<T> {

    private final j gson = new j();

    private final RequestConfig config;
    private final Type responseType;
    private final x<T> listener;

    /**
     * English is fixed so that lowercasing the Content-Type header does not depend on the device's
     * default locale.
     */
    private final Locale locale;

    public JsonFormRequest(RequestConfig config, Type responseType, final x<T> listener, final w errorListener) {
        super(config.method, config.getUrl(), errorListener);

        locale = Locale.ENGLISH;

        this.config = config;
        this.responseType = responseType;
        this.listener = listener;

        // Caching and retry policy (timeout, one retry, no backoff growth)
        a(!config.noCache);

        a(new f(config.timeout, 1, 1f));
    }

    @Override
    public Map<String, String> i() {
        // Only a length header is sent. It is computed from the same body that q() returns.
        Map<String, String> headers = new HashMap<String, String>();

        byte[] body = q();
        headers.put("Content-Length", String.valueOf(body == null ? 0 : body.length));

        return headers;
    }

    @Override
    public byte[] q() {

        byte[] body;
        // Params take precedence over config.body. A non-null but empty params collection falls
        // through to the body.
        if (config.params != null && config.params.size()>0) {
            try {
                // The params are form-encoded with the charset name from o(), and the bytes use
                // that same charset, so the text and its bytes agree.
                String payload = URLEncodedUtils.format(config.params, o());
                body = payload.getBytes(o());
            } catch (UnsupportedEncodingException uee) {

                // A charset the platform does not know is thrown as an unchecked exception, not
                // returned as a request error.
                throw new RuntimeException("Encoding not supported: " + o(), uee);
            }
        } else if (config.body != null) {
            // getBytes() with no argument encodes with the platform default charset.
            body = config.body.getBytes();
        } else {
            // With neither params nor a body, the superclass result is used as is.
            body = super.q();
        }

        return body;
    }

    @Override
    protected void b(T response) {
        listener.a(response);
    }

    @Override
    protected v<T> a(m response) {
        try {
            // Used when the response does not name a charset.
            String charset = "UTF-8";
            if (response.c.containsKey("Content-Type")) {
                String contentType = response.c.get("Content-Type");
                // Only a Content-Type that mentions charset= is passed to com.a.a.a.j.a. Otherwise
                // UTF-8 stays.
                if (contentType.toLowerCase(locale).contains("charset=")) {
                    charset = com.a.a.a.j.a(response.c);
                }
            }

            String json = new String(response.b, charset);
            return v.a(gson.a(json, responseType), com.a.a.a.j.a(response));
        } catch (UnsupportedEncodingException e) {
            return v.a(new o(e));
        } catch (aa e) {
            return v.a(new o(e));
        }
    }

}
