/*
 * Collects a new user's nickname, sex, city and birthday, then submits them through
 * LoginPresenter. The city can be chosen in an address dialog, or filled in automatically by a
 * Baidu LocationClient once every location permission is granted. The addressData flag keeps a
 * manual choice from being overwritten by later location updates. After a successful edit the
 * activity fetches the user info, saves it in UserManager, and replaces itself with
 * AddMyPlanActivity, passing fromType 1.
 */
package com.alletra.qingmei.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.UserInfoBean;
import com.alletra.qingmei.mvp.model.LoginModel;
import com.alletra.qingmei.mvp.presenter.LoginPresenter;
import com.alletra.qingmei.mvp.view.IEditUserInfoView;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.dialog.AddressSelectDialog;
import com.alletra.qingmei.views.dialog.datepicker.DatePickerDialog;

import java.util.Calendar;

public class PerfectInfoActivity extends BaseUI implements View.OnClickListener, IEditUserInfoView ,AddressSelectDialog.SelectAddress {

    private LoginPresenter loginPresenter;

    private AddressSelectDialog addressSelectDialog;//选择地址

    private EditText et_name;

    private ImageView iv_man, iv_woman;

    private TextView tv_birthday, tv_city;

    /**
     * 1 marks the man row and 2 the woman row, as set in onClick; it starts at 2 when neither row
     * has been tapped.
     */
    private int sex = 2;

    /**
     * Set only by the date picker callback, as yyyy-MM-dd with a zero-padded month and day; it
     * stays null until then, which blocks submit.
     */
    private String birthdayStr;//出生日期

    /**
     * Written either by the location listener or by showSelectAddress, as province, city and area
     * joined without separators.
     */
    private String city;//所在地区

    //地址判断
    int addressData;

    //定位
    private LocationClient mLocationClient;

    /**
     * Used again in onRequestPermissionsResult to recognise the answer to this activity's own
     * request.
     */
    private static final int OPEN_SET_REQUEST_CODE = 100;
    /**
     * Location starts only when every entry here is granted, because lacksPermission reports true
     * if any one is missing.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};

    @Override
    protected void initView() {
        et_name = bindView(R.id.et_name);
        iv_man = bindView(R.id.iv_man);
        iv_woman = bindView(R.id.iv_woman);
        tv_city = bindView(R.id.tv_city);
        tv_birthday = bindView(R.id.tv_birthday);
        tv_birthday.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        bindView(R.id.tv_submit).setOnClickListener(this);
        bindView(R.id.lin_man).setOnClickListener(this);
        bindView(R.id.lin_woman).setOnClickListener(this);
    }

    @Override
    protected void initData() {
       // Permissions are requested before the presenter exists; the location callbacks only touch
       // city and tv_city, never loginPresenter.
       initPermissions();
        loginPresenter = new LoginPresenter(this, this, new LoginModel());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_man:
                sex = 1;
                initSex();
                break;
            case R.id.lin_woman:
                sex = 2;
                initSex();
                break;
            case R.id.tv_birthday:
                showDatePicker();
                break;
            case R.id.tv_city:
                showAddressPickerPop();
                break;
            case R.id.tv_submit:
                // Trimming makes a name of only spaces count as empty.
                String name = et_name.getText().toString().trim();
                // Checks run in the order name, city, birthday; the first failure shows its toast
                // and returns before showLoading, so no loading indicator is left open.
                if (StringUtil.isEmpty(name)) {
                    ToastUtil.showToast(this, "请输入您的昵称");
                    return;
                }
                if (StringUtil.isEmpty(city)) {
                    ToastUtil.showToast(this, "请输入您所在城市名称");
                    return;
                }
                if (StringUtil.isEmpty(birthdayStr)) {
                    ToastUtil.showToast(this, "请选择您的出生日期");
                    return;
                }
                // Dismissed again in showMsg, which covers the error and success messages, or in
                // showUserInfo.
                showLoading();
                loginPresenter.editUserInfo(name, sex, city, StringUtil.getStringToDate(birthdayStr));
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_perfect_info;
    }

    private void initSex() {
        // Each row shows the check image only when sex matches its value; the other row shows the
        // unchecked image.
        iv_man.setImageResource(sex == 1 ? R.mipmap.check : R.mipmap.iv_location_check_not);
        iv_woman.setImageResource(sex == 2 ? R.mipmap.check : R.mipmap.iv_location_check_not);
    }

    /**
     * 显示地址选择器
     */
    private void showAddressPickerPop() {
        // A new dialog is built on every tap; the field keeps it so that showSelectAddress can
        // dismiss it.
        addressSelectDialog = new AddressSelectDialog(this);
        addressSelectDialog.setSelectAddress(this);
        addressSelectDialog.show();
    }

    private void showDatePicker() {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);

