/*
 * Drives a nine-cell lottery grid in which eight prize entries from the list surround a centre
 * cell that shows the button text and reports taps through onDrawItem. A caller supplies the list
 * with update, then passes the drawn prize id to setWin, which finds the matching entry and runs
 * startAnim. The animator steps a shared highlight index clockwise around the ring through
 * getTurnClockwisePosition and redraws the grid on each step. When it finishes, it fixes the
 * highlight on the winning entry and calls onWinPrizeItem. mShouldStartNextTurn is shared between
 * binding and animation: it disables the centre cell and makes startAnim ignore new spins while
 * one runs.
 */
package com.alletra.qingmei.views.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.LuckGoodsBean;
import com.alletra.qingmei.utils.ColorUtil;
import com.alletra.qingmei.utils.ImgPathUtil;

import java.util.List;
import java.util.Random;

public class LotteryAdapter extends RecyclerView.Adapter {

    private String btnStr = "抽奖";

    /**
     * Indexed by startAnim with the winning list index; the value picked plus 8 * mRepeatCount
     * becomes the animator's end value.
     */
    private int[] prizeSubscript = new int[]{1, 2, 3, 8, -1 /*中心位置*/, 4, 7, 6, 5};   // 从 0 --> 8
    private int mRepeatCount = 8; // 转动次数
    private int durationTime = 6000; // 每次转动的总时间
    private boolean mShouldStartNextTurn = true; // 开启下次抽奖
    private int mStartLuckPosition = 0;
    private int mCurrentPosition = -1;
    /**
     * List indices in clockwise order around the ring: top row 0, 1, 2, then right middle 4, then
     * the bottom row 7, 6, 5 from right to left, then left middle 3.
     */
    private int[] turnClockwiseArray = new int[]{0, 1, 2, 4, 7, 6, 5, 3};

    private Context context;
    private Random random = new Random();
    private List<LuckGoodsBean.DataBean> list;
    /**
     * Index into list of the winning entry, or -1 when no entry matched.
     */
    private int win = -1;

    public LotteryAdapter(Context context) {
        this.context = context;
    }

