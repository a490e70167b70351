package com.alletra.qingmei.views.lottery;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.bean.LuckGoodsBean;

import java.util.List;

/**
 * The 3x3 lottery grid: eight prizes around the draw button, driven by a LotteryAdapter.
 */
public class LotteryRecyclerView extends RecyclerView {
    // Two gaps of 16 px between three rows: LotteryAdapter takes 32 px off the height.
    private static final int SPACING = 16;
    private LotteryAdapter lotteryAdapter;

    public LotteryRecyclerView(Context context) {
        this(context, null);
    }

    public LotteryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        addItemDecoration(new GridSpacingItemDecoration(3, SPACING, false));
        setNestedScrollingEnabled(false);
        lotteryAdapter = new LotteryAdapter(context);
        setAdapter(lotteryAdapter);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != oldh) {
            // Cells made from now on take a third of the height each.
            lotteryAdapter.setRecyclerViewHeight(h);
        }
    }

    public void setPrizeList(List<LuckGoodsBean.DataBean> list) {
        lotteryAdapter.update(list);
    }

    public void setOnBtnClickListener(LotteryAdapter.OnItemClickListener listener) {
        lotteryAdapter.setOnBtnClickListener(listener);
    }

    public void setWin(int lp_id) {
        lotteryAdapter.setWin(lp_id);
    }
}
