/*
 * Shows the signed-in user's profile and lets the user edit it, then saves it to the server. The
 * avatar, nickname, sex, birthday and address are first copied from UserManager's cached user info
 * into fields. Each editor changes only those fields and the matching views: a name and sex screen
 * opened for a result, a date picker, an address dialog, and a camera or gallery pick. A new
 * avatar is uploaded at once through LoadImagePresenter, and its returned save name replaces the
 * avatar field. The save button sends every field through MinePresenter, and only upInfoSuccess
 * writes them back into the cached user info.
 */
package com.alletra.qingmei.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.LoadImageBean;
import com.alletra.qingmei.bean.UserInfoBean;
import com.alletra.qingmei.mvp.model.LoadImageModel;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.LoadImagePresenter;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.ILoadImageView;
import com.alletra.qingmei.mvp.view.IPersonInfoView;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.FileUtil;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.dialog.AddressSelectDialog;
import com.alletra.qingmei.views.dialog.PicSelectDialog;
import com.alletra.qingmei.views.dialog.datepicker.DatePickerDialog;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 个人信息
 */
public class PersonInfoActivity extends BaseUI implements View.OnClickListener, PicSelectDialog.PicSelect, ILoadImageView, IPersonInfoView, AddressSelectDialog.SelectAddress {

    /**
     * Request code shared by the permission request and by the PermissionGen success and fail
     * methods below. Their annotations match on this value, so all three must use the same
     * constant.
     */
    private static final int TAKE_VIDEO_PERMISSION = 200;
    private RoundedImageView iv_icon;
    private PicSelectDialog picSelectDialog;
    private LoadImagePresenter loadImagePresenter;
    /**
     * Holds the avatar's save name, not a full address. ImgPathUtil.getFullUrl turns it into a
     * loadable path for Glide, and this raw value is what upPersonInfo sends.
     */
    private String icomImg;

    private TextView tv_name, tv_sex, tv_birthday;
    private TextView tv_right;
    private TextView tv_address;
    private TextView tv_phone;

    private MinePresenter minePresenter;

    /**
     * Set from the cached user info or from StringUtil.getStringToDate after a date is picked. It
     * is passed to upPersonInfo unchanged.
     */
    private long birthday;
    private String address;
    private String name;
    /**
     * Stays -1 when no cached user info exists. Every display of sex shows male for 1 and female
     * for any other value, including -1.
     */
    private int sex = -1;
    private AddressSelectDialog addressSelectDialog;
    private TextView bindWX;

    @Override
    protected void initView() {
        ((TextView) bindView(R.id.tv_middle)).setText("个人信息");

        iv_icon = bindView(R.id.iv_icon);
        iv_icon.setCornerRadius(40);
        tv_name = bindView(R.id.tv_name);
        tv_sex = bindView(R.id.tv_sex);
        tv_birthday = bindView(R.id.tv_birthday);
        tv_address = bindView(R.id.tv_address);
        tv_phone = bindView(R.id.tv_phone);
        bindWX = bindView(R.id.bindWX);

        tv_name.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        tv_right = bindView(R.id.tv_right);
        tv_right.setText("保存");
        tv_right.setOnClickListener(this);
        bindView(R.id.rel_icon).setOnClickListener(this);
        bindView(R.id.ib_back).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Reads only the cache and fills fields and views. The two presenters are needed only once
        // the user uploads an image or saves.
        initPersoinInfo();
        loadImagePresenter = new LoadImagePresenter(this, this, new LoadImageModel());
        minePresenter = new MinePresenter(this, new MineModel(), this);
    }


