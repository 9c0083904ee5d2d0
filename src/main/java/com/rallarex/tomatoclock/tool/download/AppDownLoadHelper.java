/*
 * Streams one HTTP response to disk on the app's shared OkHttp client and reports each stage to an
 * optional listener on the main thread. execute posts onStart and enqueues the call. The callback
 * either posts onError or runs save, which writes a ".part" file, posts progress and renames the
 * file to the target path; onCompleted is posted after that.
 */
package com.rallarex.tomatoclock.tool.download;

import android.os.Handler;
import android.os.Looper;

import com.rallarex.basisframe.http.ServiceGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL to a file path on the app's HTTP client, reporting progress to the listener.
 * The file appears at the path only once it is complete.
 */
public class AppDownLoadHelper {
    private final String url;
    private final String path;
    private final String tag;
    private final AppProgressListener listener;
    /**
     * OkHttp runs its callbacks on a worker thread, so every listener call goes through this
     * main-looper handler, in the order posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppDownLoadHelper(Builder builder) {
        url = builder.url;
        path = builder.path;
        tag = builder.tag;
        listener = builder.listener;
    }

    public void execute() {
        post(() -> listener.onStart());
        Request request = new Request.Builder().url(url).tag(tag).build();
        ServiceGenerator.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage can be null; String.valueOf turns that into the text "null" instead
                // of passing null on.
                post(() -> listener.onError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // A non-2xx status or a missing body becomes an IOException, so it reaches
                        // onError through the same catch and the body is still closed.
                        throw new IOException("HTTP " + response.code());
                    }
                    save(body);
                    post(() -> listener.onCompleted());
                } catch (IOException e) {
                    post(() -> listener.onError(String.valueOf(e.getMessage())));
                }
            }
        });
    }

    private void save(ResponseBody body) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Bytes go to path + ".part", so the target path is written only by the final rename.
        File part = new File(path + ".part");
        long total = body.contentLength();
        long read = 0;
        long reported = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                read += n;
                // Progress is posted at most once per 64 KiB. With full 8192-byte reads the first
                // update comes at 65536 bytes and the next at 131072.
                if (read - reported >= 64 * 1024) {
                    reported = read;
                    long soFar = read;
                    post(() -> listener.update(soFar, total, false));
                }
            }
        }
        // If the rename fails, the partial file is removed and the failure reaches onError.
        if (!part.renameTo(file)) {
            part.delete();
            throw new IOException("cannot write " + path);
        }
        long size = read;
        // The last update always carries done = true and the full byte count, and it is posted
        // before onCompleted.
        post(() -> listener.update(size, total, true));
    }

    private void post(Runnable runnable) {
        // With no listener nothing is posted, but the download still runs.
        if (listener != null) {
            mainHandler.post(runnable);
        }
    }

    public static class Builder {
        private String url;
        private String path;
        private String tag;
        private AppProgressListener listener;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setDownLoadListener(AppProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public AppDownLoadHelper create() {
            return new AppDownLoadHelper(this);
        }
    }
}
