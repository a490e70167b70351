/*
 * Lets the user pick one feedback category tag from a three-column grid and submit a text
 * suggestion. ConfPresenter loads the tags with the key "opinion_" and they arrive in showConf.
 * Tapping a tag marks it selected and records its value in title. Submitting needs both a tag and
 * non-blank text; it shows a loading indicator and calls MinePresenter, whose success callback
 * closes the screen.
 */
package com.alletra.qingmei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.FeedbackTagAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.ConfListBean;
import com.alletra.qingmei.mvp.model.ConfModel;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.ConfPresenter;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.IConfListView;
import com.alletra.qingmei.mvp.view.IFeedbackView;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

// 意见反馈
public class FeedbackActivity extends BaseUI implements View.OnClickListener, IConfListView, BaseQuickAdapter.OnItemClickListener, IFeedbackView {

    private EditText et_idea;
    private RecyclerView rv_tag;
    private List<ConfListBean.DataBean> confList;
    private FeedbackTagAdapter feedbackTagAdapter;
    /**
     * Value of the selected tag. It stays null until a tag is tapped, and the submit check relies
     * on that.
     */
    private String title;
    private MinePresenter minePresenter;

    @Override
    protected void initView() {
        bindView(R.id.ib_back).setOnClickListener(this);
        bindView(R.id.tv_submit).setOnClickListener(this);
        ((TextView) bindView(R.id.tv_middle)).setText("意见反馈");
        et_idea = bindView(R.id.et_idea);
        rv_tag = bindView(R.id.rv_tag);
        // With nested scrolling off, the grid moves with its parent instead of scrolling on its
        // own.
        rv_tag.setNestedScrollingEnabled(false);
        rv_tag.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    protected void initData() {
        confList = new ArrayList<>();
        feedbackTagAdapter = new FeedbackTagAdapter(R.layout.item_feedback_tag, confList);
        feedbackTagAdapter.setOnItemClickListener(this);
        rv_tag.setAdapter(feedbackTagAdapter);
        new ConfPresenter(this, this, new ConfModel())
                .getConfList("opinion_");
        minePresenter = new MinePresenter(this, new MineModel(), this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back: // 返回
                finish();
                break;
            case R.id.tv_submit: // 提交
                // The text is trimmed, so input made only of spaces counts as empty.
                String suggestion = et_idea.getText().toString().trim();
                // The tag is checked before the text, so when neither is given only the tag prompt
                // shows.
                if (StringUtil.isEmpty(title)) {
                    ToastUtil.showToast(this, "请选择分类标签");
                    return;
                }
                if (StringUtil.isEmpty(suggestion)) {
                    ToastUtil.showToast(this, "请输入建议留言");
                    return;
                }
                showLoading();
                minePresenter.feedback(title, suggestion); // 意见反馈
                break;
        }
    }

    @Override
    public void showConf(List<ConfListBean.DataBean> list) {
        // Appends to the shared list, so a second delivery would add the tags again rather than
        // replace them.
        confList.addAll(list);
        feedbackTagAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void submitSuccess() {
        dismissLoading();
        ToastUtil.showToast(this, "反馈提交成功");
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Keeps a single selection. For example, with four tags and position 2 tapped, items 0, 1
        // and 3 are cleared, item 2 is selected and its value becomes title.
        for (int i = 0; i < confList.size(); i++) {
            if (i == position) {
                confList.get(i).setSelect(true);
                title = confList.get(i).getVal();
            } else {
                confList.get(i).setSelect(false);
            }
        }
        feedbackTagAdapter.notifyDataSetChanged();
    }

}
