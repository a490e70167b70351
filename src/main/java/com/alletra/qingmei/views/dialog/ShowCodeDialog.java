/*
 * Appointment-code dialog. The constructor inflates the layout and binds the three text views,
 * setData fills them with the project's title, its shop name and the given code, and show widens
 * the window. The confirm button or a tap outside closes it.
 */
package com.alletra.qingmei.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.MyProjectInfoBean;

/**
 * Shows the appointment code of a project, to be shown at the clinic.
 */
public class ShowCodeDialog extends Dialog {
    private Context context;
    private TextView tv_title, tv_shop, tv_code;

    public ShowCodeDialog(@NonNull Context context) {
        super(context, R.style.dialogNoBg);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_show_code);
        tv_title = findViewById(R.id.tv_title);
        tv_shop = findViewById(R.id.tv_shop);
        tv_code = findViewById(R.id.tv_code);
        findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }

    /**
     * The code comes separately from the project bean and is shown as given. The views exist from
     * the constructor on, so this works before or after show.
     */
    public void setData(MyProjectInfoBean.DataBean projectInfo, String code) {
        tv_title.setText(projectInfo.getTitle());
        tv_shop.setText(projectInfo.getShop_name());
        tv_code.setText(code);
    }

    /**
     * 80% of the screen wide, set after super.show().
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The cast truncates, so a 1080 px screen gives 864 px.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
    }
}
