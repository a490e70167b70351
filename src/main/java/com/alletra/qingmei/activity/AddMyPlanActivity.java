/*
 * A three-step wizard that records a wish (part, project and target date) through PersonPresenter.
 * Parts load from getPart into the grid via showPart. 下一步 then moves currentStatus from part to
 * project to time: it shows the chosen part as a chip, loads that part's projects into the same
 * grid through showPartInfo, and finally swaps the grid for a date row. It then sends addLabel,
 * and the reply comes back in addPlan or showMsg. When fromType is 1, a 跳过 button is added, and
 * leaving the screen leads to MainActivity.
 */
package com.alletra.qingmei.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.App;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.BeautifySelAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.PartInfoBean;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IAddPlanView;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.FlowLayout;
import com.alletra.qingmei.views.dialog.datepicker.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description: 许愿相关
 */
public class AddMyPlanActivity extends BaseUI implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, IAddPlanView {

    private ProgressBar progressBar;//进度条

    private FlowLayout fl_part;//选择的部位
    private FlowLayout fl_project;//选择的项目
    private TextView tv_info_time;//时间标签
    private TextView tv_info_title;//请选择您想要变美的项目
    private TextView tv_hint;//提示请选择您想要变美的部位
    private TextView tv_sel_time;//选择的时间

    private RecyclerView rv_item;//列表
    private BeautifySelAdapter beautifySelAdapter;//适配器
    private List<PartInfoBean.DataBean> partBeans;//适配器数据集合

    private TextView tv_next;//下一步按钮

    /**
     * These three values are the cases of onClick's step switch. currentStatus only moves forward
     * through 下一步, from 0 to 1 to 2, except that a failure in step one's project request sends it
     * back to 0.
     */
    private final int STATUS_ONE = 0;//状态一 获取第一项
    private final int STATUS_TWO = 1;//状态二 获取第二项
    private final int STATUS_THERE = 2;//状态三 获取时间
    private int currentStatus = STATUS_ONE;//当前状态

    /**
     * firstData is set by onItemClick during step one and secordData in any later step. addLabel
     * reads both in step three, and the null checks in steps one and two ensure they are set by
     * then.
     */
    private PartInfoBean.DataBean firstData;//第一个数据
    private PartInfoBean.DataBean secordData;//第二个数据

    /**
     * Built in showDatePicker as year-MM-dd text; empty means no date has been picked yet.
     */
    private String timeStr = "";//选择的时间

    private int fromType;//0 默认 1 完善信息页面过来

    private PersonPresenter personPresenter;

    @Override
    protected int setLayout() {
        return R.layout.activity_my_plan;
    }

