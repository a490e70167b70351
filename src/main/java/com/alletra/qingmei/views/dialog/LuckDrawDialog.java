/*
 * Shows the prize image and name from the LuckBean.DataBean passed in, with one button. The view
 * is built in the constructor, so later changes to the bean do not show up. The button closes the
 * dialog and calls choujiang on the host, so the context must be a LuckDrawActivty.
 */
package com.alletra.qingmei.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.alletra.qingmei.R;
import com.alletra.qingmei.activity.LuckDrawActivty;
import com.alletra.qingmei.bean.LuckBean;
import com.alletra.qingmei.utils.ImgPathUtil;

public class LuckDrawDialog extends Dialog {

    private Context context;
    private ImageView img;
    private TextView name;
    private TextView button;
    /**
     * This is read only while initView builds the view.
     */
    LuckBean.DataBean bean;

    public LuckDrawDialog(@NonNull Context context,LuckBean.DataBean bean) {
        this(context, R.style.promptDialog, bean);

    }

    public LuckDrawDialog(@NonNull Context context, int themeResId,LuckBean.DataBean bean) {
        super(context, themeResId);
        this.context = context;
        this.bean = bean;
        initView();
    }

    private void initView() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_luck_draw, null);
        setContentView(view);

        img = view.findViewById(R.id.img);
        name = view.findViewById(R.id.name);
        button = view.findViewById(R.id.button);

        // ImgPathUtil turns the prize picture path into a full URL before Glide loads it into the
        // image view.
        Glide.with(context).load(ImgPathUtil.getFullUrl(bean.getPrize_pic())).into(img);

        name.setText(bean.getPrize_name());

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the host's choujiang runs. A context of any other
                // type makes the cast throw ClassCastException.
                dismiss();
                ((LuckDrawActivty) context).choujiang();
            }
        });

    }


}
