/*
 * Pages a list of drawable resource ids through a ViewPager, one image per page, and makes the
 * last page the way out: tapping it starts MainActivity. Pages are inflated on demand in
 * instantiateItem and removed in destroyItem. The returned view itself is the page key checked by
 * isViewFromObject.
 */
package com.alletra.qingmei.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.alletra.qingmei.R;
import com.alletra.qingmei.activity.MainActivity;

import java.util.List;

/**
 * 类名称：GuideAdapter
 */
public class GuideAdapter extends PagerAdapter {
    private Context context;
    private List<Integer> resource;

    public final class ViewHolder {
        ImageView imageView;
    }

    public GuideAdapter(Context context, List<Integer> resource) {
        this.context = context;
        this.resource = resource;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_guide, null);
        ImageView imageView = view.findViewById(R.id.iv_show);
        imageView.setImageResource(resource.get(position));
        // Only the final index gets a click listener. For example, with three images only position
        // 2 leads on to MainActivity.
        if (position == resource.size() - 1) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                    // The guide finishes itself only when the context is an Activity, which keeps
                    // it off the back stack. Any other context just starts MainActivity.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return resource.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page stale on notifyDataSetChanged, so all pages are rebuilt
        // from the current list.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