    @Override
    protected void initView() {
        ((TextView) bindView(R.id.tv_middle)).setText("我的档案");
        progressBar = bindView(R.id.progressBar);
        fl_part = bindView(R.id.fl_part);
        tv_info_title = bindView(R.id.tv_info_title);
        fl_project = bindView(R.id.fl_project);
        tv_info_time = bindView(R.id.tv_info_time);
        tv_hint = bindView(R.id.tv_hint);
        tv_sel_time = bindView(R.id.tv_sel_time);
        tv_sel_time.setOnClickListener(this);
        rv_item = bindView(R.id.rv_item);
        rv_item.setNestedScrollingEnabled(false);//禁止滑动
        GridLayoutManager mgr = new GridLayoutManager(this, 3);
        rv_item.setLayoutManager(mgr);
        bindView(R.id.ib_back).setOnClickListener(this);
        tv_next = bindView(R.id.tv_next);
        tv_next.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Any value other than 1 follows the default flow.
        fromType = getIntent().getIntExtra("fromType", 0);
        partBeans = new ArrayList<>();
        beautifySelAdapter = new BeautifySelAdapter(R.layout.item_plan_select, partBeans);
        beautifySelAdapter.setOnItemClickListener(this);
        rv_item.setAdapter(beautifySelAdapter);
        personPresenter = new PersonPresenter(this, this, new PersonModel());
        // The part list arrives later in showPart.
        personPresenter.getPart();
        if (fromType == 1) {//完善信息过来显示跳过按钮
            TextView right_tv = bindView(R.id.right_tv);
            right_tv.setText("跳过");
            right_tv.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // Coming from 完善信息, going back opens MainActivity and closes this screen instead
                // of only finishing.
                if (fromType == 1) {
                    openActivityAndCloseThis(MainActivity.class);
                } else {
                    finish();
                }
                break;
            case R.id.right_tv://跳过
                openActivity(MainActivity.class);
                break;
            case R.id.tv_next:
                switch (currentStatus) {
                    case STATUS_ONE:
                        if (firstData == null) {
                            ToastUtil.showToast(this, "请选择想要美化的部位");
                            return;
                        }
                        // Shows the chosen part as one chip. initFlPart clears the layout first,
                        // so repeating this step after a failure replaces the chip rather than
                        // adding a second one.
                        initFlPart(firstData, fl_part);
                        currentStatus = STATUS_TWO;
                        progressBar.setProgress(66);
                        // showPartInfo closes this loading dialog on success, and showMsg closes
                        // it on failure and goes back to this step.
                        showLoading();
                        personPresenter.getPartInfo(firstData.getGp_id());
                        break;
                    case STATUS_TWO:
                        if (secordData == null) {
                            ToastUtil.showToast(this, "请选择想要美化的部位");
                            return;
                        }
                        // Step three hides the grid and shows the time row, so item clicks can no
                        // longer change secordData.
                        currentStatus = STATUS_THERE;
                        fl_project.setVisibility(View.VISIBLE);
                        initFlPart(secordData, fl_project);
                        progressBar.setProgress(100);
                        tv_info_time.setVisibility(View.VISIBLE);
                        tv_hint.setText("选择您想要美化的时间");
                        rv_item.setVisibility(View.GONE);
                        tv_sel_time.setVisibility(View.VISIBLE);
                        tv_next.setText("确定");
                        break;
                    case STATUS_THERE:
                        if (StringUtil.isEmpty(timeStr)) {
                            ToastUtil.showToast(this, "请选择希望蜕变时间");
                            return;
                        }
                        // The picked date must be strictly later than the current instant in
                        // milliseconds; a date at or before now is rejected.
                        if (StringUtil.strToDate(timeStr).getTime() <= Calendar.getInstance().getTime().getTime()) {
                            ToastUtil.showToast(this, "蜕变时间必须大于当前时间");
                            return;
                        } else {
                            showLoading();
                            // Sends the part id and name, the project's getGpp_id and name, and
                            // the date as epoch milliseconds. Success arrives in addPlan, and
                            // failure in showMsg, which closes the loading dialog.
                            personPresenter.addLabel(firstData.getGp_id(), firstData.getName(), secordData.getGpp_id(), secordData.getName(), StringUtil.strToDate(timeStr).getTime());
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_sel_time:
                showDatePicker();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; for fromType 1, MainActivity is then opened as well.
        super.onBackPressed();
        if (fromType == 1) {
            openActivity(MainActivity.class);
        }
    }

    /**
     * @param data  选择的数据
     * @param layout 显示的容器
     */
    private void initFlPart(PartInfoBean.DataBean data, FlowLayout layout) {
        layout.deleteAllView();
        // Each chip is inflated with attachToRoot false and then added to the layout explicitly.
        TextView group1 = (TextView) LayoutInflater.from(App.getInstance()).inflate(R.layout.item_search_grey, layout, false);
        group1.setText(data.getName());
        layout.addView(group1);
    }

    /**
     * Index of the last selected grid cell, -1 before any pick. It lets onItemClick redraw only
     * the old and the new cell.
     */
    private int oldPosition = -1;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every entry is reset and only the clicked position is set, so exactly one item is
        // selected at a time.
        for (int i = 0; i < partBeans.size(); i++) {
            partBeans.get(i).setSelect(i == position);
        }
        beautifySelAdapter.notifyItemChanged(position);
        if (oldPosition != -1) {
            beautifySelAdapter.notifyItemChanged(oldPosition);
        }
        oldPosition = position;
        if (currentStatus == STATUS_ONE) {
            firstData = partBeans.get(position);
        } else {
            secordData = partBeans.get(position);
        }
    }

    private void showDatePicker() {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // Month and day below 10 get a leading zero: a month of 3 and a day of 7 become 03
                // and 07, while 12 stays 12. This yields text that step three parses with
                // StringUtil.strToDate.
                timeStr = date[0] + "-" + (date[1] > 9 ? date[1] : "0" + date[1]) + "-" + (date[2] > 9 ? date[2] : "0" + date[2]);
                tv_sel_time.setText(timeStr);
            }

            @Override
            public void onCancel() {

            }
        });
        // The preset year, month and day are all computed from the current Calendar. setMinYear is
        // given the current year.
        builder.setSelectYear(Calendar.getInstance().get(Calendar.YEAR) - 1).setSelectMonth(Calendar.getInstance().get(Calendar.MONTH) + 1 - 1).setSelectDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + 1);
        builder.setMinYear(Calendar.getInstance().get(Calendar.YEAR));//设置最小的年份
        builder.create().show();
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        // In step two only the part's project request can fail; the grid still shows the parts,
        // so the part step comes back and 下一步 asks for the projects again.
        if (currentStatus == STATUS_TWO) {
            currentStatus = STATUS_ONE;
            progressBar.setProgress(0);
            fl_part.deleteAllView();
        }
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void addPlan() {
        // For fromType 1, the screen closes as MainActivity opens. Otherwise RESULT_OK tells the
        // caller a plan was added.
        if (fromType == 1) {
            openActivityAndCloseThis(MainActivity.class);
        } else {
            dismissLoading();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showPart(List<PartInfoBean.DataBean> list) {
        dismissLoading();
        // Appends to the same list object the adapter holds, so notifyDataSetChanged is enough to
        // show it.
        partBeans.addAll(list);
        beautifySelAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPartInfo(List<PartInfoBean.DataBean> list) {
        dismissLoading();

        // Replaces the parts with firstData's projects in place, keeping the adapter's list
        // reference. Any selection made next is therefore stored as secordData.
        partBeans.clear();
        partBeans.addAll(list);
        tv_info_title.setVisibility(View.VISIBLE);
        beautifySelAdapter.notifyDataSetChanged();
    }
}
