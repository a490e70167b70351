/*
 * Shows a vertical list of ten SurgeryLaterBean items through SurgeryLaterAdapter. It does no
 * network loading, refreshing or click handling.
 */
package com.alletra.qingmei.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.SurgeryLaterAdapter;
import com.alletra.qingmei.base.BaseFM;
import com.alletra.qingmei.bean.SurgeryLaterBean;

import java.util.ArrayList;
import java.util.List;

public class SurgeryLaterFragment extends BaseFM {


    private List<SurgeryLaterBean> laterBeans;
    private SurgeryLaterAdapter surgeryLaterAdapter;
    private RecyclerView rv_list;

    @Override
    protected int getLayout() {
        return R.layout.fragment_surgery_later;
    }

    @Override
    protected void initView(View view) {
        rv_list = bindView(view, R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    protected void initData() {
        laterBeans = new ArrayList<>();
        // The count is fixed at ten. Each bean comes from the no-argument constructor, and nothing
        // else is set on it before it goes to the adapter.
        for (int i = 0; i < 10; i++) {
            laterBeans.add(new SurgeryLaterBean());
        }
        surgeryLaterAdapter = new SurgeryLaterAdapter(R.layout.item_surgery_later, laterBeans);
        rv_list.setAdapter(surgeryLaterAdapter);
    }
}
