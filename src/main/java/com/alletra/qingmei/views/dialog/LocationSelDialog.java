/*
 * A full-width bottom sheet that lets the user pick a delivery address. initData asks
 * MinePresenter to load the addresses. The presenter calls back showLocation through
 * ILocationView, which refills the locations list the adapter displays. A tap on a row makes it
 * the only default. The select button then reports that row's ua_id through ItemClick and closes
 * the dialog. If no row is default, a toast is shown and the dialog stays open.
 */
package com.alletra.qingmei.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.LocationSelAdapter;
import com.alletra.qingmei.bean.LocationsBean;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.ILocationView;
import com.alletra.qingmei.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationSelDialog extends Dialog implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, ILocationView {

    private Context context;
    private RecyclerView recyclerView;
    private LocationSelAdapter locationSelAdapter;
    /**
     * The adapter is given this list instance. showLocation and row taps change it in place and
     * then call notifyDataSetChanged.
     */
    private List<LocationsBean.DataBean> locations = new ArrayList<>();
    private ItemClick itemClick;

    public LocationSelDialog(@NonNull Context context) {
        this(context, R.style.dialogNoBg);
    }

    public LocationSelDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_location_sel, null);

        setContentView(view);//底部布局Id
        setCanceledOnTouchOutside(true);//外部可触摸取消
        getWindow().setWindowAnimations(R.style.bottomDialog);//进入取出动画
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The content width is the full display width in pixels.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;//设置dialog宽度
        view.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);//底部出现

        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_sel).setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        locationSelAdapter = new LocationSelAdapter(R.layout.layout_location_sel_item,locations);
        locationSelAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(locationSelAdapter);
    }

    /**
     * This must be called to fill the list. A new presenter is created on each call. Until the
     * data arrives, the select button only shows the toast.
     */
    public void initData() {
        new MinePresenter(context,new MineModel(),this).getLocation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_sel:
                // -1 means no row is marked default.
                int id = -1;
                // The loop does not stop early, so if several rows have is_default 1, the last one
                // wins. For example, with rows 0 and 2 both set, row 2's id is used.
                for (int i = 0; i < locations.size(); i++) {
                    if (locations.get(i).getIs_default() == 1) {
                        id = Integer.valueOf(locations.get(i).getUa_id());
                    }
                }
                // The toast asks the user to choose an address, and the dialog stays open.
                if (id == -1) {
                    ToastUtil.showToast(context,"请选择一个收货地址");
                } else {
                    // The dialog closes before the listener gets the id.
                    dismiss();
                    if (itemClick != null) {
                        itemClick.onItemClick(id);
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Single choice: tapping position 1 of three rows sets is_default to 0, 1 and 0. A default
        // from the loaded data is already selected when the list appears.
        for (int i = 0; i < locations.size(); i++) {
            int is = i == position ? 1 : 0;
            locations.get(i).setIs_default(is);
        }
        locationSelAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshList() {

    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(context,msg);
    }

    @Override
    public void showLocation(List<LocationsBean.DataBean> datas) {
        locations.clear();
        locations.addAll(datas);
        locationSelAdapter.notifyDataSetChanged();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick{
        void onItemClick(int id);
    }
}
