/*
 * Takes a photo with the camera, saves it, and sends a rotated and flipped copy through
 * FacePresenter, then shows the face analysis it gets back. onResume opens the camera and adds the
 * preview and overlay views, and onPause removes and releases them. The shutter button calls
 * takePhoto, whose JPEG callback stores the bytes and calls savePhoto, which writes the file,
 * builds the bitmap and starts loadFaceImg. The presenter callbacks then run in a chain:
 * loadImgSuccess, showDot, showFaceResult, showFaceData. showMsg is the failure path and
 * re-enables capture through cancleSavePhoto.
 */
package com.alletra.qingmei.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.FaceData;
import com.alletra.qingmei.bean.FaceDotBean;
import com.alletra.qingmei.bean.FaceResultBean;
import com.alletra.qingmei.mvp.model.FaceModel;
import com.alletra.qingmei.mvp.presenter.FacePresenter;
import com.alletra.qingmei.mvp.view.IFaceView;
import com.alletra.qingmei.utils.BitmapUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.DotView;
import com.alletra.qingmei.views.dialog.FaceInfoDialog;
import com.alletra.qingmei.views.dialog.LoadingFaceDialog;
import com.newland.springdialog.AnimSpring;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves as both the click listener for the back and shutter buttons and the IFaceView that
 * FacePresenter reports to.
 */
public class CameraActivity extends BaseUI implements View.OnClickListener, IFaceView {
    public static final String KEY_IMAGE_PATH = "imagePath";
    private RelativeLayout rel_bg;
    private ImageView iv_icon;
    private ImageView iv_bg;
    private LinearLayout lin_hint;
    /**
     * Loaded once in initView and started on iv_bg; any click clears it and showMsg starts it
     * again.
     */
    private Animation animation;

    private Camera mCamera;
    private FrameLayout mPreviewLayout;
    private OverCameraView mOverCameraView;
    private CameraPreview mCameraPreview;
    /**
     * Created when the activity is constructed, so posted tasks run on that thread's looper; it
     * only carries the three-second focus timeout.
     */
    private Handler mHandler = new Handler();
    /**
     * True from a handled tap until the autofocus callback or the timeout runnable clears it;
     * while true, further taps are ignored.
     */
    private boolean isFoucing;
    /*是否准备拍照*/
    private boolean isTakePhoto;
    /**
     * Recreated on every onResume with this activity as both context and view.
     */
    private FacePresenter facePresenter;

    //拍照布局
    private RelativeLayout mPhotoLayout;
    private ImageView mPhotoButton;
    /**
     * Holds the timeout task from the latest tap so the autofocus callback can cancel it with
     * removeCallbacks.
     */
    private Runnable mRunnable;
    /*存储图片*/
    private byte[] imageData;
    /**
     * Built lazily on the first showFaceData and reused after that.
     */
    private FaceInfoDialog faceInfoDialog;
    private LoadingFaceDialog loadingFaceDialog;

    private LinearLayout ll_face_result;
    private TextView tv_face_result1;
    private TextView tv_face_result2;
    private TextView tv_face_result3;
    private TextView tv_face_result4;
    /**
     * Length in milliseconds of each fade in showFaceResult; initView sets it to 1000.
     */
    private int animationDuration;
    private TextView tv_face_title;


    @Override
    protected void initView() {
        // Window.setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
        }
        rel_bg = bindView(R.id.rel_bg);
        iv_icon = bindView(R.id.iv_icon);
        lin_hint = bindView(R.id.lin_hint);
        iv_bg = bindView(R.id.iv_bg);
        animation = AnimationUtils.loadAnimation(this, R.anim.net_dialog_anim);
        iv_bg.clearAnimation();
        iv_bg.startAnimation(animation);