    public void update(List<LuckGoodsBean.DataBean> list) {
        // A null list keeps the previous data, but the grid is still redrawn.
        if (list != null) {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    public void setbtnStr(String btnStr) {
        this.btnStr = btnStr;
        notifyDataSetChanged();
    }

    /**
     * Stores the index of the last of the eight wheel entries whose lp_id matches. A prize that is
     * not on the wheel is reported at once, with no spin. Highlight state is reset before spinning,
     * so the first step reads turnClockwiseArray[0].
     */
    public void setWin(int win) {
        this.win = -1;
        // Only the first eight entries are on the wheel. list must already be set through update,
        // because a null list fails here.
        for (int i=0;i<list.size()&&i<8;i++){
            if (list.get(i).getLp_id()==win){
                this.win = i;
            }
        }
        turnPosition = -1;
        mCurrentPosition = -1;
        if (this.win == -1) {
            if (onBtnClickListener != null) onBtnClickListener.onWinPrizeItem(null);
            return;
        }
        startAnim(this.win);
    }

    // 设置RecyclerView的高度
    public void setRecyclerViewHeight(int RecyclerView_height) {
        this.RecyclerView_height = RecyclerView_height;
    }

    private int RecyclerView_height = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_lottery_item, viewGroup, false);
        if(RecyclerView_height!=0){
            // Splits the height over three rows after taking off 32; for example, 332 gives 100
            // per cell. Only views created after setRecyclerViewHeight get this height.
            view.getLayoutParams().height = (RecyclerView_height-32) / 3;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // Grid index 4 is the centre cell, which has no icon and shows large cyan text on white.
        holder.iv_icon.setVisibility(i == 4 ? View.GONE : View.VISIBLE);
        holder.txt_ranks.setTextSize(i == 4 ? 36 : 10);
        holder.txt_ranks.setTextColor(i == 4 ? ColorUtil.getResourceColor(context, R.color.text_cyan) : ColorUtil.getResourceColor(context, R.color.white));
        holder.txt_ranks.setBackgroundColor(i == 4 ? ColorUtil.getResourceColor(context, R.color.white) : ColorUtil.getResourceColor(context, R.color.cyan));
        if (i == 4) {


            holder.txt_ranks.setText(btnStr);
            // The cell is disabled while a spin runs, because the animator clears
            // mShouldStartNextTurn on its first step.
            holder.txt_ranks.setEnabled(mShouldStartNextTurn);
            if (mShouldStartNextTurn)
                holder.txt_ranks.setEnabled(true);
            else holder.txt_ranks.setEnabled(false);

            holder.lin_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onBtnClickListener!=null){
                        onBtnClickListener.onDrawItem();
                    }
                }
            });
        } else {
            // Grid cells after the centre shift down by one to reach list indices, so grid cells 5
            // to 8 read entries 4 to 7.
            int position = i > 4 ? i - 1 : i;

            holder.txt_ranks.setText(list.get(position).getPrize_name());
            Glide.with(context).load(ImgPathUtil.getFullUrl(list.get(position).getPrize_pic())).into(holder.iv_icon);

            // mCurrentPosition is a list index, so it is compared with the mapped position rather
            // than the grid index.
            if (mCurrentPosition == position) {
                holder.lin_item.setBackgroundColor(ColorUtil.getResourceColor(context, R.color.cyan));
            } else {
                holder.lin_item.setBackgroundColor(ColorUtil.getResourceColor(context, R.color.white));
            }

        }
    }

    @Override
    public int getItemCount() {
        // Always nine cells once a list is set, so a list with fewer than eight entries fails in
        // onBindViewHolder.
        return list == null ? 0 : 9;
    }

    /**
     * Last animated integer seen, so several frames on the same value move the highlight only
     * once.
     */
    private int animation_int = -1;
    /**
     * Index into turnClockwiseArray; -1 means the next step lands on its first element.
     */
    private int turnPosition = -1;


    // 动画开始执行
    private void startAnim(final int position /* 最终抽取到的位置 */) {
        // A spin in progress is neither restarted nor queued.
        if(!mShouldStartNextTurn){
            return;
        }

        animation_int = -1;
        // Runs from mStartLuckPosition to prizeSubscript[position] + 64, since mRepeatCount is 8.
        // For example, a winner at list index 0 runs from 0 to 65 over 6000 ms.
        ValueAnimator animator = ValueAnimator.ofInt(mStartLuckPosition, prizeSubscript[position] + 8 * mRepeatCount)
                .setDuration(durationTime);  // 整个过程所用时间
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int position = (int) animation.getAnimatedValue();   //正在运行的位置
                Log.i("animation", "position：" + position);

                // Each change of the animated integer moves the highlight one cell clockwise and
                // redraws the whole grid.
                if(animation_int!=position){
                    animation_int = position;
                    mCurrentPosition = getTurnClockwisePosition();
                    mShouldStartNextTurn = false;
                    notifyDataSetChanged();
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() { // 动画，添加监听
            @Override
            public void onAnimationEnd(Animator animation) {
                mShouldStartNextTurn = true; // 开启下次抽奖
                mStartLuckPosition = 0; // 初始起始位置为0
                // The final highlight is set on the winning entry directly, not taken from
                // wherever the stepping stopped.
                mCurrentPosition = position;
                notifyDataSetChanged();
                if(onBtnClickListener!=null){
                    // null is passed, so the listener is not given the prize.
                    onBtnClickListener.onWinPrizeItem(null);
                }


            }
        });
        animator.start();
    }

    private int getRandomPosition(){
        return random.nextInt(8);
    }
    private int getTurnClockwisePosition(){
        // Wraps after the eighth element, so the sequence cycles through the ring indefinitely.
        if(turnPosition<turnClockwiseArray.length-1){
            turnPosition++;
        }else {
            turnPosition=0;
        }
        return turnClockwiseArray[turnPosition];
    }

    private LotteryAdapter.OnItemClickListener onBtnClickListener;

    public interface OnItemClickListener<T> {
        void onDrawItem();

        void onWinPrizeItem(T t);
    }

    public void setOnBtnClickListener(OnItemClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_ranks;
        private ImageView iv_icon;
        private LinearLayout lin_item;

        ViewHolder(View itemView) {
            super(itemView);
            txt_ranks = itemView.findViewById(R.id.txt_ranks);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            lin_item = itemView.findViewById(R.id.lin_item);
        }
    }
}
