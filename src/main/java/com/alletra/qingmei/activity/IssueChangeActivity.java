/*
 * Composes and publishes a diary post that carries text, up to nine uploaded images or one video,
 * and an optional project tag. Media come from a photo-taking activity, the system video recorder
 * or the Matisse gallery picker. Each file is uploaded through LoadImagePresenter, and the result
 * comes back in showImg, which rebuilds imageBeans and refreshes the grid adapter. imageBeans ends
 * with an empty-path placeholder that the adapter shows as the add tile, while a single type-1
 * item stands for a video. isVideo, videoPath, width and height are shared between the upload
 * callbacks and the publish click, which joins the uploaded names and hands them to
 * CommunityPresenter.issueDiary.
 */
package com.alletra.qingmei.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cktim.camera2library.Camera2Config;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.ImageChooseAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.ImageBean;
import com.alletra.qingmei.bean.LoadImageBean;
import com.alletra.qingmei.bean.SelProjectBean;
import com.alletra.qingmei.mvp.model.CommunityModel;
import com.alletra.qingmei.mvp.model.LoadImageModel;
import com.alletra.qingmei.mvp.presenter.CommunityPresenter;
import com.alletra.qingmei.mvp.presenter.LoadImagePresenter;
import com.alletra.qingmei.mvp.view.IIssueDiaryView;
import com.alletra.qingmei.mvp.view.ILoadImageView;
import com.alletra.qingmei.utils.BitmapUtil;
import com.alletra.qingmei.utils.GifSizeFilter;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.utils.UriTool;
import com.alletra.qingmei.views.dialog.HintDialog;
import com.alletra.qingmei.views.dialog.MsgDialog;
import com.alletra.qingmei.views.dialog.PicSelectDialog;
import com.alletra.qingmei.views.dialog.SelectProjectDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Serves as the view for both presenters and as the listener for the picker dialog, the grid item
 * children and the project dialog, so all of their callbacks land in this class.
 */
public class IssueChangeActivity extends BaseUI implements View.OnClickListener, PicSelectDialog.PicSelect, BaseQuickAdapter.OnItemChildClickListener, IIssueDiaryView, ILoadImageView, SelectProjectDialog.OnItemClickListener {
    private static final int TAKE_VIDEO_PERMISSION = 200;
    private TextView tv_project_sel;
    private TextView tv_right;
    private EditText et_content;
    //图片集合
    private List<ImageBean> imageBeans = new ArrayList<>();
    private RecyclerView rv_img;
    private ImageChooseAdapter imageChooseAdapter;
    /**
     * 0 means no project is chosen; onItemClick sets it, and it is sent with every publish
     * together with goods_name.
     */
    private int gId = 0;//商品id
    private String goods_name;//商品名称

    //拍照
    private PicSelectDialog picSelectDialog;
    /**
     * True while the post holds a video. It decides whether publishing sends videoPath or the
     * joined image names, and how showImg treats an upload result.
     */
    private boolean isVideo;
    private LoadImagePresenter loadImagePresenter;
    /**
     * Number of upload callbacks still awaited. Each showImg or showMsg decrements it and
     * dismisses loading once it is zero or below, so a value of 0 before a single upload ends at
     * -1 and still dismisses.
     */
    private int loadNum;
    private CommunityPresenter communityPresenter;
    private MsgDialog msgDialog;
    private int REQUEST_CODE_CHOOSE = 10101;
    private int REQUEST_CODE_SHIPIN = 1002;
    /**
     * Local path of the video thumbnail, shown in the grid and passed to the player.
     */
    private String videoImgPath;//视频图片地址
    /**
     * Name the server returned for the uploaded video, set in showImg and sent on publish.
     */
    private String videoPath;
    private SelectProjectDialog selectTypeDialog;
    private HintDialog hintDialog;
    /**
     * Pixel size of the video thumbnail, filled asynchronously by Glide and sent on publish; reset
     * to 0 when the video is deleted.
     */
    private int width;
    private int height;

