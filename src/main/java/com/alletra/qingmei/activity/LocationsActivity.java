/*
 * Lists the user's saved addresses and, depending on the "fromType" intent extra, either hands a
 * tapped address back to the caller or offers edit, delete and set-default actions. initData binds
 * LocationAdapter to one shared list, which the presenter fills through showLocation. onResume and
 * refreshList both re-request the list, so changes made in LocationAddActivity show up when the
 * user returns. A fromType of 0 turns every row and child click into a pick.
 */
package com.alletra.qingmei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.LocationAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.LocationsBean;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.ILocationView;
import com.alletra.qingmei.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationsActivity extends BaseUI implements View.OnClickListener, ILocationView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private TextView tv_middle;
    private RecyclerView rv_location;
    private LocationAdapter locationAdapter;
    /**
     * The adapter holds this same list instance, so it is changed in place and never replaced.
     */
    private List<LocationsBean.DataBean> locations;
    private MinePresenter minePresenter;
    /**
     * -1 when the extra is absent; 0 means pick mode and any other value means management mode.
     */
    private int fromType;


    @Override
    protected int setLayout() {
        return R.layout.activity_locations;
    }

    @Override
    protected void initView() {
        bindView(R.id.ib_back).setOnClickListener(this);
        bindView(R.id.btn_add).setOnClickListener(this);
        tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("地址管理");
        rv_location = bindView(R.id.rv_location);
        rv_location.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // Read before the adapter is built, because the adapter receives it.
        fromType = getIntent().getIntExtra("fromType", -1);
        locations = new ArrayList<>();
        locationAdapter = new LocationAdapter(R.layout.item_location, locations, fromType);
        locationAdapter.setOnItemChildClickListener(this);
        locationAdapter.setOnItemClickListener(this);
        rv_location.setAdapter(locationAdapter);
        minePresenter = new MinePresenter(this, new MineModel(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check keeps onResume from calling the presenter before initData has created it.
        if (minePresenter != null) {
            minePresenter.getLocation();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back://返回
                finish();
                break;
            case R.id.btn_add://添加
                openActivity(LocationAddActivity.class);
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showLocation(List<LocationsBean.DataBean> locationList) {
        // Clearing and refilling keeps the adapter's list reference valid, and
        // notifyDataSetChanged then redraws every row.
        locations.clear();
        locations.addAll(locationList);
        locationAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshList() {
        if (minePresenter != null) {
            minePresenter.getLocation();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // In pick mode any child view returns the whole row's bean under "addressBean" with
        // RESULT_OK and closes the screen, so the edit, delete and default ids are never reached.
        if (fromType == 0) {
            Intent intent = new Intent();
            intent.putExtra("addressBean", locations.get(position));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            switch (view.getId()) {
                case R.id.tv_edit:
                    Bundle bundle = new Bundle();
                    // getUa_id holds the id as text, and Integer.valueOf turns it into the int
                    // "id" extra that the edit screen receives.
                    bundle.putInt("id", Integer.valueOf(locations.get(position).getUa_id()));
                    openActivity(LocationAddActivity.class, bundle);
                    break;
                case R.id.tv_delete:
                    // Delete and set-default pass the id text unparsed.
                    minePresenter.deleteLocation(locations.get(position).getUa_id());
                    break;
                case R.id.lin_default:
                    minePresenter.setDefaultLocation(locations.get(position).getUa_id());
                    break;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (fromType == 0) {
            Intent intent = new Intent();
            intent.putExtra("addressBean", locations.get(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
