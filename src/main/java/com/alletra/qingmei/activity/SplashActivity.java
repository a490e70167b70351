/*
 * Plays the splash GIF once while asking for storage and location permissions, then routes the
 * user onward. Two flags gate the move: isTime is set when a countdown as long as the GIF's total
 * frame delay ends, and isPermission when the permissions are granted, so whichever callback
 * arrives second makes start() proceed. A refused permission skips the wait and routes at once.
 * Routing reads an optional VIEW deep link with id and agoid query values and opens MainActivity
 * with them, or else GuideActivity or StartActivity depending on the stored first-load flag.
 */
package com.alletra.qingmei.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.TimeUtil;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * @ProjectName qingmei
 * @Title: SplashActivity
 * @Description: 闪屏
 */
public class SplashActivity extends BaseUI implements TimeUtil.TimeMesListener {
    private ImageView iv_splash;
    /**
     * Total GIF length in milliseconds, summed from the frame delays once the drawable is ready
     * and used as the countdown length; it starts at 0.
     */
    private int VALUE_DELAYED_TIME = 0;
    /**
     * Set by timeFinishListener; start() needs both this and isPermission.
     */
    private boolean isTime;
    private boolean isPermission;

    private TimeUtil timeUtil;
    /**
     * Request code tying the PermissionGen request to the annotated success and fail callbacks
     * below.
     */
    private static final int TAKE_VIDEO_PERMISSION = 200;

    @Override
    protected void initView() {
        iv_splash = bindView(R.id.iv_splash);
        // A transparent colour plus the translucent flag let the splash image draw under the
        // status bar.
        ScreenUtil.setWindowStatusBarColor(this, Color.parseColor("#00000000"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void initData() {
        Glide.with(this).load(R.drawable.splash).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(iv_splash);
        Glide.with(this)
                .load(R.drawable.splash)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<Integer, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on and handle the result on the target
                        // itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The cast holds only while R.drawable.splash decodes to an animated GIF.
                        GifDrawable gifDrawable = (GifDrawable) resource;
                        GifDecoder decoder = gifDrawable.getDecoder();
                        // 累加每一帧的时长，得到动画总时长
                        for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                            // With three frames of 100, 100 and 300 ms the total is 500 ms.
                            VALUE_DELAYED_TIME += decoder.getDelay(i);
                        }
                        timeUtil = new TimeUtil();
                        // The countdown starts only after the GIF is decoded, so the timer's
                        // finish callback, not the image load, sets isTime.
                        timeUtil.excuse(1000, VALUE_DELAYED_TIME, SplashActivity.this);
                        return false;
                    }
                })
                .into(new GlideDrawableImageViewTarget(iv_splash, 1));
        // The permission request runs alongside the GIF; its result reaches the annotated methods
        // through onRequestPermissionsResult.
        getPermissionToPublishDynamic();

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onDestroy() {
        // The timer exists only once the GIF was ready, hence the null check before stopping it.
        if (timeUtil != null) {
            timeUtil.onDestory();
        }
        super.onDestroy();
    }

    @Override
    public void timeMesListener(long time, long interval, long duration) {

    }

    @Override
    public void timeFinishListener() {
        isTime = true;
        start();
    }

    @Override
    public void timeStartListener(long duration) {

    }

    private void start() {
        // Proceeds only after both the countdown and the permission grant; the first of the two
        // callbacks returns here without doing anything.
        if (isTime && isPermission) {
            /**
             * 第三方跳转
             */
            Intent intent = getIntent();
            String id = null;
            String ago_id = null;
            // Only a VIEW intent with a data Uri yields ids; a normal launcher start leaves both
            // null.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    id = uri.getQueryParameter("id");
                    ago_id = uri.getQueryParameter("agoid");
                }
            }
            try {
                // Integer.valueOf throws NumberFormatException for null as well as for non-numeric
                // text, so a missing or bad value in either field clears id.
                Integer.valueOf(id);
                Integer.valueOf(ago_id);
            } catch (NumberFormatException e) {
                id = null;
            }
            // A deep link needs both id and agoid as numbers. If either is missing or not a
            // number, the app falls back to the normal start: GuideActivity while the first-load
            // flag is empty, otherwise StartActivity.
            if (id == null || ago_id == null) {
                if (StringUtil.isEmpty(UserManager.getInstance().getIsFirstLoad()))
                    openActivityAndCloseThis(GuideActivity.class);
                else
                    openActivityAndCloseThis(StartActivity.class);
            } else {
                Bundle bundle = new Bundle();
                // Both values were parsed above, so these calls do not throw here.
                bundle.putInt("id", Integer.valueOf(id));
                bundle.putInt("ago_id", Integer.valueOf(ago_id));
                openActivityAndCloseThis(MainActivity.class, bundle);
            }
        }
    }

    /**
     * 申请存储与定位权限
     */
    private void getPermissionToPublishDynamic() {
        PermissionGen.with(SplashActivity.this)
                .addRequestCode(TAKE_VIDEO_PERMISSION)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .request();
    }

    /**
     * 申请权限成功回调
     */
    @PermissionSuccess(requestCode = TAKE_VIDEO_PERMISSION)
    public void applyPublishDynamicPermissionSuccess() {
        // Permission half of the gate; start() still waits for the countdown.
        isPermission = true;
        start();
    }

    /**
     * 申请权限失败回调
     */
    @PermissionFail(requestCode = TAKE_VIDEO_PERMISSION)
    public void applyPublishDynamicPermissionFail() {
        /**
         * 第三方跳转
         */
        Intent intent = getIntent();
        String id = null;
        String ago_id = null;
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                id = uri.getQueryParameter("id");
                ago_id = uri.getQueryParameter("agoid");
            }
        }
        try {
            Integer.valueOf(id);
            Integer.valueOf(ago_id);
        } catch (NumberFormatException e) {
            id = null;
        }
        if (id == null || ago_id == null) {
            if (StringUtil.isEmpty(UserManager.getInstance().getIsFirstLoad()))
                openActivityAndCloseThis(GuideActivity.class);
            else
                openActivityAndCloseThis(StartActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("id", Integer.valueOf(id));
            bundle.putInt("ago_id", Integer.valueOf(ago_id));
            openActivityAndCloseThis(MainActivity.class, bundle);
        }
    }

    /**
     * Shows a non-cancelable dialog whose positive button opens the app-details settings screen,
     * built from the app's own package name except when the manufacturer reads huawei.
     */
    private void showAlert(String msg) {
        new AlertDialog.Builder(SplashActivity.this)
                .setMessage(msg)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri;
                        if (Build.MANUFACTURER.toLowerCase().equals("huawei"))
                            uri = Uri.fromParts("package", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity", null);//华为
                        else
                            uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to PermissionGen, which calls the method annotated for this
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
