/*
 * Binds each row of the beauty-shopping feed by its type: 1 (hourly seckill) and 4 (products) page
 * their goods three at a time in a CarouselViewPager with a dot indicator. 2 (group-buy), 3
 * (recommendations) and 5 (courses) use a gallery-style Banner, and 6 and 7 show a single scaled
 * picture. Every child click, from any section, goes to the one OnChildItemClick callback as the
 * row's layout position, a page index and a position within the page. Rows are recycled, so
 * convert both shows the right container and replaces listeners left on the reused views by an
 * earlier bind.
 */
package com.alletra.qingmei.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.App;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.BeautyBuyBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.views.MiaoshaTimeView;
import com.alletra.qingmei.views.carousel.CarouselViewPager;
import com.alletra.qingmei.views.carousel.ViewPagerIndicatorCyan;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class BeautyBuyAdapter extends BaseQuickAdapter<BeautyBuyBean.DataBean, BaseViewHolder> {
    /**
     * Receives every child click and may stay null, in which case clicks are dropped. For types 1
     * and 4 the second argument is the page and the third the slot 0–2 on that page, so the goods
     * index is page*3 + slot; for example, page 2 slot 1 is goods 7. For the Banner sections the
     * second argument is always 0 and the third is the banner position.
     */
    private OnChildItemClick onChildItemClick;

    public void setOnChildItemClick(OnChildItemClick onChildItemClick) {
        this.onChildItemClick = onChildItemClick;
    }

    /**
     * Every row uses this one layout, so it must hold all six section containers, because convert
     * toggles each of them on every bind.
     */
    public BeautyBuyAdapter(int layoutResId, @Nullable List<BeautyBuyBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Visibility is set first. setGone shows a container on true and hides it on false, so only
     * the section matching the type stays visible, with types 6 and 7 sharing rl_action. The
     * switch then fills just that section; a type outside 1–7 leaves every section hidden and
     * binds nothing.
     */
    @Override
    protected void convert(final BaseViewHolder helper, BeautyBuyBean.DataBean item) {
        //整点秒杀
        helper.setGone(R.id.lin_seckill, item.getType() == 1);
        //拼团
        helper.setGone(R.id.lin_spell, item.getType() == 2);
        //人气推荐
        helper.setGone(R.id.lin_tuijian, item.getType() == 3);
        //美容美妆
        helper.setGone(R.id.lin_product, item.getType() == 4);
        //教程
        helper.setGone(R.id.lin_course, item.getType() == 5);
        //导航
        helper.setGone(R.id.rl_action, item.getType() == 6 || item.getType() == 7);
        // Only types 1 and 2 read the activity; the other sections use the row's own goods,
        // courses or pic.
        BeautyBuyBean.DataBean.ActivityBean activity = item.getActivity();
        switch (item.getType()) {
            case 2://拼团
                // A missing activity or goods list hides the group-buy section even though the
                // type matched, so an incomplete row takes no space.
                if (activity == null || activity.getGoods() == null) {
                    helper.setGone(R.id.lin_spell, false);
                } else {
                    helper.setText(R.id.tv_title_spell, item.getTitle());
                    //倒计时
                    MiaoshaTimeView ms_time = helper.getView(R.id.ms_time_spell);
                    // An end_at of 0 skips the countdown. Otherwise the timestamp is turned into a
                    // date string and back through StringUtil, and the view counts down to the
                    // result.
                    if (item.getActivity().getEnd_at() != 0) {
                        ms_time.countDown(StringUtil.getStringToDate2(StringUtil.getDateToString2(item.getActivity().getEnd_at())));
                        ms_time.startCountDown();
                        ms_time.setDotColor();
                    }

                    Banner ate_banner = helper.getView(R.id.banner_spell);

                    //计算每一个item的宽度,屏幕宽度减80dp后三等分
                    int screenWidth = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(80, mContext);
                    // This is the integer third of the width left after 80dp. On a 1080px screen
                    // at density 3, 240px is removed, leaving 840 and an item width of 280px,
                    // which px2dip converts to dp for setBannerGalleryEffect together with a
                    // margin of 10.
                    int itemWidth = screenWidth / 3;

                    //商品轮播
                    ate_banner.setBannerGalleryEffect(ScreenUtil.px2dip(mContext, itemWidth), 10);
                    // Banner items are not grouped into pages, so the click sends page 0 and the
                    // banner position. getLayoutPosition is read when the click happens, so it
                    // stays correct after the row moves or is recycled.
                    SpellBannerAdapter spellBannerAdapter = new SpellBannerAdapter(mContext, activity.getGoods());
                    spellBannerAdapter.setOnItemClickListener(new SpellBannerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (onChildItemClick != null) {
                                onChildItemClick.onChildClick(helper.getLayoutPosition(), 0, position);
                            }
                        }
                    });
                    ate_banner.setAdapter(spellBannerAdapter);
                }
                break;
            case 1://整点秒杀
                // Same guard as group-buy: without activity goods the seckill section is hidden.
                if (activity == null || activity.getGoods() == null) {
                    helper.setGone(R.id.lin_seckill, false);
                } else {
                    helper.setText(R.id.tv_title, item.getTitle());
                    //倒计时
                    MiaoshaTimeView ms_time = helper.getView(R.id.ms_time);
                    if (item.getActivity().getEnd_at() != 0) {
                        ms_time.countDown(StringUtil.getStringToDate2(StringUtil.getDateToString2(item.getActivity().getEnd_at())));
                        ms_time.startCountDown();
                        ms_time.setDotColor();
                    }
                    final CarouselViewPager viewPager = helper.getView(R.id.viewPager);//轮播图banner
                    final LinearLayout ll_indicator = helper.getView(R.id.ll_indicator);//小圆点布局视图
                    // The pager adapter slices these goods into pages of three and reports a click
                    // as that page and the slot within it.
                    final BeautyBuySeckillAdapter seckillAdapter = new BeautyBuySeckillAdapter(mContext, activity.getGoods(), viewPager);
                    seckillAdapter.setOnItemClickListener(new BeautyBuySeckillAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int viewPagerPosition, int position) {
                            if (onChildItemClick != null) {
                                onChildItemClick.onChildClick(helper.getLayoutPosition(), viewPagerPosition, position);
                            }
                        }
                    });
                    viewPager.setAdapter(seckillAdapter);
                    // Allows ceil(goods/3) offscreen pages so every page stays alive. For example,
                    // 7 goods give 7/3 = 2, plus 1 for the remainder, so 3 pages.
                    viewPager.setOffscreenPageLimit(activity.getGoods().size() % 3 == 0 ? activity.getGoods().size() / 3 : activity.getGoods().size() / 3 + 1);
                    // The indicator from the previous bind is kept as a view tag keyed by
                    // R.id.viewPager. Removing it before adding the new one stops a recycled pager
                    // from also driving the dots of earlier indicators.
                    Object oldSeckillIndicator = viewPager.getTag(R.id.viewPager);
                    if (oldSeckillIndicator instanceof ViewPagerIndicatorCyan) {
                        viewPager.removeOnPageChangeListener((ViewPagerIndicatorCyan) oldSeckillIndicator);
                    }
                    // The indicator gets the same page count from getRealDataCount and draws its
                    // dots into ll_indicator.
                    ViewPagerIndicatorCyan seckillIndicator = new ViewPagerIndicatorCyan(App.getInstance(), viewPager, ll_indicator, seckillAdapter.getRealDataCount());
                    viewPager.addOnPageChangeListener(seckillIndicator);
                    viewPager.setTag(R.id.viewPager, seckillIndicator);
                }
                break;
            case 3://人气推荐
                //数据
                if (item.getGoods() == null || item.getGoods().size() <= 0)
                    break;

                //下面是图片Url集合
                List<String> imgUrls = new ArrayList<>();
                // A null or empty goods list has already ended this case, leaving the
                // recommendation container visible but unbound. Here each goods item's pic1
                // becomes one banner image, in list order.
                for (int i = 0; i < item.getGoods().size(); i++) {
                    imgUrls.add(item.getGoods().get(i).getPic1());
                }
                if (imgUrls.size() > 0) {
                    //轮播
                    Banner banner = helper.getView(R.id.banner_recommend);

                    //计算每一个item的宽度,屏幕宽度减80dp后三等分
                    int screenWidth = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(80, mContext);
                    int itemWidth = screenWidth / 3;

                    //商品轮播
                    banner.setBannerGalleryEffect(ScreenUtil.px2dip(mContext, itemWidth), 10);
                    // Banner positions follow the goods order, so the clicked position is also the
                    // goods index.
                    ImageBannerAdapter imageBannerAdapter = new ImageBannerAdapter(mContext, imgUrls);
                    imageBannerAdapter.setOnItemClickListener(new ImageBannerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (onChildItemClick != null) {
                                onChildItemClick.onChildClick(helper.getLayoutPosition(), 0, position);
                            }
                        }
                    });
                    banner.setAdapter(imageBannerAdapter);
                }
                break;
            case 4://美妆
                if (item.getGoods() == null || item.getGoods().size() <= 0)
                    break;
                // A null or empty goods list has already ended this case before the header image
                // loads, leaving the product container visible.
                RoundedImageView riv_product = helper.getView(R.id.iv_product_icon);
                riv_product.setCornerRadius(5);
                Picasso.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic())).into(riv_product);
                //图片比例
                ViewGroup.LayoutParams rivParams = riv_product.getLayoutParams();
                int marginW = ScreenUtil.dp2px(46f, mContext);
                // The header height keeps a 310:90 ratio to the width left after 46dp. For
                // example, 1080px at density 3 gives (1080 - 138) * 90 / 310 = 273px; multiplying
                // first leaves integer truncation to the last step.
                rivParams.height = (ScreenUtil.getScreenWidth(mContext) - marginW) * 90 / 310;
                riv_product.setLayoutParams(rivParams);
                final CarouselViewPager viewPager = helper.getView(R.id.viewPager_product);//轮播图banner
                final LinearLayout ll_indicator = helper.getView(R.id.ll_indicator_product);//小圆点布局视图
                // Built like the seckill pager but from the row's own goods, and its indicator is
                // tagged under its own key, R.id.viewPager_product.
                final BeautyBuyProductAdapter productAdapter = new BeautyBuyProductAdapter(mContext, item.getGoods(), viewPager);
                productAdapter.setOnItemClickListener(new BeautyBuyProductAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int viewPagerPosition, int position) {
                        if (onChildItemClick != null) {
                            onChildItemClick.onChildClick(helper.getLayoutPosition(), viewPagerPosition, position);
                        }
                    }
                });
                viewPager.setAdapter(productAdapter);
                viewPager.setOffscreenPageLimit(item.getGoods().size() % 3 == 0 ? item.getGoods().size() / 3 : item.getGoods().size() / 3 + 1);
                Object oldProductIndicator = viewPager.getTag(R.id.viewPager_product);
                if (oldProductIndicator instanceof ViewPagerIndicatorCyan) {
                    viewPager.removeOnPageChangeListener((ViewPagerIndicatorCyan) oldProductIndicator);
                }
                ViewPagerIndicatorCyan productIndicator = new ViewPagerIndicatorCyan(App.getInstance(), viewPager, ll_indicator, productAdapter.getRealDataCount());
                viewPager.addOnPageChangeListener(productIndicator);
                viewPager.setTag(R.id.viewPager_product, productIndicator);
                break;
            case 5://教程
                //数据
                if (item.getCourses() == null)
                    break;
                //标题
                helper.setText(R.id.tv_course_title, item.getTitle());
                //数据
                if (item.getCourses().size() > 0) {
                    //轮播，只有一项时复制一份用于展示，不改动原数据
                    List<BeautyBuyBean.DataBean.CoursesBean> coursesBeans = new ArrayList<>(item.getCourses());
                    // The banner gets a copy, so the row's course list is never changed. A single
                    // course is added twice so the banner has two items to show.
                    if (coursesBeans.size() == 1) {
                        coursesBeans.add(coursesBeans.get(0));
                    }
                    Banner course_banner = helper.getView(R.id.banner_course);
                    //计算每一个item的宽度,屏幕宽度减80dp后三等分
                    int screenWidth = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(80, mContext);
                    int coures_itemWidth = screenWidth / 3;
                    //商品轮播
                    course_banner.setBannerGalleryEffect(ScreenUtil.px2dip(mContext, coures_itemWidth), 10);
                    CourseBannerAdapter courseBannerAdapter = new CourseBannerAdapter(mContext, coursesBeans);
                    courseBannerAdapter.setOnItemClickListener(new CourseBannerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // With one real course, the second shown item would point past the
                            // list, so any click maps back to position 0.
                            if (item.getCourses().size() == 1) {
                                position = 0;
                            }
                            if (onChildItemClick != null) {
                                onChildItemClick.onChildClick(helper.getLayoutPosition(), 0, position);
                            }
                        }
                    });
                    course_banner.setAdapter(courseBannerAdapter);
                }
                break;
            case 6://广告
            case 7://小程序
                // Types 6 and 7 bind the same way: only the row picture is loaded.
                RoundedImageView riv_action = helper.getView(R.id.iv_action_icon);
                riv_action.setCornerRadius(5);
                Picasso.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic())).into(riv_action);
                //图片比例
                ViewGroup.LayoutParams rivActionParams = riv_action.getLayoutParams();
                int marginWAction = ScreenUtil.dp2px(16f, mContext);
                // The height keeps a 345:115 ratio to the screen width less 16dp. For example,
                // 1080px at density 3 gives (1080 - 48) * 115 / 345 = 344px.
                rivActionParams.height = (ScreenUtil.getScreenWidth(mContext) - marginWAction) * 115 / 345;
                riv_action.setLayoutParams(rivActionParams);
                break;
        }
    }

    //点击事件
    public interface OnChildItemClick {
        /**
         * @param position   父 位置
         * @param vpPosition viewPager滑动位置
         * @param vpItemPosition viewPager 内item 位置 i
         */
        void onChildClick(int position, int vpPosition, int vpItemPosition);
    }

}
