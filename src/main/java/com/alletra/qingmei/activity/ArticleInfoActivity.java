/*
 * Shows one article fetched by the id extra. showInfo fills the cover, title and publish time and,
 * when there are pictures, a vertical image list. Only the last image is clickable: depending on
 * the article's jump type, it opens a web page, a goods detail or a goods list. The title bar
 * container is hidden once the data arrives.
 */
package com.alletra.qingmei.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.ArticleInfoImgAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.ArticleInfoBean;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IArticleInfoView;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.squareup.picasso.Picasso;

/**
 * @Description: 文章详情
 */
public class ArticleInfoActivity extends BaseUI implements View.OnClickListener, IArticleInfoView {

    private TextView tv_middle;//标题
    private ImageView iv_icon;//封面
    private TextView tv_content;//内容
    private TextView tv_time;//发布时间
    private RecyclerView rv_content;//内容

    private LinearLayout lin_title;

    @Override
    protected int setLayout() {
        return R.layout.activity_article_info;
    }

    @Override
    protected void initView() {
        tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("文章详情");
        iv_icon = bindView(R.id.iv_icon);
        ViewGroup.LayoutParams iconLp = iv_icon.getLayoutParams();
        // The cover keeps a 345:130 width-to-height ratio. For example, a 1080-pixel-wide screen
        // gives 1080 * 130 / 345 = 406 pixels, using integer division.
        iconLp.height = ScreenUtil.getScreenWidth(this) * 130 / 345;
        iv_icon.setLayoutParams(iconLp);
        tv_content = bindView(R.id.tv_content);
        tv_time = bindView(R.id.tv_time);
        rv_content = bindView(R.id.rv_content);
        rv_content.setNestedScrollingEnabled(false);//禁止滑动
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        rv_content.setLayoutManager(mgr);
        lin_title = bindView(R.id.lin_title);
        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The id is 0 when the extra is missing, and it is passed to getArticlInfo unchanged.
        int id = getIntent().getIntExtra("id", 0);
        PersonPresenter personPresenter = new PersonPresenter(this, this, new PersonModel());
        personPresenter.getArticlInfo(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showInfo(ArticleInfoBean.DataBean dataBean) {
        ArticleInfoBean.DataBean.ArticleBean article = dataBean.getArticle();
        // Without an article object, the header keeps 文章详情 as its title and no cover or time is
        // set.
        if (article != null) {
            if (!StringUtil.isEmpty(article.getPic())) {
                Picasso.with(this).load(ImgPathUtil.getFullUrl(article.getPic())).into(iv_icon);
            }
            tv_middle.setText(article.getTitle());
            tv_time.setText("发布时间:" + StringUtil.getDateToString(article.getCreate_at()));
        }
        // The image adapter is built only when pics is non-empty; otherwise rv_content has no
        // adapter and shows nothing.
        if(dataBean.getPics()!=null && dataBean.getPics().size()>0){
            ArticleInfoImgAdapter articleInfoImgAdapter = new ArticleInfoImgAdapter(R.layout.item_article_info_img, dataBean.getPics());
            articleInfoImgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    if(article != null) {
                        // A jump type of 0 or an empty jump sign means the images lead nowhere.
                        if (article.getJump_type() == 0 || StringUtil.isEmpty(article.getJump_sign())) return;
                        if(i != dataBean.getPics().size() -1) return;//只有最后一张图可跳转
                        Bundle bundle = new Bundle();
                        try {
                            switch (article.getJump_type()) {
                                case 5://跳转链(url)
                                    bundle.putString("loadurl", article.getJump_sign());
                                    openActivity(WebLoadActivity.class, bundle);
                                    break;
                                case 1://商品id

                                    // Integer.valueOf throws on a non-numeric sign. The
                                    // surrounding catch ignores the exception, so the click then
                                    // does nothing.
                                    bundle.putInt("id", Integer.valueOf(article.getJump_sign()));
                                    openActivity(GoodsInfoActivity.class, bundle);

                                    break;
                                case 9://商品组
                                case 6://当前商品ids
                                    // A comma-separated sign such as 3,8 is passed whole as ids,
                                    // while a single value such as 3 is parsed into an int id.
                                    if (article.getJump_sign().contains(",")) {
                                        bundle.putString("ids", article.getJump_sign());
                                    } else {
                                        bundle.putInt("id", Integer.valueOf(article.getJump_sign()));
                                    }

                                    openActivity(GoodsListActivity.class, bundle);
                                    break;
                            }
                        }catch (Exception e){}
                    }
                }
            });
            rv_content.setAdapter(articleInfoImgAdapter);
        }
        // Hidden whether or not the article object was present.
        lin_title.setVisibility(View.GONE);
    }
}