        // Calendar.MONTH is zero-based, hence the +1 on the next line; today becomes both the
        // initial selection and the latest date the picker offers.
        int maxSelectedYear = Calendar.getInstance().get(Calendar.YEAR);
        int maxSelectedMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
        int maxSelectedDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // For example, [1990, 3, 7] becomes "1990-03-07", and [1990, 11, 20] becomes
                // "1990-11-20".
                String dateStr = date[0] + "-" + (date[1] > 9 ? date[1] : "0" + date[1]) + "-" + (date[2] > 9 ? date[2] : "0" + date[2]);
                // A date later than now is rejected with a toast, and both the label and
                // birthdayStr keep their previous values.
                if (StringUtil.strToDate(dateStr).getTime() > Calendar.getInstance().getTime().getTime()) {
                    ToastUtil.showToast(PerfectInfoActivity.this, "所选时间必须小于当前时间");
                    return;
                }
                tv_birthday.setText(dateStr);
                birthdayStr = dateStr;
            }

            @Override
            public void onCancel() {
            }
        })
                .setSelectYear(maxSelectedYear)
                .setSelectMonth(maxSelectedMonth)
                .setSelectDay(maxSelectedDay);

        builder.setMaxYear(maxSelectedYear);
        builder.setMaxMonth(maxSelectedMonth);
        builder.setMaxDay(maxSelectedDay);


        builder.create().show();

    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void editSuccess() {
        // showMsg dismisses the loading indicator before the profile is requested; showUserInfo
        // then stores the returned data and moves on.
        showMsg("设置信息成功");
        loginPresenter.getUserInfo();
    }

    @Override
    public void showUserInfo(UserInfoBean.DataBean bean) {
        dismissLoading();
        // The info is saved before navigating, so AddMyPlanActivity can read it from UserManager;
        // the fromType 1 flag marks a newly added user.
        UserManager.getInstance().saveUserInfo(bean);
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", 1);//1是新添加用户
        openActivityAndCloseThis(AddMyPlanActivity.class,bundle);
    }

    @Override
    public void showSelectAddress(String province, String city, String area, String provinceId, String cityId, String areaId) {
        // addressSelectDialog is non-null here, because this listener is registered only in
        // showAddressPickerPop.
        addressSelectDialog.dismiss();
        // The city parameter shadows the field, so this.city is required to store the joined
        // address.
        this.city = province + city + area;
        // A non-zero value tells MyLocationListener to stop the client instead of overwriting the
        // manual choice.
        addressData = 1;
        tv_city.setText(province + city + area);
    }

    /**
     * 权限设置
     */
    private void initPermissions() {
        // getLocation is called from here when all permissions were already granted, otherwise
        // from onRequestPermissionsResult once they are.
        if (lacksPermission(permissions)){
            ActivityCompat.requestPermissions(this, permissions, OPEN_SET_REQUEST_CODE);
        }else {
            getLocation();//获取定位
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        // The null check prevents a second client from starting, and the permissions are checked
        // again rather than relying on grantResults.
        if (requestCode == OPEN_SET_REQUEST_CODE && mLocationClient == null && !lacksPermission(permissions)) {
            getLocation();//获取定位
        }
    }


    /**
     * 检查是否缺少权限
     */
    public boolean lacksPermission(String[] permissionList) {
        // Returns on the first permission that is not granted; an empty list returns false.
        for (String permission : permissionList){
            if (ContextCompat.checkSelfPermission(this,permission) != PackageManager.PERMISSION_GRANTED){
                return true;
            }
        }
        return false;
    }

    private void getLocation(){
        mLocationClient = new LocationClient(this);
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setOpenGps(true);
        // The client reports bd09ll coordinates every 1000 ms, and setIsNeedAddress makes the
        // province, city and district fields available to the listener.
        locationClientOption.setCoorType("bd09ll");
        locationClientOption.setScanSpan(1000);
        locationClientOption.setIsNeedAddress(true);
        mLocationClient.setLocOption(locationClientOption);
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();

    }
    @Override
    protected void onDestroy() {
        // mLocationClient stays null when permissions were never granted, hence the check.
        if (mLocationClient!=null){
            // Stopping the client here ends the periodic updates, which would otherwise keep
            // calling back into a destroyed activity.
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    //定位的回调
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix is ignored and the client keeps running for the next update.
            if (bdLocation==null){
                return;
            }
            String locationCity=bdLocation.getProvince()+bdLocation.getCity()+bdLocation.getDistrict();
            // A fix without a province is skipped, so a partial result never replaces a usable
            // city.
            if(!StringUtil.isEmpty(bdLocation.getProvince())&&!StringUtil.isEmpty(locationCity)){
                //已手动选择地址时不再覆盖
                if(addressData==0){
                    // Until an address is picked manually, each one-second update rewrites city
                    // and its label.
                    city=locationCity;
                    tv_city.setText(city);

                }else{
                    // Location is stopped only after a manual choice exists and a valid fix
                    // arrives.
                    mLocationClient.stop();
                }
            }


        }
    }
}
