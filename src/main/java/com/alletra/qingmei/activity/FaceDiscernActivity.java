/*
 * Captures a face photo and lists the detected face attributes. Setup puts one empty placeholder
 * entry in the horizontal list, builds the presenter and requests camera and storage permissions
 * at once. When the permissions are granted, TakePhotoActivity opens for a result. The returned
 * image path is shown in the ImageView and passed to the presenter, which reports back through
 * showInfo or showMsg. The faces list is shared with the adapter, so each update changes it in
 * place and then notifies the adapter.
 */
package com.alletra.qingmei.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.FacesInfoAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.FaceppBean;
import com.alletra.qingmei.mvp.model.FaceDiscernModel;
import com.alletra.qingmei.mvp.presenter.FaceDiscernPresenter;
import com.alletra.qingmei.mvp.view.IFaceDiscernView;
import com.alletra.qingmei.utils.FileUtil;
import com.alletra.qingmei.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class FaceDiscernActivity extends BaseUI implements IFaceDiscernView {

    private ImageView iv_icon;
    private RecyclerView recyclerView;
    FacesInfoAdapter mAdapter;
    /**
     * The adapter holds this same list, and it is never reassigned, only cleared and refilled, so
     * the adapter always sees its current contents.
     */
    private List<FaceppBean.FacesBean> faces;
    private FaceDiscernPresenter faceDiscernPresenter;
    /**
     * Request code passed to PermissionGen. The success handler's annotation uses the literal 200,
     * so the two must stay equal or the callback will not fire.
     */
    private static final int TAKE_VIDEO_PERMISSION = 200;

    @Override
    protected void initView() {
        iv_icon = bindView(R.id.iv_icon);
        recyclerView = bindView(R.id.recyclerView);
    }

    @Override
    protected void initData() {
        faces = new ArrayList<>();
        // One empty bean keeps a single placeholder item visible before any detection result
        // arrives.
        faces.add(new FaceppBean.FacesBean());
        mAdapter = new FacesInfoAdapter(this, faces);
        mAdapter.setListener(new FacesInfoAdapter.onItemClickListener() {
            @Override
            public void onItemClicked(FaceppBean.FacesBean bean, TextView view) {
                Log.e("", "");
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mAdapter);
        // Built before the permission request so it already exists when a photo result comes back
        // in onActivityResult.
        faceDiscernPresenter = new FaceDiscernPresenter(this, this, new FaceDiscernModel());
        getPermissionToPublishDynamic();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_face_discern;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with non-null data is processed, whatever resultCode is.
        if (data != null) {
            String path = null;
            // Request 1 is the camera screen started on permission success, which returns the
            // image location in the "path" extra. Request 2 carries a content URI that FileUtil
            // turns into a file.
            if (requestCode == 1) {
                path = data.getStringExtra("path");
            } else if (requestCode == 2) {
                path = FileUtil.uriToFile(this, data.getData()).getPath();
            }
            // Any other request code leaves path null, so nothing is shown or sent.
            if (path == null) {
                return;
            }
            showBitmap(path);
            faceDiscernPresenter.loadFaceImg(path);
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showInfo(List<FaceppBean.FacesBean> list) {
        // Clearing first makes each result replace the previous faces rather than add to them. A
        // null list falls back to the placeholder item plus a long toast.
        faces.clear();
        if (list == null) {
            faces.add(new FaceppBean.FacesBean());
            Toast.makeText(this, "未检测到面部信息", Toast.LENGTH_LONG).show();
        } else {
            faces.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBitmap(String path) {
        Glide.with(this).load(path).into(iv_icon);
    }

    /***
     * 申请权限
     */
    private void getPermissionToPublishDynamic() {
        PermissionGen.with(this)
                .addRequestCode(TAKE_VIDEO_PERMISSION)
                .permissions(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();

    }

    @PermissionSuccess(requestCode = 200)
    public void applyPublishDynamicPermissionSuccess() {
        // Opens the camera with flag "1" and sensor type 2, and the result returns through
        // onActivityResult as request code 1.
        Intent intent2 = new Intent(this, TakePhotoActivity.class);
        intent2.putExtra("flag", "1");
        intent2.putExtra("camerasensortype", 2);
        startActivityForResult(intent2, 1);
    }

    @PermissionFail(requestCode = TAKE_VIDEO_PERMISSION)
    public void applyPublishDynamicPermissionFail() {
        showAlert("缺少相关权限请点击【去授权】打开相应权限！");
    }

    private void showAlert(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system app-details settings page so the user can grant the
                        // denied permissions. The package URI depends on whether the lowercased
                        // manufacturer name equals "huawei".
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri;
                        if (Build.MANUFACTURER.toLowerCase().equals("huawei")) {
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
                }).setCancelable(false)
                .show();
    }

    //权限申请结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode
            , String[] permissions
            , int[] grantResults) {
        // Hands the system result to PermissionGen, which calls the method annotated with the
        // matching request code for success or failure. Without this call neither handler runs.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
