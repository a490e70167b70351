/*
 * Shows a full-screen pager of images whose paths arrive in the "listpath" extra, starting on the
 * entry equal to the "tag" extra. The text label shows the current position as "n/total", e.g.
 * "3/5", and is updated from the page-change callbacks.
 */
package com.alletra.qingmei.activity;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.ImageTwoAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.views.MViewPager;

import java.util.List;

public class ImageActivity extends BaseUI implements ViewPager.OnPageChangeListener{
	private MViewPager inforviewpager;
	private TextView viewindex;
	private ImageTwoAdapter imageAdapter;
	private int currentIndex;
	private int Count;
	private List<String> list;
	private String tag;

	@Override
	protected int setLayout() {
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		return R.layout.imageactivity;
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		list = intent.getStringArrayListExtra("listpath");
		int fromType = intent.getIntExtra("fromType", -1);
		Count = list.size();
		 tag = intent.getStringExtra("tag");
		inforviewpager = findViewById(R.id.inforviewpager);
		viewindex = findViewById(R.id.viewindex);

		imageAdapter = new ImageTwoAdapter(ImageActivity.this, list,fromType);

	}

	@Override
	protected void initData() {
		// If several paths match, the last one wins; with no match currentIndex stays 0.
		for (int i = 0; i < list.size(); i++) {
			if (tag.equals(list.get(i))) {
				currentIndex = i;
			}
		}
		inforviewpager.setAdapter(imageAdapter);

		inforviewpager.setOnPageChangeListener(this);

		if (currentIndex >= 0 && currentIndex < list.size()) {
			viewindex.setText(currentIndex + 1 + "/" + Count);
			inforviewpager.setCurrentItem(currentIndex);
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

		// During a drag this shows the page at the left edge of the scroll, so the label can
		// change before a page is settled.
		viewindex.setText(arg0 + 1 + "/" + Count);

	}


	@Override
	public void onPageSelected(int arg0) {

		viewindex.setText(arg0 + 1 + "/" + Count);
	}

}
