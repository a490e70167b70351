/*
 * Shows a list of payment choices in a RecyclerView, one row per PayTypeBean from the list given
 * to the constructor. onCreateViewHolder inflates a row, and MyViewHolder looks up its icon, check
 * mark and name views once; onBindViewHolder then fills them from the bean at that position. Row
 * taps go to an OnItenClickListener set through setOnItenClickListener. The adapter never changes
 * isCheck itself, so the check mark moves only when a bean changes and its row is bound again.
 */
package com.alletra.qingmei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.PayTypeBean;

import java.util.List;

public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.MyViewHolder> {
    private Context context;
    private List<PayTypeBean> payTypeBeans;
    private OnItenClickListener onItenClickListener;
    public PayTypeAdapter(Context context, List<PayTypeBean> payTypeBeans) {
        this.context = context;
        this.payTypeBeans = payTypeBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the parent's layout params to
        // the row but leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    /**
     * 数据
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        PayTypeBean payTypeBean = payTypeBeans.get(position);
        holder.tv_name.setText(payTypeBean.name);
        if (payTypeBean.isCheck){
            holder.iv_check.setImageResource(R.mipmap.iv_check);
        }else{
            holder.iv_check.setImageResource(R.mipmap.not_check);
        }

        // Only payType 1 and 2 set an icon; any other value leaves iv_icon as it was, which on a
        // reused holder is the icon of an earlier row.
        switch (payTypeBean.payType){
            case 1:
                holder.iv_icon.setImageResource(R.mipmap.vx_icon);
                break;
            case 2:
                holder.iv_icon.setImageResource(R.mipmap.zfb_icon);
                break;
        }


        // The listener field is read at tap time, so it may be set after binding; the reported
        // position is the one captured when this row was bound.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItenClickListener != null){
                    onItenClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * 获取数据的数量
     * @return
     */
    @Override
    public int getItemCount() {
        // Reads the list given to the constructor directly, so that list must not be null.
        return payTypeBeans.size();
    }


    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        ImageView iv_check;
        TextView tv_name;
        View view;
        public MyViewHolder(View view) {
            super(view);
            this.view = view;

            iv_icon = view.findViewById(R.id.iv_icon);
            iv_check = view.findViewById(R.id.iv_check);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }

    public void setOnItenClickListener(OnItenClickListener onItenClickListener) {
        this.onItenClickListener = onItenClickListener;
    }


    public interface OnItenClickListener{
        void onItemClick(int position);
    }
}
