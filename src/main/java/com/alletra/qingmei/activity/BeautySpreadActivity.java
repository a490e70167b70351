/*
 * Shows a horizontal strip of categories above a pager that has one page per category, and keeps
 * the selected entry, the current page and the header image in step. initView sizes the header and
 * registers this class as the pager listener. initData binds an empty list to the strip adapter
 * and asks the presenter for the categories. showType fills that list, builds the pages and marks
 * the first entry as selected. After that, tapping an entry and scrolling the pager each reset the
 * selection, swap the header picture and refresh the strip.
 */
package com.alletra.qingmei.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.BeautyTypeAdapter;
import com.alletra.qingmei.adapter.MyPagerAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.BeautyTypeBean;
import com.alletra.qingmei.fragment.BeautySpreadFragment;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IBeautySpreadView;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BeautySpreadActivity  extends BaseUI implements View.OnClickListener,
        IBeautySpreadView, BaseQuickAdapter.OnItemClickListener, ViewPager.OnPageChangeListener {

    private ViewPager v_pager;
    private List<Fragment> mFragments=new ArrayList<>();
    private ImageView iv_bg;
    private View indicator;
    private RecyclerView rv_type;
    /**
     * Same list instance the adapter was built with, so showType can addAll into it and notify
     * instead of replacing the adapter's data.
     */
    private List<BeautyTypeBean.DataBean>typeBeans;
    private BeautyTypeAdapter beautyTypeAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_beauty_spread;
    }

    @Override
    protected void initView() {
        v_pager=bindView(R.id.v_pager);
        v_pager.addOnPageChangeListener(this);
        iv_bg=bindView(R.id.iv_bg);
        ViewGroup.LayoutParams layoutParams=iv_bg.getLayoutParams();
        // The header is kept at a 320:375 height-to-width ratio, multiplied before dividing so
        // integer math doesn't truncate to 0; e.g. a 1080 px wide screen gives 1080*320/375 = 921
        // px.
        layoutParams.height=ScreenUtil.getScreenWidth(this)*320/375;
        iv_bg.setLayoutParams(layoutParams);
        indicator=bindView(R.id.indicator);
        rv_type=bindView(R.id.rv_type);
        rv_type.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        bindView(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Starts empty so the strip can be attached before the presenter answers; showType later
        // fills this same list.
        typeBeans=new ArrayList<>();
        beautyTypeAdapter=new BeautyTypeAdapter(R.layout.item_beauty_type,typeBeans);
        beautyTypeAdapter.setOnItemClickListener(this);
        rv_type.setAdapter(beautyTypeAdapter);

        PersonPresenter presenter=new PersonPresenter(this,this,new PersonModel());
        presenter.getBeautyType(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(this,msg);
    }

    @Override
    public void showType(List<BeautyTypeBean.DataBean> list) {
        dismissLoading();
        typeBeans.addAll(list);
        beautyTypeAdapter.notifyDataSetChanged();
        // On an empty result no pages are built and the pager gets no adapter.
        if(typeBeans.size()>0){
            typeBeans.get(0).setSel(true);
            if(StringUtil.isEmpty(typeBeans.get(0).getPic())){
                // An entry with no picture falls back to the bundled header drawable instead of
                // requesting an empty URL.
                iv_bg.setImageResource(R.mipmap.iv_surgery_before_bg);
            }else{
                Picasso.with(this).load(ImgPathUtil.getFullUrl(typeBeans.get(0).getPic())).into(iv_bg);
            }
            for(int i=0;i<typeBeans.size();i++){
               // Pages are created in the same order as typeBeans, so a pager index and a list
               // position refer to the same category, which onItemClick and onPageScrolled rely
               // on.
               mFragments.add(new BeautySpreadFragment(typeBeans.get(i).getAc_id()));
            }
            v_pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),mFragments));
            v_pager.setCurrentItem(0);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clears every flag except the tapped one, so exactly one entry is marked.
        for(int i=0;i<typeBeans.size();i++){
            typeBeans.get(i).setSel(i==position);
        }
        if(StringUtil.isEmpty(typeBeans.get(position).getPic())){
            iv_bg.setImageResource(R.mipmap.iv_surgery_before_bg);
        }else{
            Picasso.with(this).load(ImgPathUtil.getFullUrl(typeBeans.get(position).getPic())).into(iv_bg);
        }
        beautyTypeAdapter.notifyDataSetChanged();
        // Moving the pager also triggers onPageScrolled, which repeats the same selection and
        // header update for this position.
        v_pager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // This callback fires repeatedly while a page is dragged, with i the left page of the pair
        // being shown, so selection and header follow that page and are reapplied on every tick.
        rv_type.scrollToPosition(i);
        for(int j=0;j<typeBeans.size();j++){
            typeBeans.get(j).setSel(j==i);
        }
        beautyTypeAdapter.notifyDataSetChanged();
        if(StringUtil.isEmpty(typeBeans.get(i).getPic())){
            iv_bg.setImageResource(R.mipmap.iv_surgery_before_bg);
        }else{
            Picasso.with(this).load(ImgPathUtil.getFullUrl(typeBeans.get(i).getPic())).into(iv_bg);
        }
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
