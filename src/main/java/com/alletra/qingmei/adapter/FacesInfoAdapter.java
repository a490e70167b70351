/*
 * Shows a list of Face++ face results as RecyclerView cards, one per list entry, each built from a
 * single TextView. onBindViewHolder picks the text for each card: a fixed hint for an entry
 * without attributes, otherwise the face's data. A tap hands the bean and its TextView to whatever
 * listener setListener stored.
 */
package com.alletra.qingmei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.FaceppBean;

import java.util.List;

/**
 * One card per face found by Face++: gender, age, smile and beauty score. A face without
 * attributes (the placeholder) shows a hint.
 */
public class FacesInfoAdapter extends RecyclerView.Adapter<FacesInfoAdapter.MyViewHolder> {
    private Context context;
    /**
     * Kept by reference, not copied, so a caller that changes this list must notify the adapter
     * itself.
     */
    private List<FaceppBean.FacesBean> faces;
    private onItemClickListener listener;

    public FacesInfoAdapter(Context context, List<FaceppBean.FacesBean> faces) {
        this.context = context;
        this.faces = faces;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_faces_info, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final FaceppBean.FacesBean bean = faces.get(position);
        // Null attributes mark the placeholder entry. Its text asks the user to take or pick a
        // photo to see face information.
        if (bean.getAttributes() == null) {
            holder.tv_info.setText("拍摄或选择一张照片\n查看面部信息");
        } else {
            // Any gender value other than exactly "Male" counts as female. This decides both the
            // label and which beauty score is shown.
            boolean male = "Male".equals(bean.getAttributes().getGender().getValue());
            // Numbering is 1-based, so position 0 shows 面部1. Once attributes is set, gender, age,
            // smile and beauty must all be present.
            holder.tv_info.setText("面部" + (position + 1)
                    + "\n性别：" + (male ? "男" : "女")
                    + "\n年龄：" + bean.getAttributes().getAge().getValue()
                    + "\n微笑：" + bean.getAttributes().getSmile().getValue()
                    + "\n颜值：" + (male ? bean.getAttributes().getBeauty().getMale_score() : bean.getAttributes().getBeauty().getFemale_score()));
        }
        // A fresh click listener is attached on each bind so the click carries this position's
        // bean. The listener field is read at click time, so setListener may be called after
        // binding.
        holder.tv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked(bean, holder.tv_info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return faces.size();
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public interface onItemClickListener {
        void onItemClicked(FaceppBean.FacesBean bean, TextView view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_info;

        MyViewHolder(View view) {
            super(view);
            tv_info = view.findViewById(R.id.tv_info);
        }
    }
}
