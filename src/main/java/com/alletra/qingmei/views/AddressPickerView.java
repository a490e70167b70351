/*
 * Shows one level of region names at a time: tapping a province lists its cities, tapping a city
 * lists its districts, and tapping a district keeps the district list up with it picked. Picking a
 * level clears the picks below it, so a set district implies a set city and province. The tabs
 * show the picks, stay hidden until the level above is picked and mark the current level; 确定
 * passes the names and codes to the listener.
 */
package com.alletra.qingmei.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Province, city and district picker over the regions in res/raw/region.json (code, name, and
 * "city" / "area" lists). The tabs go back to an earlier level; 确定 needs all three picked.
 */
public class AddressPickerView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView tv_province, tv_city, tv_district;
    /**
     * Top-level array from the raw file; it is empty if the file can't be read or parsed, which
     * leaves the list empty.
     */
    private JSONArray provinces;
    private JSONObject province, city, district;
    /** 0 lists provinces, 1 cities, 2 districts */
    private int level;
    /**
     * Backing list for the adapter, refilled in place by showLevel before notifyDataSetChanged.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private OnAddressPickerSureListener onAddressPickerSureListener;

    public AddressPickerView(Context context) {
        this(context, null);
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_address_picker, this);
        tv_province = findViewById(R.id.tv_province);
        tv_city = findViewById(R.id.tv_city);
        tv_district = findViewById(R.id.tv_district);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_district.setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        ListView lv_address = findViewById(R.id.lv_address);
        adapter = new ArrayAdapter<>(context, R.layout.item_address_picker, names);
        lv_address.setAdapter(adapter);
        lv_address.setOnItemClickListener(this);
        provinces = loadRegions();
        showLevel(0);
    }

    private JSONArray loadRegions() {
        try (InputStream in = getResources().openRawResource(R.raw.region)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    /**
     * Level 1 needs province and level 2 needs city; the hidden tabs and the pick order keep both
     * set before their level can be shown.
     */
    private JSONArray listOf(int level) {
        if (level == 0) return provinces;
        if (level == 1) return province.optJSONArray("city");
        return city.optJSONArray("area");
    }

    private void showLevel(int level) {
        this.level = level;
        JSONArray list = listOf(level);
        names.clear();
        for (int i = 0; i < list.length(); i++) {
            names.add(list.optJSONObject(i).optString("name"));
        }
        adapter.notifyDataSetChanged();

        tv_province.setText(province == null ? "请选择" : province.optString("name"));
        tv_city.setVisibility(province == null ? GONE : VISIBLE);
        tv_city.setText(city == null ? "请选择" : city.optString("name"));
        tv_district.setVisibility(city == null ? GONE : VISIBLE);
        tv_district.setText(district == null ? "请选择" : district.optString("name"));
        // The tab of the current level is drawn in cyan and the others in the normal text color.
        int cyan = getResources().getColor(R.color.cyan);
        int normal = getResources().getColor(R.color.text_color);
        tv_province.setTextColor(level == 0 ? cyan : normal);
        tv_city.setTextColor(level == 1 ? cyan : normal);
        tv_district.setTextColor(level == 2 ? cyan : normal);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same array that names was built from, so it maps straight to the
        // region object.
        JSONObject item = listOf(level).optJSONObject(position);
        if (level == 0) {
            province = item;
            city = null;
            district = null;
            showLevel(1);
        } else if (level == 1) {
            city = item;
            district = null;
            showLevel(2);
        } else {
            // Showing level 2 again keeps the district list up and puts the new district on its
            // tab.
            district = item;
            showLevel(2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_province:
                // Going back only changes the list; earlier picks stay until a new item is tapped,
                // so 确定 still works after just looking at another level.
                showLevel(0);
                break;
            case R.id.tv_city:
                showLevel(1);
                break;
            case R.id.tv_district:
                showLevel(2);
                break;
            case R.id.tv_sure:
                // A set district means city and province are set too, because picking a province
                // clears both and picking a city clears the district.
                if (district == null) {
                    ToastUtil.showToast(getContext(), "请选择完整的地区");
                    return;
                }
                if (onAddressPickerSureListener != null) {
                    // Codes come from each region's code field through optInt, which gives 0 when
                    // the field is missing.
                    onAddressPickerSureListener.onSureClick(province.optString("name"), city.optString("name"), district.optString("name"),
                            province.optInt("code"), city.optInt("code"), district.optInt("code"));
                }
                break;
        }
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        this.onAddressPickerSureListener = listener;
    }

    /**
     * The three names are the province, city and district, in that order, then their codes.
     */
    public interface OnAddressPickerSureListener {
        void onSureClick(String address, String province, String city, int provinceId, int cityId, int countyId);
    }
}
