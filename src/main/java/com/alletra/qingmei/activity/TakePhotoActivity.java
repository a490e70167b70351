/*
 * Opens a camera view for taking a photo or recording a video and returns the saved file paths to
 * the caller. The camera view is set up once in initView, paused and resumed with the activity,
 * and finished through its listener: a photo ends with result code 200 and a path extra, a video
 * with 300, the video path and a saved first-frame image. An AudioRecord is opened and started
 * alongside the camera and released in onDestroy.
 */
package com.alletra.qingmei.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;

import java.io.File;

public class TakePhotoActivity extends BaseUI {
    private static final String TAG = "zero ";
    JCameraView jCameraView;
    AudioRecord audioRecord;

    @Override
    protected void initView() {
        bindView(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //相机
        initViewNew();
    }

    private void initViewNew() {
        // The minimum buffer size is computed for 44100 Hz mono 16-bit; the recorder below uses
        // 100 times that value.
        int minBufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 100);
        // The recorder is started here and released when the activity is destroyed.
        audioRecord.startRecording();


        jCameraView = findViewById(R.id.jc_view);
        int fromType = getIntent().getIntExtra("fromType", 0);
        jCameraView.setFeatures(257);
        jCameraView.setTip("轻触拍照");
        jCameraView.setMediaQuality(1200000);
        // Videos are saved in a JCamera folder at the root of external storage.
        jCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");
        setListener();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_add_take_photo;
    }

    private void setListener() {
        // Error callbacks only log, so the activity stays open when the camera fails.
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //打开Camera失败回调
                Log.d("zero", "打開相機失敗");
            }

            @Override
            public void AudioPermissionError() {
                Log.d("zero", "AudioPermissionError");
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                Log.d(TAG, "captureSuccess:照片保存路径 " + bitmap.getWidth() + "  " + bitmap.getHeight());
                // FileUtil writes the bitmap under /photo and returns the path sent back to the
                // caller.
                String path = FileUtil.saveBitmap("/photo", bitmap);
                Log.d(TAG, "captureSuccess:照片保存路径 " + path);
                Intent data = new Intent();
                data.putExtra("path", path);
                // Result code 200 marks a photo, so callers can tell it apart from the video
                // result 300.
                setResult(200, data);
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //保存视频首帧并返回视频路径
                String path = FileUtil.saveBitmap("/photo", firstFrame);
                Intent data = new Intent();
                data.putExtra("videoPath", url);
                data.putExtra("imgPath", path);
                // 300 marks a video: videoPath is the recording and imgPath its first frame saved
                // as an image.
                setResult(300, data);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks guard calls made before initView has bound the view.
        if (jCameraView != null) {
            jCameraView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (jCameraView != null) {
            jCameraView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling after release makes a repeated destroy skip the release.
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }
}
