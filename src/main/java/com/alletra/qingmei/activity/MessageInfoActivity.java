/*
 * Shows one message's content and formatted creation time, taking the message from the launching
 * Intent's "data" extra and its kind from the "type" extra; the back button closes the screen.
 */
package com.alletra.qingmei.activity;

import android.view.View;
import android.widget.TextView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.MessagePersonBean;
import com.alletra.qingmei.bean.MessageSystemBean;
import com.alletra.qingmei.utils.StringUtil;

//消息详情
public class MessageInfoActivity extends BaseUI implements View.OnClickListener {

    private TextView tv_time;
    private TextView tv_content;

    @Override
    protected void initView() {
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_time = bindView(R.id.tv_time);
        tv_content = bindView(R.id.tv_content);
        tv_middle.setText("消息详情");

        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing "type" extra reads as -1, which matches neither branch, so both text views
        // keep whatever the layout gave them.
        int type = getIntent().getIntExtra("type", -1);
        //0系统1个人
        if (type == 0) {
            // System and personal messages arrive as different serializable bean classes, so each
            // branch casts to its own DataBean; the display steps are otherwise the same.
            MessageSystemBean.DataBean data = (MessageSystemBean.DataBean) getIntent().getSerializableExtra("data");
            tv_content.setText(data.getContent());
            tv_time.setText(StringUtil.getDateToString2(Long.valueOf(data.getCreate_at())));
        } else if (type == 1) {
            MessagePersonBean.DataBean data = (MessagePersonBean.DataBean) getIntent().getSerializableExtra("data");
            tv_content.setText(data.getContent());
            tv_time.setText(StringUtil.getDateToString2(Long.valueOf(data.getCreate_at())));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_message_info;
    }

}
