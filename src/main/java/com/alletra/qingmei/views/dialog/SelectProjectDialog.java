/*
 * A full-width bottom sheet that lists projects given through setData. Tapping a row passes its
 * DataBean to OnItemClickListener and closes the dialog. The close button closes it and passes
 * null, so a listener has to treat null as the user backing out without a choice.
 */
package com.alletra.qingmei.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.SelectProjectAdapter;
import com.alletra.qingmei.bean.SelProjectBean;

import java.util.ArrayList;
import java.util.List;

public class SelectProjectDialog extends Dialog implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private Context context;
    private TextView tv_title;
    private RecyclerView rv_type;
    /**
     * The adapter is given this instance, and setData changes its contents in place rather than
     * replacing it.
     */
    private List<SelProjectBean.DataBean> types;
    private SelectProjectAdapter selectTypeAdapter;
    private OnItemClickListener onItemClickListener;

    public SelectProjectDialog(@NonNull Context context) {
        this(context, R.style.dialogNoBg);
    }

    public SelectProjectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_select_type, null);
        setContentView(view);
        //全屏宽
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The content width is the full display width in pixels.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);//底部出现
        //点击外面可dismiss
        setCanceledOnTouchOutside(true);
        //进出场动画
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        view.findViewById(R.id.tv_close).setOnClickListener(this);

        tv_title = view.findViewById(R.id.tv_title);
        rv_type = view.findViewById(R.id.rv_type);
        // With nested scrolling off, the list does not take part in a parent's nested scrolling.
        rv_type.setNestedScrollingEnabled(false);
        rv_type.setLayoutManager(new LinearLayoutManager(context));
        types = new ArrayList<>();
        selectTypeAdapter = new SelectProjectAdapter(R.layout.item_layout_select_project, types);
        selectTypeAdapter.setOnItemClickListener(this);
        rv_type.setAdapter(selectTypeAdapter);
    }

    /**
     * Replaces all rows and redraws the list. A null argument would throw in addAll.
     */
    public void setData(List<SelProjectBean.DataBean> datas) {
        types.clear();
        types.addAll(datas);
        selectTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                // The dialog closes first, then the listener gets null to mean no project was
                // chosen.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the shared list directly, so the row and the reported bean always
        // match.
        SelProjectBean.DataBean data = types.get(position);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(data);
        }
        // Here the listener runs before the dismiss, the reverse of the close button's order.
        dismiss();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(SelProjectBean.DataBean data);
    }
}
