/*
 * Hosts a three-page swipeable screen whose pages are the RecommendF, BrandF and ShowF fragments,
 * with a row of three tab labels above them and a sliding underline image. onCreate first binds
 * the views and tab clicks, then builds the adapter and page listener, and finally sizes the
 * underline to a third of the screen width. Tapping a tab only sets the pager item. The pager's
 * callbacks then move the underline during a swipe and, once a page is selected, recolor and widen
 * the matching label and record the page in currentIndex, which the next swipe's offset math
 * depends on.
 */
package com.evvalio.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.adapter.FragmentAdapter;
import com.evvalio.ar.R;
import com.evvalio.fragment.BrandF;
import com.evvalio.fragment.RecommendF;
import com.evvalio.fragment.ShowF;

import java.util.ArrayList;
import java.util.List;

public class HomeA extends FragmentActivity implements View.OnClickListener {
	private LinearLayout tab_recommend_ll, tab_brand_ll, tab_show_ll;
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private FragmentAdapter mFragmentAdapter;
	private RecommendF mRecommendF;
	private BrandF mBrandF;
	private ShowF mShowF;
	private ImageView mTabLineIv;
	private TextView mTabRecommendTv, mTabBrandTv, mTabShowTv;
	private ViewPager mPageVp;
	/**
	 * Index of the last selected page. onPageScrolled compares it with the scrolled position to
	 * tell which way the underline is moving.
	 */
	private int currentIndex;// 当前页面
	/**
	 * Pixel width of the display, set in initTabLineWidth. It is zero until then, so any underline
	 * margin computed before that comes out as zero.
	 */
	private int screenWidth;// 屏幕宽度
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		findById();
		init();
		initTabLineWidth();
	}
	
	
	
	private void findById() {
		mTabRecommendTv = (TextView) this.findViewById(R.id.recommend_tv);
		mTabBrandTv = (TextView) this.findViewById(R.id.brand_tv);
		mTabShowTv = (TextView) this.findViewById(R.id.show_tv);
		
		tab_recommend_ll = (LinearLayout) this.findViewById(R.id.tab_recommend_ll);
		tab_brand_ll = (LinearLayout) this.findViewById(R.id.tab_brand_ll);
		tab_show_ll = (LinearLayout) this.findViewById(R.id.tab_show_ll);

		tab_recommend_ll.setOnClickListener(this);
		tab_brand_ll.setOnClickListener(this);
		tab_show_ll.setOnClickListener(this);
		
		mTabLineIv = (ImageView) this.findViewById(R.id.id_tab_line_iv);
		mPageVp = (ViewPager) this.findViewById(R.id.id_page_vp);
	}
	
	private void init() {
		mRecommendF = new RecommendF();
		mBrandF = new BrandF();
		mShowF = new ShowF();

		mFragmentList.add(mRecommendF);
		mFragmentList.add(mBrandF);
		mFragmentList.add(mShowF);
		// The order of mFragmentList fixes the index each tab maps to in onClick and
		// onPageSelected: 0 is recommend, 1 is brand, 2 is show.
		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),mFragmentList);
		mPageVp.setAdapter(mFragmentAdapter);
		mPageVp.setCurrentItem(0);// 设置当前页面
		
		// The page listener is attached only after setCurrentItem(0), so the first tab's highlight
		// is applied directly here rather than through onPageSelected.
		mTabRecommendTv.setTextColor(getResources().getColor(R.color.blue_whole));
		mTabRecommendTv.setTextScaleX(1.2f);
		
		mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrollStateChanged(int index) {

					}

					@Override
					public void onPageScrolled(int position, float offset,int positionpixeloffset) {
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
						Log.i("offset:", offset + "");
						// position is the left page of the pair on screen, and offset runs from 0
						// to 1 toward the next page. Swiping forward keeps position equal to
						// currentIndex, while swiping back gives currentIndex - 1 and the line
						// retreats from its resting margin. With width 1080: currentIndex 0,
						// position 0, offset 0.5 gives 180; currentIndex 1, position 0, offset
						// 0.25 gives -0.75*360 + 360 = 90.
						if (currentIndex == 0 && position == 0) {
							lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 3) + currentIndex* (screenWidth / 3));
						} else if (currentIndex == 1 && position == 0) {
							lp.leftMargin = (int) (-(1 - offset) * (screenWidth * 1.0 / 3) + currentIndex * (screenWidth / 3));
						} else if (currentIndex == 1 && position == 1) {
							lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 3) + currentIndex * (screenWidth / 3));
						} else if (currentIndex == 2 && position == 1) {
							lp.leftMargin = (int) (-(1 - offset) * (screenWidth * 1.0 / 3) + currentIndex * (screenWidth / 3));
						}
						mTabLineIv.setLayoutParams(lp);
					}

					@Override
					public void onPageSelected(int position) {
						resetTVColor();
						resetTVSize();
						int color_blue = getResources().getColor(R.color.blue_whole);
						switch (position) {
						case 0:
							mTabRecommendTv.setTextColor(color_blue);
							mTabRecommendTv.setTextScaleX(1.2f);
							break;
						case 1:
							mTabBrandTv.setTextColor(color_blue);
							mTabBrandTv.setTextScaleX(1.2f);
							break;
						case 2:
							mTabShowTv.setTextColor(color_blue);
							mTabShowTv.setTextScaleX(1.2f);
							break;
						default:
							break;
						}
						// Stored after the highlight so that later scroll callbacks use the newly
						// settled page as their base.
						currentIndex = position;
					}
				});
	}
	
	
	/**
	 * 设置滑动条的宽度为屏幕宽度的1/3。
	 */
	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;// 获取分辨率宽度
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
		// Integer division: a 1080-pixel screen gives 360, the same per-page step that
		// onPageScrolled adds for each page of currentIndex.
		lp.width = screenWidth / 3;
		mTabLineIv.setLayoutParams(lp);
	}
	
	
	/**
	 * 重置颜色
	 */
	private void resetTVColor() {
		int text_grey = getResources().getColor(R.color.blue_text_grey);
		mTabRecommendTv.setTextColor(text_grey);
		mTabBrandTv.setTextColor(text_grey);
		mTabShowTv.setTextColor(text_grey);
	}

	/**
	 * 重置大小
	 */
	private void resetTVSize() {
		mTabRecommendTv.setTextScaleX(1.0f);
		mTabBrandTv.setTextScaleX(1.0f);
		mTabShowTv.setTextScaleX(1.0f);
	}

	public void onClick(View v) {
		// Tabs only change the pager's item. onPageSelected then does the highlighting and index
		// update. Show maps to 2 and brand to 1, matching the fragment order.
		switch (v.getId()) {
		case R.id.tab_recommend_ll:
			mPageVp.setCurrentItem(0);
			break;
		case R.id.tab_show_ll:
			mPageVp.setCurrentItem(2);
			break;
		case R.id.tab_brand_ll:
			mPageVp.setCurrentItem(1);
			break;
		}
	}

	
	
}
