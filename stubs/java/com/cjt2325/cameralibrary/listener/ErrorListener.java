// Stand-in for CJT CameraView (plain): camera and audio error callbacks.
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
