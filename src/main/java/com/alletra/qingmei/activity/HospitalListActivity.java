/*
 * Lists hospitals with pull-to-refresh and paging, then opens the chosen one in
 * HospitalInfoActivity and closes itself. initData loads page one at once with zero coordinates
 * and an empty city, then asks for location permission; the first Baidu location fix reloads the
 * list with the real position. A refreshType of 0 replaces the list and 1 appends a page, and the
 * same flag decides which SmartRefreshLayout animation to finish. If a load leaves exactly one
 * hospital, it is opened automatically.
 */
package com.alletra.qingmei.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.HospitalAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.HospitalBean;
import com.alletra.qingmei.mvp.model.BeautyBuyModel;
import com.alletra.qingmei.mvp.presenter.BeautyBuyPresenter;
import com.alletra.qingmei.mvp.view.IHospitalListView;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class HospitalListActivity extends BaseUI implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, IHospitalListView, OnRefreshLoadMoreListener {


    private TextView tv_city;
    private LinearLayout lin_list;
    private SmartRefreshLayout refresh;
    private RecyclerView rv_hospital;
    private HospitalAdapter hospitalAdapter;
    private List<HospitalBean.DataBean> hospitalBeans;
    private LocationClient mLocationClient;
    private BeautyBuyPresenter beautyBuyPresenter;
    /**
     * Both stay 0 until the location listener reports a position.
     */
    private double lng = 0, lat = 0;
    private static final int OPEN_SET_REQUEST_CODE = 100;
    /**
     * Any one of these still missing counts as no permission in lacksPermission.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
    };
    private String cityStr = "";
    /**
     * Only the first location fix triggers a reload; later fixes just update the coordinates and
     * city.
     */
    private boolean isFirst = true;
    /**
     * Counts how many times a hospital was opened; onItemClick acts only while it is 0, so an
     * automatic open and a tap cannot both launch the detail screen.
     */
    private int num = 0;

    @Override
    protected void initView() {
        tv_city = bindView(R.id.tv_city);
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("选择医院");
        ImageButton ib_back = bindView(R.id.ib_back);
        ib_back.setOnClickListener(this);
        lin_list = bindView(R.id.lin_list);
        refresh = bindView(R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);
        rv_hospital = bindView(R.id.rv_hospital);
        rv_hospital.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        hospitalBeans = new ArrayList<>();
        hospitalAdapter = new HospitalAdapter(R.layout.item_hospital, hospitalBeans);
        hospitalAdapter.setOnItemClickListener(this);
        rv_hospital.setAdapter(hospitalAdapter);
        beautyBuyPresenter = new BeautyBuyPresenter(this, this, new BeautyBuyModel());
        // The initial load uses type 0, so its results replace the list instead of being
        // appended to a page 1 that is already shown.
        beautyBuyPresenter.getHospitalList(lng, lat, cityStr, currentPage, 0);
        initPermissions();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (num > 0) return;
        num++;
        HospitalBean.DataBean dataBean = hospitalBeans.get(position);
        Bundle bundle = new Bundle();
        // The purchase bean and g_id are passed through unchanged for the detail screen to use.
        bundle.putSerializable("BuyBean", getIntent().getSerializableExtra("BuyBean"));
        bundle.putInt("s_id", dataBean.getS_id());
        bundle.putString("name", dataBean.getShop_name());
        bundle.putInt("g_id", getIntent().getIntExtra("g_id", 0));
        openActivityAndCloseThis(HospitalInfoActivity.class, bundle);
    }

    @Override
    public void showMsg(String msg, int refreshType) {
        if (refreshType == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
            // A failed load-more rolls the page number back, so the next attempt asks for the same
            // page again.
            currentPage--;
        }
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showList(List<HospitalBean.DataBean> data, int refreshType) {
        if (refreshType == 0) {
            hospitalBeans.clear();
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        hospitalBeans.addAll(data);
        hospitalAdapter.notifyDataSetChanged();
        // A single result skips the choice and opens that hospital, using a null view.
        if (hospitalBeans.size() == 1) {
            onItemClick(hospitalAdapter, null, 0);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; showMsg undoes this if the request fails.
        currentPage++;
        beautyBuyPresenter.getHospitalList(lng, lat, cityStr, currentPage, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts from page one and replaces the list.
        currentPage = 1;
        beautyBuyPresenter.getHospitalList(lng, lat, cityStr, currentPage, 0);
    }

    private void initPermissions() {
        if (lacksPermission(permissions)) {
            //没有权限则申请
            ActivityCompat.requestPermissions(this, permissions, OPEN_SET_REQUEST_CODE);
        } else {
            // 获取地理位置
            getLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The null check stops a second location client from being started; only coarse location
        // has to be granted here.
        if (requestCode == OPEN_SET_REQUEST_CODE && mLocationClient == null
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        }
    }

    public boolean lacksPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有某个权限没有通过，就代表其没有权限，返回true
                return true;
            }
        }
        //都通过，则代表都有权限，返回false
        return false;
    }


    //获取位置
    private void getLocation() {
        mLocationClient = new LocationClient(this);
        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a new fix every 1000 ms, so the listener runs repeatedly while the client is
        // running.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true); //需要地址

        //设置locationClientOption
        mLocationClient.setLocOption(option);
        MyLocationListener myLocationListener = new MyLocationListener();
        //注册LocationListener监听器
        mLocationClient.registerLocationListener(myLocationListener);

        //开始定位
        mLocationClient.start();
    }


    @Override
    protected void onDestroy() {
        // Stopping the client ends the repeated location callbacks once the screen is gone.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_hospital_list;
    }


    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            lng = location.getLongitude();
            lat = location.getLatitude();
            // The city is stored even when empty, but the label only changes for a non-empty name.
            cityStr = location.getCity();
            if (!StringUtil.isEmpty(cityStr)) {
                tv_city.setText(cityStr);
            }
            if (isFirst) {
                isFirst = false;
                // Reloads with the fresh coordinates and city, resetting to page one.
                onRefresh(refresh);
            }
        }
    }

}
