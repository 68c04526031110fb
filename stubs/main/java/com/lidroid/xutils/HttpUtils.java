/*
 * Stand-in for the xUtils 2 HTTP client (com.lidroid.xutils), which no registry serves:
 * sends the request with HttpURLConnection on a worker thread and posts the callbacks to the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HttpUtils {

    private final int timeoutMs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /** Nothing is cached here, so the expiry has no effect. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiryMs) {
        return this;
    }

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        // Each request gets its own new thread, whereas xUtils 2 runs requests on a shared thread
        // pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(method, url, params, callBack);
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(HttpRequest.HttpMethod method, String url, RequestParams params,
                             final RequestCallBack<T> callBack) {
        Runnable result;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(escape(url)).openConnection();
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setRequestMethod(method.name());
            // Only the headers and the body entity are taken from params; xUtils also appends the
            // params' query-string parameters to the URL, which this stub does not do.
            for (Header header : params.getHeaders()) {
                conn.setRequestProperty(header.getName(), header.getValue());
            }
            boolean withBody = method == HttpRequest.HttpMethod.POST && params.getBodyEntity() != null;
            conn.setDoOutput(withBody);
            connect(conn);
            if (withBody) {
                OutputStream out = conn.getOutputStream();
                params.getBodyEntity().writeTo(out);
                out.close();
            }
            final int status = conn.getResponseCode();
            if (status >= 200 && status < 300) {
                final ResponseInfo<T> info = new ResponseInfo<>((T) read(conn.getInputStream()), status);
                result = new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(info);
                    }
                };
            } else {
                result = failure(callBack, new HttpException(status, status + " " + conn.getResponseMessage()));
            }
            conn.disconnect();
        } catch (HttpException e) {
            result = failure(callBack, e);
        } catch (IOException e) {
            result = failure(callBack, new HttpException(0, e.toString()));
        }
        mainHandler.post(result);
    }

    /** Connects; a refused connection and a connect time-out fail under the names xUtils 2's Apache HTTP client gives them. */
    private static void connect(HttpURLConnection conn) throws IOException, HttpException {
        try {
            conn.connect();
        } catch (ConnectException e) {
            throw new HttpException(0, "org.apache.http.conn.HttpHostConnectException: " + e.getMessage());
        } catch (SocketTimeoutException e) {
            throw new HttpException(0, "org.apache.http.conn.ConnectTimeoutException: " + e.getMessage());
        }
    }

    private static Runnable failure(final RequestCallBack<?> callBack, final HttpException error) {
        return new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        };
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    /** Percent-encodes the spaces and non-ASCII characters a URL may carry in its query, as an HTTP client does. */
    private static String escape(String url) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes("UTF-8")) {
            if (b <= ' ' || b == 0x7f) {
                sb.append('%').append(String.format("%02X", b & 0xff));
            } else {
                sb.append((char) b);
            }
        }
        return sb.toString();
    }
}
