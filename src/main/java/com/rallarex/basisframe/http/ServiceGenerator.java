/*
 * Every HTTP object is made here. getOkHttpClient builds one client lazily, and every Retrofit
 * from createRetrofit, createService or createDownLoadService runs on it or on a copy of it.
 * Download services add a network interceptor that swaps each response body for
 * ProgressResponseBody, which counts bytes as the caller reads them and reports each step to the
 * listener.
 */
package com.rallarex.basisframe.http;

import android.text.TextUtils;

import com.rallarex.basisframe.http.callBack.DownLoadProgressListener;
import com.rallarex.tomatoclock.constants.Constant;
import com.rallarex.tomatoclock.tool.MkvTool;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the app's one OkHttp client and the Retrofit services on it. The client sends the stored
 * session with every request and follows the server setting (see ServerSetting).
 */
public class ServiceGenerator {

    /**
     * Null until the first getOkHttpClient call; the synchronized getter keeps two threads from
     * building two clients.
     */
    private static OkHttpClient okHttpClient;

    /** The shared client: header {@code session-id} once logged in, then the server setting. */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // The session is read on every request rather than when the client is
                        // built, so logging in or out changes the header without rebuilding the
                        // client. A null or empty id sends the request unchanged.
                        String sessionId = MkvTool.getUserSessionId();
                        if (!TextUtils.isEmpty(sessionId)) {
                            // header() replaces any session-id the caller already set instead of
                            // adding a second one.
                            request = request.newBuilder().header("session-id", sessionId).build();
                        }
                        return chain.proceed(request);
                    })
                    .addInterceptor(ServerSetting.INTERCEPTOR)
                    .build();
        }
        return okHttpClient;
    }

    /** Retrofit on the given client: plain strings first, then JSON, with RxJava 2 calls. */
    public static Retrofit createRetrofit(OkHttpClient client) {
        // Scalars is registered before Gson because Retrofit asks converters in order, and Gson
        // would accept any type, including String.
        return new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static <T> T createService(Class<T> service) {
        return createRetrofit(getOkHttpClient()).create(service);
    }

    /** A service whose response bodies report their download progress to the listener. */
    public static <T> T createDownLoadService(Class<T> service, DownLoadProgressListener listener) {
        // newBuilder keeps the shared client's interceptors and connection pool. Only this copy
        // gets the progress interceptor, so ordinary calls are not wrapped.
        OkHttpClient client = getOkHttpClient().newBuilder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), listener)).build();
                })
                .build();
        return createRetrofit(client).create(service);
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final DownLoadProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, DownLoadProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The buffered source is made once and reused. A second buffer over the same body
            // would lose bytes the first had already pulled and would restart the count.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long total = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // A read of -1 means end of stream and adds nothing. For example, reads of
                        // 8192, 8192 and then -1 report totals 8192, 16384 and 16384, the last
                        // with done set to true.
                        total += read != -1 ? read : 0;
                        if (listener != null) {
                            // contentLength is -1 when the server sent no length, so listeners
                            // must handle an unknown total.
                            listener.onProgress(total, body.contentLength(), read == -1);
                        }
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
