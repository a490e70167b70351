/*
 * Adds a new shipping address or edits an existing one. An "id" extra of -1, or none at all, means
 * a new entry. Any other id makes initData fetch the stored address, and showLocationInfo copies
 * it into the fields, the region codes and the default toggle. The region comes from
 * AddressSelectDialog through showSelectAddress as three names and three codes. Saving checks the
 * name, phone and detail fields before calling MinePresenter.addLocation, and its success finishes
 * the activity.
 */
package com.alletra.qingmei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.LocationInfoBean;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.ILocationAddView;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.dialog.AddressSelectDialog;

public class LocationAddActivity extends BaseUI implements View.OnClickListener, ILocationAddView, AddressSelectDialog.SelectAddress {
    private TextView tv_middle;
    /**
     * isCheck and isdefault move together: true goes with 1 and false with 0. A new address starts
     * as the default.
     */
    private boolean isCheck = true;
    private EditText et_name;
    private EditText et_tel;
    private TextView tv_location;
    private EditText et_address_info;
    /**
     * Province, city and area names and codes stay null until a region is chosen or loaded; they
     * are sent unchanged on save.
     */
    private String pName;
    private String cName;
    private String aName;
    private String pCode;
    private String cCode;
    private String aCode;
    private MinePresenter minePresenter;
    private AddressSelectDialog addressSelectDialog;
    private int locationId;
    private ImageView iv_check;
    private int isdefault = 1;

    @Override
    protected void initView() {
        bindView(R.id.ib_back).setOnClickListener(this);
        bindView(R.id.btn_save).setOnClickListener(this);
        bindView(R.id.lin_default).setOnClickListener(this);
        tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("新增收货人");
        tv_location = bindView(R.id.tv_location);
        tv_location.setOnClickListener(this);
        iv_check = bindView(R.id.iv_check);

        et_name = bindView(R.id.et_name);
        et_tel = bindView(R.id.et_tel);
        et_address_info = bindView(R.id.et_address_info);
    }

    @Override
    protected void initData() {


        // -1 is the fallback when no id is passed, marking a new address.
        locationId = getIntent().getIntExtra("id", -1);
        minePresenter = new MinePresenter(this, new MineModel(), this);
        if (locationId != -1) {
            tv_middle.setText("修改收货地址");
            minePresenter.getLocationInfo(locationId);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_save:
                String name = et_name.getText().toString().trim();
                String tel = et_tel.getText().toString().trim();
                String addressInfo = et_address_info.getText().toString().trim();
                if (StringUtil.isEmpty(name)) {
                    ToastUtil.showToast(this, "请输入收货人姓名");
                    return;
                }
                if (StringUtil.isEmpty(tel)) {
                    ToastUtil.showToast(this, "请输入收货人电话号码" );
                    return;
                }
                if (StringUtil.isEmpty(addressInfo)) {
                    ToastUtil.showToast(this, "请输入收货人详细地址" );
                    return;
                }
                showLoading();
                // An id of 0 is sent for a new address; a loaded id is sent back for an edit. The
                // default flag is passed as "1" or "0".
                minePresenter.addLocation(locationId == -1 ? 0 : locationId, name, tel, String.valueOf(isdefault), pCode, cCode, aCode, pName, cName, aName, addressInfo);
                break;
            case R.id.lin_default:
                // Each tap flips the flag and swaps the check icon to match.
                isCheck = !isCheck;
                isdefault = isCheck ? 1 : 0;
                iv_check.setImageResource(isdefault != 0 ?
                        R.mipmap.iv_location_check : R.mipmap.iv_location_check_not);
                break;
            case R.id.tv_location:
                showAddressPickerPop();//展示地址弹框
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_location_add;
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void addLocationSuccess() {
        dismissLoading();
        finish();
    }

    @Override
    public void showLocationInfo(LocationInfoBean.DataBean data) {
        et_name.setText(data.getName());
        et_tel.setText(data.getPhone());
        // The region names are shown joined without separators.
        tv_location.setText(data.getP_name() + data.getC_name() + data.getA_name());
        et_address_info.setText(data.getAddress_detail());

        pName = data.getP_name();
        cName = data.getC_name();
        aName = data.getA_name();
        pCode = data.getP_code();
        cCode = data.getC_code();
        aCode = data.getA_code();
        tv_location.setText(pName + cName + aName);
        // The default flag is loaded too, so saving an edit keeps it unless the toggle is tapped.
        isdefault = data.getIs_default();
        isCheck = isdefault != 0;
        iv_check.setImageResource(isdefault != 0 ?
                R.mipmap.iv_location_check : R.mipmap.iv_location_check_not);
    }

    //展示地址选择框
    private void showAddressPickerPop() {
        // A new dialog is built on every tap, so it does not keep earlier choices.
        addressSelectDialog = new AddressSelectDialog(LocationAddActivity.this);
        addressSelectDialog.setSelectAddress(this);
        addressSelectDialog.show();
    }

    @Override
    public void showSelectAddress(String pName, String cName, String aName, String pCode, String cCode, String aCode) {
        // Stores the chosen region for the next save and shows the three names joined without
        // separators.
        addressSelectDialog.dismiss();
        this.pName = pName;
        this.cName = cName;
        this.aName = aName;
        this.pCode = pCode;
        this.cCode = cCode;
        this.aCode = aCode;
        tv_location.setText(pName + cName + aName);
    }
}
