/*
 * Shows a short hint text in a dialog near the top of the screen, half the screen wide, at a
 * horizontal offset the caller picks. The back key or a tap outside closes it. Call setHint to set
 * the text, then show(x) to place it.
 */
package com.alletra.qingmei.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alletra.qingmei.R;
import com.alletra.qingmei.utils.ScreenUtil;

public class HintDialog extends Dialog {


    Context context;
    TextView tv_hint;

    public HintDialog(@NonNull Context context) {
        super(context, R.style.dialogNoBg);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_hint_msg);
        tv_hint = findViewById(R.id.tv_hint);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void show(float x) {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // Half the screen width: on a 1080-pixel-wide screen this gives 540.
        layoutParams.width = (int) (ScreenUtil.instance(context).getScreenWidth() * 0.5);

        // The float offset is truncated, so 120.7 becomes 120 pixels.
        layoutParams.x = (int) x;

        // The dialog sits 45 pixels below the status bar; with a 72-pixel status bar, y is 117.
        layoutParams.y = ScreenUtil.getStatusBarHeight(context) + 45;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.TOP);
    }

    public void setHint(String hint){
        tv_hint.setText(hint);
    }
}
