/*
 * Shows an AddressPickerView in a dialog anchored to the bottom of the screen and relays the
 * picker's confirmed selection to a SelectAddress callback. The three numeric ids become strings
 * before the call. The callback is read when the user confirms, so it can be set after
 * construction.
 */
package com.alletra.qingmei.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alletra.qingmei.R;
import com.alletra.qingmei.views.AddressPickerView;

public class AddressSelectDialog extends Dialog {
    private Context context;
    private AddressPickerView addressView;
    private SelectAddress selectAddress;

    public AddressSelectDialog(Context context) {
        this(context, R.style.dialogNoBg);
    }

    public AddressSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_address_picker, null);
        // The content view must be set first: the window assigns it layout params, and
        // getLayoutParams on the freshly inflated view would otherwise return nothing.
        setContentView(view);
        ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();
        mLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        // Height is 0.8 of the screen width, so a 1080 px wide screen gives an 864 px tall picker.
        mLayoutParams.height = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        view.setLayoutParams(mLayoutParams);

        getWindow().setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        addressView = view.findViewById(R.id.apvAddress);
        addressView.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String province, String city, int provinceId, int cityId, int countyId) {
                // Without a callback the confirmation is ignored, and the dialog itself is never
                // dismissed here.
                if (selectAddress != null) {
                    selectAddress.showSelectAddress(address, province, city, String.valueOf(provinceId), String.valueOf(cityId), String.valueOf(countyId));
                }
            }
        });
    }

    public void setSelectAddress(SelectAddress selectAddress) {
        this.selectAddress = selectAddress;
    }

    public interface SelectAddress {
        void showSelectAddress(String address, String province, String city, String provinceId, String cityId, String countyId);
    }

}