    private void initPersoinInfo() {
        UserInfoBean.DataBean userInfo = UserManager.getInstance().getUserInfo();

        // With no cached user, the fields keep their defaults (sex -1, birthday 0, null strings)
        // and the views keep their layout text. Saving in that state would send those defaults.
        if (userInfo != null) {
            icomImg = userInfo.getAvatar();
            name = userInfo.getNickname();
            sex = userInfo.getSex();
            birthday = userInfo.getBirthday();
            address = userInfo.getAddress();
            Glide.with(this).load(ImgPathUtil.getFullUrl(userInfo.getAvatar())).into(iv_icon);

            tv_name.setText(userInfo.getNickname());
            tv_sex.setText(userInfo.getSex() == 1 ? "男" : "女");
            tv_birthday.setText(StringUtil.getDateToString(userInfo.getBirthday()));
            tv_address.setText(userInfo.getAddress());
            tv_phone.setText(userInfo.getPhone());
            System.out.println(userInfo.getBirthday());
            System.out.println(userInfo.getAddress());

            // Only the presence of an openid decides the label, so any non-null value, even an
            // empty string, shows as bound.
            if (userInfo.getWx_openid() != null) {
                bindWX.setText("已绑定");
            } else {
                bindWX.setText("未绑定");
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.rel_icon:
                getPermissionToPublishDynamic();
                break;
            // Name and sex are both edited on UpNameActivity. It receives the current values and
            // answers under request code 1111, which onActivityResult handles.
            case R.id.tv_name:
            case R.id.tv_sex:
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putInt("sex", sex);
                openActivity(UpNameActivity.class, bundle, 1111);

                break;
            case R.id.tv_right:
                // This loading indicator is dismissed by showMsg or upInfoSuccess, whichever the
                // presenter calls back.
                showLoading();
                minePresenter.upPersonInfo(name, sex, birthday, address, icomImg);
                break;
            case R.id.tv_address:
                showAddressPickerPop();
                break;
            case R.id.tv_birthday:
                showDatePicker();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent is ignored for every request code. Code 1111 carries the name and
        // sex, 1 carries a photo path from TakePhotoActivity, and 2 carries a gallery Uri.
        if (data != null) {
            if (requestCode == 1111) {
                // Sex falls back to its previous value when the extra is absent. Name has no
                // default and becomes null in that case.
                sex = data.getIntExtra("sex", sex);
                name = data.getStringExtra("name");
                tv_sex.setText(sex == 1 ? "男" : "女");
                tv_name.setText(name);
            } else {
                String path = null;
                // Request codes 1 and 2 are the ones picClick starts.
                if (requestCode == 1) {
                    path = data.getStringExtra("path");
                } else if (requestCode == 2) { //读取相册图片
                    if (data != null) {
                        File f = FileUtil.uriToFile(this, data.getData());
                        path = f.getPath();
                    }
                }
                // Any other request code, or a missing path extra, leaves path null and returns
                // without uploading.
                if (path == null) {
                    return;
                }
                // The upload starts right away, and showImg later stores the new save name. The
                // profile on the server changes only when the save button is tapped.
                showLoading();
                loadImagePresenter.loadImage(new File(path));
            }
        }

    }

    /**
     * 显示地址选择框
     */
    private void showAddressPickerPop() {
        addressSelectDialog = new AddressSelectDialog(this);
        addressSelectDialog.setSelectAddress(this);
        addressSelectDialog.show();
    }

    /**
     * 权限申请
     */
    private void getPermissionToPublishDynamic() {
        // PermissionGen delivers the outcome through onRequestPermissionsResult and routes it by
        // request code to the annotated success or fail method.
        PermissionGen.with(this)
                .addRequestCode(TAKE_VIDEO_PERMISSION)
                .permissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)
                .request();

    }

    @PermissionSuccess(requestCode = TAKE_VIDEO_PERMISSION)
    public void applyPublishDynamicPermissionSuccess() {
        // The dialog is built once and reused on later taps. The listener is set again each time
        // before showing.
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
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens the system app-details settings page for the package in the Uri,
                        // so the user can grant the permissions by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri;
                        // When the manufacturer string, lower-cased, equals "huawei", a fixed
                        // package string is put in the Uri. Every other device uses this app's own
                        // package name.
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
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // This forwarding is required. Without it PermissionGen never calls the annotated success
        // or fail methods.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_person_info;
    }


    @Override
    public void picClick(int type) {
        picSelectDialog.dismiss();
        if (type == 0) {
            Intent intent = new Intent(this, TakePhotoActivity.class);
            intent.putExtra("flag", "1");
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void upInfoSuccess() {
        dismissLoading();
        ToastUtil.showToast(this, "修改个人信息成功");
        setResult(RESULT_OK);
        UserInfoBean.DataBean userInfo = UserManager.getInstance().getUserInfo();

        userInfo.setAvatar(icomImg);
        userInfo.setNickname(name);
        userInfo.setSex(sex);
        userInfo.setBirthday(birthday);
        userInfo.setAddress(address);

        UserManager.getInstance().saveUserInfo(userInfo);
    }

    @Override
    public void showImg(LoadImageBean.DataBean dataBean) {
        // The raw save name is stored for the next save, and the full path is used only for
        // display.
        this.icomImg = dataBean.getSave_name();
        dismissLoading();
        Glide.with(this).load(ImgPathUtil.getFullUrl(dataBean.getSave_name())).into(iv_icon);
    }

    /**
     * 日期选择器
     **/
    private void showDatePicker() {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        // Today's date both preselects the picker and caps it. Calendar.MONTH counts from 0, so 1
        // is added to get the usual month number.
        final int year = Calendar.getInstance().get(Calendar.YEAR);
        final int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        final int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // Zero-pads the month and day, so a pick of year 2001, month 3, day 7 becomes
                // "2001-03-07".
                String strDateTime = date[0] + "-" + (date[1] > 9 ? date[1] : "0" + date[1]) + "-" + (date[2] > 9 ? date[2] : "0" + date[2]);
                Date selectDate = StringUtil.strToDate(strDateTime);
                Date nowDate = Calendar.getInstance().getTime();
                // A date later than the current moment shows a toast and leaves both the birthday
                // field and its label unchanged.
                if (selectDate.getTime() > nowDate.getTime()) {
                    ToastUtil.showToast(PersonInfoActivity.this, "所选时间必须小于当前时间");
                    return;
                }
                tv_birthday.setText(strDateTime);
                // The label and the stored value come from the same string, so they always match.
                birthday = StringUtil.getStringToDate(strDateTime);
            }

            @Override
            public void onCancel() {

            }
        }).setSelectYear(year).setSelectMonth(month).setSelectDay(day);
        builder.setMaxYear(year);
        builder.setMaxMonth(month);
        builder.setMaxDay(day);
        Dialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void showSelectAddress(String provice, String citys, String area, String provice_id, String city_id, String area_id) {
        // The dialog is dismissed, and the three ids are not kept. The address is the province,
        // city and area names joined with no separator.
        addressSelectDialog.dismiss();
        address = provice + citys + area;
        tv_address.setText(provice + citys + area);
    }
}
