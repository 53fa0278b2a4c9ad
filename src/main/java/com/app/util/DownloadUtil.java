/*
 * Fetches a URL into the cache directory on the background pool and reports the local path on the
 * main thread. The file name comes from the URL's hash, so a later request for the same URL finds
 * the file and skips the network.
 */
package com.app.util;

import com.app.callback.NavigationCallback;
import com.app.model.RuntimeData;
import com.app.thread.ExecutorHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a file into the app's cache, once; the callback gets its path, or an empty one when
 * it could not be had.
 */
public class DownloadUtil {

    public static void load(final String url, final NavigationCallback callback) {
        ExecutorHolder.getInstance().getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Integer.toHexString writes a negative hash in two's complement, so a hash of -1
                // gives the name "download-ffffffff".
                File file = new File(RuntimeData.getInstance().getContext().getCacheDir(), "download-" + Integer.toHexString(url.hashCode()));
                String path = file.getPath();
                if (!file.exists()) {
                    try {
                        copy(new URL(url).openStream(), new FileOutputStream(file));
                    } catch (Exception e) {
                        MLog.e("download", url + ": " + e);
                        // Removes any partly written file, since a leftover would pass the exists
                        // check on the next call and be reported as a finished download.
                        file.delete();
                        path = "";
                    }
                }
                final String result = path;
                ExecutorHolder.getInstance().getMainExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread; result is the file path, or an empty string
                        // after a failure.
                        callback.weexCallback(result, null);
                    }
                });
            }
        });
    }

    /**
     * Copies the stream to the end and closes both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
    }
}
