/*
 * Shows a swipeable guide of full-screen images: two pages with two dots for the read-mark guide
 * (extra value 0), or three pages with three dots for the receipt guide (any other value).
 * onCreate inflates each page through createGuideView, gives the list to the pager adapter, and
 * passes the dot views and two dot layout-param sets to the page-change listener. Back presses are
 * ignored, so the close button's listener is the exit offered here.
 */
package com.prirarix.whistle.module.notice.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.utils.DensityUtils2;

import java.util.ArrayList;
import java.util.List;

public class NoticeMarkReceiptGuideActivity extends BaseActivity {

	ViewPager guidePager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_send_guide);
		guidePager = (ViewPager) findViewById(R.id.guide_pager);
		// A missing extra defaults to 0, which selects the read-mark guide; any non-zero value
		// selects the receipt guide.
		int index = getIntent().getIntExtra("key__notice_receipt_guide_flag", 0);
		View firstDot = findViewById(R.id.banner_first);
		// Two dot styles are prepared here, 8dp and 6dp squares with 3dp side margins. The
		// page-change listener receives both alongside the dots.
		LinearLayout.LayoutParams firstDotStyle = new LinearLayout.LayoutParams(DensityUtils2.dip2px(8, this), DensityUtils2.dip2px(8, this));
		firstDotStyle.setMargins(DensityUtils2.dip2px(3, this), 0, DensityUtils2
				.dip2px(3, this), 0);

		View secondDot = findViewById(R.id.banner_second);
		LinearLayout.LayoutParams secondDotStyle = new LinearLayout.LayoutParams(DensityUtils2.dip2px(6, this), DensityUtils2.dip2px(6, this));
		secondDotStyle.setMargins(DensityUtils2.dip2px(3, this), 0, DensityUtils2
				.dip2px(3, this), 0);
		
		View thirdDot = findViewById(R.id.banner_third);
		
		ArrayList<View> views = new ArrayList<View>();
		if (index == 0) {// 已读标记
			// The read-mark guide has only two pages, so its third dot is removed from the layout.
			thirdDot.setVisibility(View.GONE);
			views.add(createGuideView(R.drawable.bg_guide_mark_first));
			views.add(createGuideView(R.drawable.bg_guide_mark_second));
		} else {// 回执
			views.add(createGuideView(R.drawable.bg_guide_receipt_first));
			views.add(createGuideView(R.drawable.bg_guide_receipt_second));
			views.add(createGuideView(R.drawable.bg_guide_receipt_third));
		}
		guidePager.setAdapter(new GuidePagerAdapter(this, views));
		guidePager.setOnPageChangeListener(new GuidePageChangeListener(this, firstDot, firstDotStyle, secondDot, secondDotStyle, thirdDot));
		findViewById(R.id.btn_close).setOnClickListener(new SkipGuideClickListener(this));
	}
	
	@Override
	protected int getAnimType() {
		return 3;
	}

	@Override
	public void onBackPressed() {
		// Swallowing back keeps the guide on screen until the close button is used.
		return;
	}
	
	private View createGuideView(int resId) {
		getLayoutInflater();
		// Inflating with a null parent ignores the layout's root params; the ViewPager sizes each
		// page itself.
		View view = LayoutInflater.from(this).inflate(R.layout.notice_mark_receipt_guide_view, null);
		ImageView bgView =  (ImageView) view.findViewById(R.id.bg);
		bgView.setBackgroundResource(resId);
		return view;
	}

}