        mPreviewLayout = findViewById(R.id.camera_preview_layout);
        mPhotoLayout = findViewById(R.id.ll_photo_layout);
        mPhotoButton = findViewById(R.id.take_photo_button);
        mPhotoButton.setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);
        ll_face_result = bindView(R.id.ll_face_result);
        tv_face_title = bindView(R.id.tv_face_title);
        tv_face_result1 = bindView(R.id.tv_face_result1);
        tv_face_result2 = bindView(R.id.tv_face_result2);
        tv_face_result3 = bindView(R.id.tv_face_result3);
        tv_face_result4 = bindView(R.id.tv_face_result4);
        animationDuration=1000;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_camre_layout;
    }

    @Override
    protected void initData() {
        loadingFaceDialog = new LoadingFaceDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened on every resume because onPause releases the camera; the returned instance is
        // shared with CameraPreview and the focus overlay.
        mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        Camera.Parameters parameters = mCamera.getParameters();
        // setRotation affects captured JPEG pictures, not the preview; savePhoto later reads the
        // picture's degree back with BitmapUtil.readPicDegree and rotates the bitmap by it.
        parameters.setRotation(90);//设置角度
        mCamera.setParameters(parameters);
        // 创建Preview view并将其设为activity中的内容
        mCameraPreview = new CameraPreview(this, mCamera);
        mOverCameraView = new OverCameraView(this);
        // The preview is added before the overlay, so FrameLayout draws the focus overlay on top
        // of the camera image.
        mPreviewLayout.addView(mCameraPreview);
        mPreviewLayout.addView(mOverCameraView);
        facePresenter = new FacePresenter(this, this, new FaceModel());

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing both views here lets onResume add fresh ones without stacking duplicates, and
        // stopping and releasing the camera lets the next onResume open it again.
        mPreviewLayout.removeView(mCameraPreview);
        mPreviewLayout.removeView(mOverCameraView);
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 开启权限
     */
    public static void startMe(Activity activity) {
        // Requests both permission groups through the String[]... overload; the activity is
        // launched only from onSuccess.
        PermissionUtils.applicationPermissions(activity, new PermissionUtils.PermissionListener() {
                    @Override
                    public void onSuccess(Context context) {
                        Intent intent = new Intent(activity, CameraActivity.class);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onFailed(Context context) {
                        // The system settings page opens only when both groups were permanently
                        // denied; the toast is shown on every failure.
                        if (AndPermission.hasAlwaysDeniedPermission(context, Permission.Group.CAMERA) && AndPermission.hasAlwaysDeniedPermission(context, Permission.Group.STORAGE))
                            AndPermission.with(context).runtime().setting().start();
                        Toast.makeText(context, context.getString(R.string.permission_camra_storage), Toast.LENGTH_SHORT).show();
                    }
                }
                , Permission.Group.STORAGE, Permission.Group.CAMERA);


    }

    /**
     * Ends a touch-focus cycle whether or not focus succeeded: it clears the flag, hides the focus
     * rectangle and cancels the pending timeout so its toast never appears.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            isFoucing = false;
            mOverCameraView.setFoucuing(false);
            mOverCameraView.disDrawTouchFocusRect();
            mHandler.removeCallbacks(mRunnable);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a press starts a focus cycle, and only when no earlier cycle is still pending.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !isFoucing) {
            float x = event.getX();
            float y = event.getY();
            // The flag is set even when no focus request is made (camera null or a capture in
            // progress); in that case only the timeout below clears it.
            isFoucing = true;
            if (mCamera != null && !isTakePhoto) {
                mOverCameraView.setTouchFoucusRect(mCamera, autoFocusCallback, x, y);
            }
            // Fallback for when the autofocus callback does not arrive: after 3000 ms it shows a
            // toast and resets the same focus state the callback would.
            mRunnable = () -> {
                Toast.makeText(this, "自动聚焦超时,请调整合适的位置拍摄！", Toast.LENGTH_SHORT).show();
                isFoucing = false;
                mOverCameraView.setFoucuing(false);
                mOverCameraView.disDrawTouchFocusRect();
            };
            mHandler.postDelayed(mRunnable, 3000);
        }
        // The event still goes to the default handling, so the return value is whatever
        // Activity.onTouchEvent decides.
        return super.onTouchEvent(event);
    }

    private void takePhoto() {
        // Set before the picture is requested so onClick and onTouchEvent stop starting new shots
        // or focus requests; cancleSavePhoto is the only place that clears it.
        isTakePhoto = true;
        //开始拍照时调用的回调函数 shutter 一般播放咔嚓声音
        //picture 获取拍照后照相原始数据的回调 第一个参数data就是生成的图片数据
        //jpeg 保存为jpg格式的回调 第一个参数data就是生成的图片数据
        mCamera.takePicture(null, null, null
                , (data, camera) -> {
                    // This is the JPEG callback; the shutter layout stays hidden until
                    // cancleSavePhoto shows it again.
                    mPhotoLayout.setVisibility(View.GONE);

                    imageData = data;
                    // The preview stays frozen on the captured frame while the photo is processed;
                    // cancleSavePhoto restarts it.
                    mCamera.stopPreview();
                    savePhoto();
                });
    }

    /**
     * Returns the screen to the ready-to-shoot state; showMsg calls it, so every message shown
     * through showMsg also re-enables capture.
     */
    private void cancleSavePhoto() {
        mPhotoLayout.setVisibility(View.VISIBLE);
        // The photo layout reappears with AnimSpring's rotate animation.
        AnimSpring.getInstance(mPhotoLayout).startRotateAnim(120, 360);

        // The camera is released while the screen is paused and opened again on resume.
        if (mCamera != null) {
            mCamera.startPreview();
        }
        // Dropping the bytes and clearing isTakePhoto together lets the next shutter tap start a
        // new capture.
        imageData = null;
        isTakePhoto = false;
    }

    @Override
    public void onClick(View view) {
        // Any click, including back, stops the background animation.
        iv_bg.clearAnimation();
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.take_photo_button:
                // Taps while a capture is pending are ignored, so takePicture is not called twice
                // before processing ends.
                if (!isTakePhoto) {
                    lin_hint.setVisibility(View.GONE);
                    takePhoto();
                }
                break;
        }
    }

    /**
     * Writes imageData to DCIM/Camera as IMG_ followed by the date and time to the second, then
     * builds the upload copy from that file.
     */
    private void savePhoto() {
        String path = Environment.getExternalStorageDirectory().getPath()
                + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String filePath = dir.getAbsolutePath() + File.separator + "IMG_" + simpleDateFormat.format(new Date()) + ".jpg";
        File photoFile = new File(filePath);
        Bitmap bitmap;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(photoFile);
            // 把数据写入文件
            fileOutputStream.write(imageData);
        } catch (Exception error) {
            error.printStackTrace();
            // On a failed write the stream is closed and set to null, so the finally block skips
            // all later processing, and showMsg resets the screen.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
                fileOutputStream = null;
            }
            showMsg("照片保存失败");
        } finally {
            // All post-processing sits in the finally block and runs only if the output stream was
            // opened and written.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                    // Logs the written file size in the units produced by getPrintSize.
                    Log.e("size-", getPrintSize(photoFile.length()));
                    File file1;
                    // The limit is 2 * 1024 * 1024 = 2,097,152 bytes; larger files are decoded
                    // through BitmapUtil.compressImageFromFile, smaller ones are decoded in full.
                    if (photoFile.length() > (2 * 1024 * 1024)) {
                        String imagePath = filePath;
                        int angle = BitmapUtil.readPicDegree(imagePath);
                        Bitmap compressed = BitmapUtil.compressImageFromFile(imagePath);
                        // Both branches rotate by the degree read from the saved file, then call
                        // turnCurrentLayer with (1, -1), which flips the image top to bottom.
                        bitmap = BitmapUtil.rotateBitmap(angle, compressed);
                        bitmap =turnCurrentLayer(bitmap,1, -1);
                        // The processed bitmap is saved again under the current time in
                        // milliseconds; that file, not the DCIM original, is what gets uploaded.
                        file1 = BitmapUtil.saveFile(bitmap, String.valueOf(Calendar.getInstance().getTime().getTime()));
                        Log.e("size--", getPrintSize(file1.length()));
                        iv_icon.setImageBitmap(bitmap);
                    } else {
                        // Same pipeline without compression: decode the whole file, rotate by its
                        // degree, then flip.
                        FileInputStream inStream = new FileInputStream(filePath);
                        bitmap = BitmapFactory.decodeStream(inStream);
                        inStream.close();
                        int angle = BitmapUtil.readPicDegree(filePath);
                        bitmap = BitmapUtil.rotateBitmap(angle, bitmap);
                        bitmap =turnCurrentLayer(bitmap,1, -1);

                        file1 = BitmapUtil.saveFile(bitmap, String.valueOf(Calendar.getInstance().getTime().getTime()));
                        iv_icon.setImageBitmap(bitmap);
                    }
                    // A null result from BitmapUtil.saveFile is treated as a save failure and
                    // resets the screen through showMsg.
                    if (file1 == null) {
                        showMsg("照片保存失败");
                        return;
                    }
                    // The loading dialog stays up until showMsg, showDot or showFaceData dismisses
                    // it.
                    loadingFaceDialog.show();
                    facePresenter.loadFaceImg(file1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Converts bytes to a text size using integer division at each step. For example, 1500 bytes
     * becomes 1500 / 1024 = 1, which gives "1KB". For 5,000,000 bytes, 5,000,000 / 1024 = 4882 KB
     * and 4882 / 1024 = 4 MB; then 4 * 100 = 400, which gives "4.0MB".
     */
    public static String getPrintSize(long size) {
        //如果字节数少于1024，则直接以B为单位，否则先除于1024，后3位因太少无意义
        if (size < 1024) {
            return String.valueOf(size) + "B";
        } else {
            size = size / 1024;
        }
        //如果原字节数除于1024之后，少于1024，则可以直接以KB作为单位
        //因为还没有到达要使用另一个单位的时候
        //接下去以此类推
        if (size < 1024) {
            return String.valueOf(size) + "KB";
        } else {
            size = size / 1024;
        }
        if (size < 1024) {
            //因为如果以MB为单位的话，要保留最后1位小数，
            //因此，把此数乘以100之后再取余
            size = size * 100;
            return String.valueOf((size / 100)) + "."
                    + String.valueOf((size % 100)) + "MB";
        } else {
            //否则如果要以GB为单位的，先除于1024再作同样的处理
            size = size * 100 / 1024;
            return String.valueOf((size / 100)) + "."
                    + String.valueOf((size % 100)) + "GB";
        }
    }

    @Override
    public void showMsg(String msg) {
        loadingFaceDialog.dismiss();
        lin_hint.setVisibility(View.VISIBLE);
        iv_bg.startAnimation(animation);
        cancleSavePhoto();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void loadImgSuccess() {
        facePresenter.getFaceDot();
    }

    @Override
    public void showFaceData(FaceData.DataBean faceData) {
        loadingFaceDialog.dismiss();
        if (faceInfoDialog == null)
            faceInfoDialog = new FaceInfoDialog(this);
        faceInfoDialog.setInfo(faceData);
        faceInfoDialog.show();

    }

    @Override
    public void showDot(FaceDotBean.DataBean faceDotBean) {
        loadingFaceDialog.dismiss();
        FaceDotBean.DataBean.FaceBean faceBean = faceDotBean.getFace();
        if (faceBean != null) {
            DotView dotView1 = new DotView(this, faceBean.getFace_contour_left_46().getX(), faceBean.getFace_contour_left_46().getY());
            rel_bg.addView(dotView1);
            dotView1.start();

            DotView dotView2 = new DotView(this, faceBean.getFace_contour_right_46().getX(), faceBean.getFace_contour_right_46().getY());
            rel_bg.addView(dotView2);
            dotView2.start();

            DotView dotView3 = new DotView(this, faceBean.getFace_contour_left_15().getX(), faceBean.getFace_contour_left_15().getY());
            rel_bg.addView(dotView3);
            dotView3.start();

            DotView dotView4 = new DotView(this, faceBean.getFace_contour_right_15().getX(), faceBean.getFace_contour_right_15().getY());
            rel_bg.addView(dotView4);
            dotView4.start();
        }

        FaceDotBean.DataBean.LeftEyeBean left_eyeBean = faceDotBean.getLeft_eye();
        if (left_eyeBean != null) {
            DotView dotView7 = new DotView(this, left_eyeBean.getLeft_eye_0().getX(), left_eyeBean.getLeft_eye_0().getY());
            rel_bg.addView(dotView7);
            dotView7.start();

            DotView dotView8 = new DotView(this, left_eyeBean.getLeft_eye_31().getX(), left_eyeBean.getLeft_eye_31().getY());
            rel_bg.addView(dotView8);
            dotView8.start();
        }


        FaceDotBean.DataBean.RightEyeBean right_eyeBean = faceDotBean.getRight_eye();
        if (right_eyeBean != null) {
            DotView dotView9 = new DotView(this, right_eyeBean.getRight_eye_0().getX(), right_eyeBean.getRight_eye_0().getY());
            rel_bg.addView(dotView9);
            dotView9.start();

            DotView dotView10 = new DotView(this, right_eyeBean.getRight_eye_31().getX(), right_eyeBean.getRight_eye_31().getY());
            rel_bg.addView(dotView10);
            dotView10.start();
        }

        FaceDotBean.DataBean.NoseBean noseBean = faceDotBean.getNose();
        if (noseBean != null) {
            DotView dotView11 = new DotView(this, noseBean.getNose_midline_56().getX(), noseBean.getNose_midline_56().getY());
            rel_bg.addView(dotView11);
            dotView11.start();
        }


        FaceDotBean.DataBean.MouthBean mouthBean = faceDotBean.getMouth();
        if (mouthBean != null) {
            DotView dotView12 = new DotView(this, mouthBean.getUpper_lip_0().getX(), mouthBean.getUpper_lip_0().getY());
            rel_bg.addView(dotView12);
            dotView12.start();

            DotView dotView13 = new DotView(this, mouthBean.getUpper_lip_32().getX(), mouthBean.getUpper_lip_32().getY());
            rel_bg.addView(dotView13);
            dotView13.start();
        }

        FaceDotBean.DataBean.LeftEyebrowBean leftEyebrowBean = faceDotBean.getLeft_eyebrow();
        if (leftEyebrowBean != null) {
            // Each eyebrow dot uses the average x of points 0 and 32 and the average y of points
            // 15 and 47; for example, x values 100 and 140 give a centre x of 120.
            int centerX = (leftEyebrowBean.getLeft_eyebrow_0().getX() + leftEyebrowBean.getLeft_eyebrow_32().getX()) / 2;
            int centerY = (leftEyebrowBean.getLeft_eyebrow_15().getY() + leftEyebrowBean.getLeft_eyebrow_47().getY()) / 2;
            DotView dotView14 = new DotView(this, centerX, centerY);
            rel_bg.addView(dotView14);
            dotView14.start();
        }
        FaceDotBean.DataBean.RightEyebrowBean rightEyebrowBean = faceDotBean.getRight_eyebrow();
        if (rightEyebrowBean != null) {
            int centerX = (rightEyebrowBean.getRight_eyebrow_0().getX() + rightEyebrowBean.getRight_eyebrow_32().getX()) / 2;
            int centerY = (rightEyebrowBean.getRight_eyebrow_15().getY() + rightEyebrowBean.getRight_eyebrow_47().getY()) / 2;
            DotView dotView15 = new DotView(this, centerX, centerY);
            rel_bg.addView(dotView15);
            dotView15.start();
        }

        // Called after all dots are added, so the result text starts its own timed fade, which
        // showFaceResult delays by 4000 ms.
        facePresenter.getFaceResult();
    }

    @Override
    public void showFaceResult(FaceResultBean.ResultBean resultBean) {
        tv_face_title.setText("三庭比例");
        tv_face_result1.setText(resultBean.getParts_ratio());
        tv_face_result2.setText(resultBean.getOne_part());
        tv_face_result3.setText(resultBean.getTwo_part());
        tv_face_result4.setText(resultBean.getThree_part());
        ll_face_result.setAlpha(0);
        ll_face_result.setVisibility(View.VISIBLE);
        ll_face_result.animate().alpha(1).setStartDelay(4000).setDuration(animationDuration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ll_face_result.animate().alpha(0).setStartDelay(2000).setDuration(animationDuration).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        tv_face_title.setText("五眼比例");
                        tv_face_result1.setText(resultBean.getEyes_ratio());
                        String eye1 = resultBean.getOne_eye();
                        // Keeps the text from 3 characters past the start of the marker; if the
                        // marker is missing, indexOf returns -1 and the first 2 characters are
                        // dropped.
                        eye1 = eye1.substring(eye1.indexOf("结果") + 3);
                        tv_face_result2.setText(eye1);
                        String eye2 = resultBean.getThree_eye();
                        eye2 = eye2.substring(eye2.indexOf("结果") + 3);
                        tv_face_result3.setText(eye2);
                        String eye3 = resultBean.getFive_eye();
                        eye3 = eye3.substring(eye3.indexOf("结果") + 3);
                        tv_face_result4.setText(eye3);
                        ll_face_result.animate().alpha(1).setStartDelay(500).setDuration(animationDuration).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ll_face_result.animate().alpha(0).setStartDelay(2000).setDuration(animationDuration).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // The panel is hidden only after the last fade, and the
                                        // chain then moves on to getFaceData.
                                        ll_face_result.setVisibility(View.GONE);
                                        facePresenter.getFaceData();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Scales the bitmap by (siteX, siteY) through Bitmap.createBitmap with filtering and returns
     * that new bitmap. With (1, -1) the size stays the same and the image flips top to bottom.
     */
    public Bitmap turnCurrentLayer(Bitmap bmp, float siteX, float siteY) {
        Bitmap returnBmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);


        int bw = returnBmp.getWidth();
        int bh = returnBmp.getHeight();


        Canvas canvas = new Canvas(returnBmp);
        Matrix matrix = new Matrix();
        matrix.postScale(siteX, siteY); //负的缩放值即镜像翻转
        bmp = Bitmap.createBitmap(bmp, 0, 0, bw, bh, matrix, true);
        canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), new Rect(0, 0, bw, bh), null);


        return bmp;
    }

}
