/*
 * Grabs a still frame from a video on a new background thread for each call and hands it, or null
 * on failure, to a listener on the main thread through UIUtils.
 */
package com.alletra.qingmei.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

public class MediaUtils {

    /**
     * Takes a frame of the video on a worker thread and hands it to the listener on the main
     * thread (null when the video can't be read).
     */
    public static void getImageForVideo(final String videoPath, final OnLoadVideoImageListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // The form that takes request headers, given an empty map; any failure here or
                    // in the frame grab leaves bitmap null.
                    retriever.setDataSource(videoPath, new HashMap<String, String>());
                    bitmap = retriever.getFrameAtTime();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Released even when reading failed, so the retriever's resources are freed on
                    // every path.
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final Bitmap frame = bitmap;
                // A zero delay still posts, so the listener runs later on the main looper and
                // never on this worker thread.
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadImage(frame);
                    }
                }, 0);
            }
        }).start();
    }

    public interface OnLoadVideoImageListener {
        void onLoadImage(Bitmap bitmap);
    }
}