    @Override
    protected void initView() {
        ((TextView) bindView(R.id.tv_middle)).setText("发布日记");
        tv_right = bindView(R.id.tv_right);
        tv_right.setText("?");
        tv_right.setOnClickListener(this);
        rv_img = bindView(R.id.rv_img);
        // Three-column grid of picked media plus the add tile.
        rv_img.setLayoutManager(new GridLayoutManager(this, 3));
        rv_img.setNestedScrollingEnabled(false);
        et_content = bindView(R.id.et_content);

        tv_project_sel = bindView(R.id.tv_project_sel);
        tv_project_sel.setOnClickListener(this);
        bindView(R.id.btn_issue).setOnClickListener(this);
        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Empty-path item that the adapter shows as the add tile; it is kept as the last entry
        // until nine images fill the grid.
        imageBeans.add(new ImageBean(""));
        imageChooseAdapter = new ImageChooseAdapter(R.layout.item_image_choose_two, imageBeans);
        imageChooseAdapter.setOnItemChildClickListener(this);
        rv_img.setAdapter(imageChooseAdapter);

        loadImagePresenter = new LoadImagePresenter(this, this, new LoadImageModel());
        communityPresenter = new CommunityPresenter(this, new CommunityModel(), this);

        // Static camera-library settings: record time limits of 2 and 30, capture enabled,
        // recording disabled, files saved under JCamera/ and img/ on external storage, and this
        // activity opened after a capture.
        Camera2Config.RECORD_MAX_TIME = 30;
        Camera2Config.RECORD_MIN_TIME = 2;
        Camera2Config.RECORD_PROGRESS_VIEW_COLOR = R.color.colorAccent;
        Camera2Config.PREVIEW_MAX_HEIGHT = 1000;
        Camera2Config.PATH_SAVE_VIDEO = Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera/";
        Camera2Config.PATH_SAVE_PIC = Environment.getExternalStorageDirectory().getPath() + File.separator + "img/";
        Camera2Config.ENABLE_CAPTURE = true;
        Camera2Config.ENABLE_RECORD = false;
        Camera2Config.ACTIVITY_AFTER_CAPTURE = IssueChangeActivity.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_issue://发布日记
                String content = et_content.getText().toString().trim();
                String img = "";
                // Example: uploaded names a.jpg and b.jpg plus the placeholder give "a.jpg,b.jpg".
                // Empty paths, including the placeholder, are skipped.
                if (isVideo) {
                    img = videoPath;
                } else {
                    for (ImageBean imageBean : imageBeans) {
                        if (!StringUtil.isEmpty(imageBean.getImgPath())) {
                            if (StringUtil.isEmpty(img)) {
                                img = imageBean.getImgPath();
                            } else {
                                img = img + "," + imageBean.getImgPath();
                            }
                        }
                    }
                }
                // Either text or media is enough. Trimmed content over 1000 characters is refused
                // before any request is made.
                if (StringUtil.isEmpty(content) && StringUtil.isEmpty(img)) {
                    ToastUtil.showToast(this, "请添加发布内容");
                    return;
                }
                if (content.length() > 1000) {
                    ToastUtil.showToast(this, "日记字数不得超过1000");
                    return;
                }
                showLoading();
                // The video flag is sent as 1 or 0, along with the thumbnail size.
                communityPresenter.issueDiary(content, img, gId, goods_name, isVideo ? 1 : 0, width, height);
                break;
            case R.id.ib_back:
                finish();
                break;

            case R.id.tv_project_sel://项目选择
                // The list comes back in getSelProject, which also ends the loading state.
                showLoading();
                communityPresenter.getSelProject();
                break;
            case R.id.tv_right:
                if (hintDialog == null) {
                    hintDialog = new HintDialog(this);
                }
                // Positions the hint dialog from the button's x coordinate.
                hintDialog.show(tv_right.getX());

        }
    }

    @Override
    public void picClick(int position) {
        // Position 0 takes a photo, 2 records a video, and any other position opens the gallery
        // picker.
        picSelectDialog.dismiss();
        if (position == 0) {
            Intent picIntent = new Intent(this, TakePhotoActivity.class);
            picIntent.putExtra("flag", "1");
            picIntent.putExtra("fromType", 1);
            // Request code 1: onActivityResult reads the "path" extra from this activity's result.
            startActivityForResult(picIntent, 1);
        } else if (position == 2) {//视频
            //开启照相机录制视频
            shipin();
        } else {
            // The selection limit keeps the total at nine media items. With two images and the
            // placeholder the size is 3, so 7 more may be picked.
            Matisse.from(this)
                    .choose(MimeType.ofAll())
                    .countable(true)
                    .maxSelectable(10 - imageBeans.size())//最大图片添加数量，共10个，本身为一个，如果当前有N个，那么只能添加10-N个
                    .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new PicassoEngine())
                    .showPreview(false)
                    .setOnSelectedListener(new OnSelectedListener() {
                        @Override
                        public void onSelected(List<Uri> uriList, List<String> pathList) {
                            // When the first picked entry is an .mp4, it is handled here at once.
                            // The picker is closed, a frame of the video is saved as the thumbnail
                            // and measured, and only that video file is uploaded.
                            if (pathList.size() > 0 && pathList.get(0).contains(".mp4")) {
                                finishActivity(REQUEST_CODE_CHOOSE);
                                String path = pathList.get(0);
                                Bitmap videoImg = BitmapUtil.getVideoImg(path);
                                if (videoImg != null) {
                                    File file = BitmapUtil.saveBitmap(IssueChangeActivity.this, videoImg);
                                    videoImgPath = file.getAbsolutePath();
                                    if (!StringUtil.isEmpty(videoImgPath)) {
                                        // Glide loads the thumbnail asynchronously, so width and
                                        // height are set some time after this call returns.
                                        Glide.with(IssueChangeActivity.this).load(videoImgPath).asBitmap().into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                                width = bitmap.getWidth();
                                                height = bitmap.getHeight();
                                            }
                                        });
                                    }
                                }
                                isVideo = true;
                                // A single upload is started, so resetting the counter to 0 lets
                                // its one callback dismiss loading.
                                loadNum = 0;
                                showLoading();
                                loadImagePresenter.loadImage(new File(path));
                            }
                        }
                    })
                    .forResult(REQUEST_CODE_CHOOSE);
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.rel_add:
                // The picker dialog only opens after PermissionGen reports success.
                getPermissionToPublishDynamic();
                break;
            case R.id.iv_del:
                // A list of size one holds either the lone video item or the bare placeholder, so
                // all video state is reset and the placeholder is restored.
                if (imageBeans.size() == 1) {
                    videoPath = "";
                    isVideo = false;
                    width = 0;
                    height = 0;
                    imageBeans.clear();
                    imageBeans.add(new ImageBean(""));
                } else {
                    imageBeans.remove(position);
                    // If the list was full with nine images and no placeholder, removing one
                    // leaves an image last, so the add tile is appended again.
                    if (!StringUtil.isEmpty(imageBeans.get(imageBeans.size() - 1).getImgPath())) {
                        imageBeans.add(new ImageBean(""));
                    }
                }
                imageChooseAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_play://播放视频
                Bundle bundle = new Bundle();
                // The player gets the local thumbnail and the server-side video name.
                bundle.putString("videoImg", videoImgPath);
                bundle.putString("videoPath", videoPath);
                openActivity(VideoPlayActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent, such as a cancelled pick, changes nothing.
        if (data != null) {
            loadNum = 0;
            // isVideo is cleared for the new result and is restored from wasVideo if no path is
            // found.
            boolean wasVideo = isVideo;
            isVideo = false;
            String path = null;
            if (requestCode == 1) {
                path = data.getStringExtra("path");
            } else if (requestCode == 2) {
                // Converts the returned content Uri to a file path.
                path = UriTool.getFilePathByUri(this, data.getData());
            } else if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
                // Each picked file is uploaded separately. loadNum counts the uploads, so loading
                // is dismissed only after the last callback.
                List<String> pathList = Matisse.obtainPathResult(data);
                showLoading();
                for (String imgPath : pathList) {
                    loadNum++;
                    loadImagePresenter.loadImage(new File(imgPath));
                }
                return;
            }
            // For the system recorder, the result Uri is queried for the file path in MediaStore's
            // DATA column. A frame is saved as the thumbnail, announced to the media scanner, and
            // measured with Glide.
            if (requestCode == REQUEST_CODE_SHIPIN) {
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                Cursor cursor = cr.query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToNext()) {
                    //视频ID
                    cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    //视频路径
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    //视频缩略图路径
                    Bitmap bitmap = BitmapUtil.getVideoImg(path);
                    File file = BitmapUtil.saveBitmap(this, bitmap);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    cursor.close();
                    videoImgPath = file.getAbsolutePath();
                    Glide.with(this).load(videoImgPath).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            width = bitmap.getWidth();
                            height = bitmap.getHeight();
                        }
                    });
                } else if (cursor != null) {
                    cursor.close();
                }
            }
            // An empty path or a name containing .mp4 or .MP4 marks a video. With no path, the
            // video file and thumbnail paths are taken from the "videoPath" and "imgPath" extras.
            if (StringUtil.isEmpty(path) || path.contains(".mp4") || path.contains(".MP4")) {
                isVideo = true;
                if (StringUtil.isEmpty(path)) {
                    path = data.getStringExtra("videoPath");
                    videoImgPath = data.getStringExtra("imgPath");
                    Glide.with(this).load(videoImgPath).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            width = bitmap.getWidth();
                            height = bitmap.getHeight();
                        }
                    });
                }
            }
            // There is nothing to upload, so the earlier video state is restored.
            if (path == null) {
                isVideo = wasVideo;
                return;
            }
            showLoading();
            loadImagePresenter.loadImage(new File(path));
        }
    }

    //获取发布日记申请权限
    private void getPermissionToPublishDynamic() {
        // Asks for camera, storage and audio permissions. PermissionGen then calls the success or
        // fail method annotated with request code 200.
        PermissionGen.with(this)
                .addRequestCode(TAKE_VIDEO_PERMISSION)
                .permissions(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)
                .request();
    }

    @PermissionSuccess(requestCode = TAKE_VIDEO_PERMISSION)
    public void applyPublishDynamicPermissionSuccess() {
        // The dialog is created once and reused; its listener is set again before each show.
        if (picSelectDialog == null) {
            picSelectDialog = new PicSelectDialog(this);
        }
        picSelectDialog.setPicSelect(this);
        picSelectDialog.show();
    }

    @PermissionFail(requestCode = TAKE_VIDEO_PERMISSION)
    public void applyPublishDynamicPermissionFail() {
        showAlert("缺少相关权限请点击【去授权】打开相应权限！");
    }

    private void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the app details settings screen. On devices whose manufacturer is
                        // huawei, the package part of the Uri is a fixed component name instead of
                        // this app's package.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        String brand = Build.MANUFACTURER;
                        Uri uri;
                        if (brand.toLowerCase().equals("huawei")) {
                            uri = Uri.fromParts("package", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity", null);
                        } else {
                            uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        }
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false);
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards results to PermissionGen, which dispatches them to the annotated success and
        // fail methods.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_issue_change;
    }

    @Override
    public void showMsg(String msg) {
        // A failed or reported upload still counts toward the awaited total.
        --loadNum;
        if (loadNum <= 0) {
            dismissLoading();
        }
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showImg(LoadImageBean.DataBean data) {
        --loadNum;
        if (loadNum <= 0) {
            dismissLoading();
        }
        // A result with an empty save name only updates the counter.
        if (!StringUtil.isEmpty(data.getSave_name())) {
            if (isVideo) {
                // A video upload replaces the whole list with one type-1 item that shows the local
                // thumbnail and has no add tile.
                videoPath = data.getSave_name();
                imageBeans.clear();
                ImageBean imageBean = new ImageBean(videoImgPath);
                imageBean.setType(1);
                imageBeans.add(imageBean);
                imageChooseAdapter.notifyDataSetChanged();
            } else {
                // A new image replaces a lone video item, starting again from the placeholder.
                if (imageBeans.size() == 1 && imageBeans.get(0).getType() == 1) {
                    imageBeans.clear();
                    imageBeans.add(new ImageBean(""));
                }
                // The image is inserted before the placeholder. Example: eight images plus the
                // placeholder give size 9, the insert makes 10, and the placeholder at index 9 is
                // dropped, leaving nine images and no add tile.
                imageBeans.add(imageBeans.size() - 1, new ImageBean(data.getSave_name()));
                if (imageBeans.size() == 10) {
                    imageBeans.remove(9);
                }
                imageChooseAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void issueSuccess(int id, int scores) {
        // Earned points are shown in a one-button dialog that finishes the activity when closed.
        // Otherwise a toast is shown and the activity finishes at once.
        if (scores > 0) {
            if (msgDialog == null) {
                msgDialog = new MsgDialog(this);
            }
            msgDialog.setOneBtn();
            msgDialog.setDialogClose(new MsgDialog.DialogClose() {
                @Override
                public void dialogClose() {
                    finish();
                }
            });
            msgDialog.setHint("获得" + scores + "积分");
            msgDialog.show();
        } else {
            ToastUtil.showToast(this, "发布日记成功！");
            dismissLoading();
            finish();
        }
    }

    @Override
    public void getSelProject(List<SelProjectBean.DataBean> bean) {
        dismissLoading();
        // An empty project list only shows a toast.
        if (bean.size() != 0) {
            if (selectTypeDialog == null) {
                selectTypeDialog = new SelectProjectDialog(this);
            }
            selectTypeDialog.setOnItemClickListener(this);
            selectTypeDialog.setData(bean);
            selectTypeDialog.show();
        } else {
            ToastUtil.showToast(this, "暂无可选项目");
        }
    }

    @Override
    public void onItemClick(SelProjectBean.DataBean bean) {
        dismissLoading();
        // A null bean clears the choice, resetting gId to 0 and restoring the hint text.
        if (bean == null) {
            gId = 0;
            goods_name = "";
            tv_project_sel.setText("您做的项目（非必选项）");
        } else {
            gId = bean.getG_id();
            goods_name = bean.getTitle();
            tv_project_sel.setText(bean.getTitle());
        }
    }

    public void shipin() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The recorder is limited to 30 seconds and 104857600 bytes (100 MiB); the result returns
        // under REQUEST_CODE_SHIPIN.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 104857600L);
        startActivityForResult(intent, REQUEST_CODE_SHIPIN);
    }

}
