/*
 * Builds a two-tab host whose content activities are switched by a bottom RadioGroup.
 * lastCheckedId remembers the last real tab, so the scan button can start the AR player and then
 * put the checked state back where it was. The tab host and radio group are set up in onCreate,
 * and the listener is attached last.
 */
package com.evvalio.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.drasarex.sdk.unity.HiARPlayerActivity;
import com.evvalio.ar.R;
import com.renrinor.utils.unity.SDKUtil;

/**
 * Launcher: hosts HomeA and MineA as tabs, switched by the bottom radio group. The scan button
 * opens the AR player and leaves the checked tab where the user was.
 */
public class HomePageActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener {
	private TabHost tabHost;
	private RadioGroup radioGroup;
	/**
	 * Holds only tab_home or tab_mine, never tab_scan.
	 */
	private int lastCheckedId = R.id.tab_home;// 当前选中的标签

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage);
		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("home").setIndicator("home")
				.setContent(new Intent(this, HomeA.class)));
		tabHost.addTab(tabHost.newTabSpec("mine").setIndicator("mine")
				.setContent(new Intent(this, MineA.class)));
		tabHost.setCurrentTabByTag("home");
		radioGroup = (RadioGroup) findViewById(R.id.main_radiogroup);
		radioGroup.check(R.id.tab_home);
		// Attached after the initial check, so that check does not fire onCheckedChanged during
		// startup.
		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab_home:
			tabHost.setCurrentTabByTag("home");
			// Only real tabs are remembered, so scan can later restore one of them.
			lastCheckedId = checkedId;
			break;
		case R.id.tab_mine:
			tabHost.setCurrentTabByTag("mine");
			lastCheckedId = checkedId;
			break;
		case R.id.tab_scan:
			// 扫描模式：标记不是"play"，unityPlay返回"0"
			SDKUtil.setUnityPlay("0");
			startActivity(new Intent(this, HiARPlayerActivity.class));
			// 选中状态回到之前的标签
			group.check(lastCheckedId);
			break;
		}
	}
}
