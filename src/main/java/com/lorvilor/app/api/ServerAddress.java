/*
 * Reads the system property again on every call, so a change applies to the next request or image
 * load. The String form of rewrite serves Glide; the HttpUrl form serves the interceptor.
 */
package com.lorvilor.app.api;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The setting "lorvilor.server" (a Java system property such as http://127.0.0.1:8090): when it is
 * set, a request to a host ending in ".example" goes to that address instead, path and query kept.
 * Unset, every URL stays as it is. As an OkHttp interceptor it applies this to each request.
 */
public final class ServerAddress implements Interceptor {
    public static final String PROPERTY = "lorvilor.server";

    /** The URL to request in place of url. */
    public static String rewrite(String url) {
        // Null, or a string HttpUrl cannot parse (for example one without an http or https
        // scheme), comes back unchanged.
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        HttpUrl target = parsed == null ? null : rewrite(parsed);
        // When nothing was rewritten, the caller gets its own string back rather than HttpUrl's
        // normalized text, which lets the Glide loader's handles() compare with equals.
        return target == null || target == parsed ? url : target.toString();
    }

    static HttpUrl rewrite(HttpUrl url) {
        String server = System.getProperty(PROPERTY);
        // An empty or unparseable property counts as unset.
        HttpUrl to = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        // Returns the same instance when nothing changes, and both callers test that identity.
        if (to == null || !url.host().endsWith(".example")) return url;
        // Path, query and fragment are kept. A property without a port gives that scheme's default
        // port.
        return url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = rewrite(request.url());
        // The request is rebuilt only when the URL object changed.
        return chain.proceed(url == request.url() ? request : request.newBuilder().url(url).build());
    }
}
