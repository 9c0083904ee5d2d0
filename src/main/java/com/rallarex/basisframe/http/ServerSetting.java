package com.rallarex.basisframe.http;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The one server setting: the Java system property {@code tomatoclock.server} (for example
 * {@code http://127.0.0.1:8080/}). When it is set, every request of the shared OkHttp client and
 * the OSS endpoint go to that scheme, host and port, keeping their own path; when it is not set,
 * the hosts written in the code are used.
 */
public final class ServerSetting {

    public static final String PROPERTY = "tomatoclock.server";

    private ServerSetting() {
    }

    /** The configured server, or null when the property is not set. */
    public static HttpUrl server() {
        String value = System.getProperty(PROPERTY);
        return value == null || value.trim().isEmpty() ? null : HttpUrl.get(value.trim());
    }

    /** Returns url with its scheme, host and port replaced by the setting's, if one is given. */
    public static String url(String url) {
        HttpUrl server = server();
        HttpUrl parsed = HttpUrl.parse(url);
        return server == null || parsed == null ? url : redirect(parsed, server).toString();
    }

    /** Rewrites every request's scheme, host and port to the setting, read per request. */
    public static final Interceptor INTERCEPTOR = chain -> {
        Request request = chain.request();
        HttpUrl server = server();
        if (server != null) {
            request = request.newBuilder().url(redirect(request.url(), server)).build();
        }
        return chain.proceed(request);
    };

    private static HttpUrl redirect(HttpUrl url, HttpUrl server) {
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }
}
