/*
 * A full-width bottom sheet for choosing a payment method. It starts with two fixed options with
 * ids 1 and 2, and addType appends a third with id 5. Tapping a row marks only that row checked,
 * passes its PayTypeBean to ItemClick and closes the dialog. The close icon only dismisses and
 * calls no listener.
 */
package com.alletra.qingmei.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.PayTypeAdapter;
import com.alletra.qingmei.bean.PayTypeBean;

import java.util.ArrayList;
import java.util.List;

public class PayTypeDialog extends Dialog implements View.OnClickListener, PayTypeAdapter.OnItenClickListener {

    private Context context;
    private RecyclerView recyclerView;
    /**
     * The list order matches the adapter positions that onItemClick receives.
     */
    private List<PayTypeBean> typeBeanList;
    private PayTypeAdapter payTypeAdapter;
    private ItemClick itemClick;

    public PayTypeDialog(@NonNull Context context) {
        this(context, R.style.dialogNoBg);
    }

    public PayTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pay_type, null);

        // The layout is inflated without a parent, and setContentView gives it the layout params
        // that are widened below.
        setContentView(view);//底部布局Id
        setCanceledOnTouchOutside(true);//外部可触摸取消
        getWindow().setWindowAnimations(R.style.bottomDialog);//进入取出动画
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;//设置dialog宽度
        view.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);//底部出现

        view.findViewById(R.id.iv_close).setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        typeBeanList = new ArrayList<>();
        // The ids 1, 2 and later 5 are what callers receive in the bean. No option starts out
        // checked.
        typeBeanList.add(new PayTypeBean(1, "微信支付", false));
        typeBeanList.add(new PayTypeBean(2, "支付宝支付", false));
        payTypeAdapter = new PayTypeAdapter(context, typeBeanList);
        payTypeAdapter.setOnItenClickListener(this);
        recyclerView.setAdapter(payTypeAdapter);
    }

    /**
     * Appends the id-5 option after the two fixed ones. No notify call is made here.
     */
    public void addType() {
        typeBeanList.add(new PayTypeBean(5, "余额支付", false));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Single choice: tapping position 1 unchecks position 0 and checks position 1.
        for (int i = 0; i < typeBeanList.size(); i++) {
            typeBeanList.get(i).setCheck(i == position);
        }
        payTypeAdapter.notifyDataSetChanged();
        // The callback gets the bean with its check state already updated. The dialog closes
        // afterwards, even when no listener is set.
        if (itemClick != null) {
            itemClick.onItemClick(typeBeanList.get(position));
        }
        dismiss();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick{
        void onItemClick(PayTypeBean payTypeBean);
    }
}
