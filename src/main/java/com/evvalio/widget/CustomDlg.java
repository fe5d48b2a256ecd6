/*
 * Dialog whose content is chosen by content_id in onCreate. Only SINGLE_BTN builds a layout here;
 * any other id leaves the dialog with no content view. Callers set strContent and btn_content
 * before the dialog is first shown, because onCreate reads them then. The single button uses the
 * View.OnClickListener given by the matching constructors. Every variant can be cancelled,
 * including by touching outside.
 */
package com.evvalio.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evvalio.ar.R;

public class CustomDlg extends Dialog {
	Activity context;
	private int content_id;
	private AdapterView.OnItemClickListener mOnItemClickListener;
	private View.OnClickListener vOnClickListener;
	
	public final static int CHOOSE_PHOTO=99;//选择照片的对话框
	public final static int SINGLE_BTN=100;//只有一个按钮的对话框
	public final static int DOUBLE_BTN=101;//两个按钮的对话框
	public final static int CHOOSE_BTN=102;//选择按钮的对话框  
	public final static int AREA_DLG=103;//区域选择框
	public final static int MAIL_SETTINGS_DLG=104;//邮箱和即时通讯的设置
	public final static int INPUT_PWD_DLG=105;//输入密码
	
	public String title = "";
	public String strContent;
	public String btn_content="好的，我知道了";
	public String yes_str="确定",no_str="取消";
	
	/**
	 * This constructor leaves content_id at 0, which matches no case in onCreate.
	 */
	public CustomDlg(Activity context) {
		super(context);
		this.context = context;	
	}
	public CustomDlg(Activity context, int theme, int id, View.OnClickListener vOnClickListener) {
		super(context, theme);
		this.context = context;	
		this.content_id = id;
		this.vOnClickListener = vOnClickListener;
	}
	public CustomDlg(Activity context, int theme, int id, AdapterView.OnItemClickListener mOnItemClickListener) {
		super(context, theme);
		this.context = context;	
		this.content_id = id;
		this.mOnItemClickListener = mOnItemClickListener;
	}

	public CustomDlg(Activity context,int id,View.OnClickListener vOnClickListener) {
		super(context);
		this.context = context;	
		this.content_id = id;
		this.vOnClickListener = vOnClickListener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		switch (content_id) {		
		case SINGLE_BTN: 
			initSingleWindow();
			break;
		
		}		
		this.setCancelable(true);	                             
		this.setCanceledOnTouchOutside(true);	
	}
	
	/* 单按钮对话框的布局 */
	private void initSingleWindow() {
		// The button gets vOnClickListener, which is null when the AdapterView listener
		// constructor was used. Its text comes from btn_content, and the message from strContent.
		setContentView(R.layout.item_dlg_single);
		TextView btn = (TextView) findViewById(R.id.btn_txt);
		btn.setOnClickListener(vOnClickListener);
		TextView content=(TextView)findViewById(R.id.content_txt);
		content.setText(strContent);
		btn.setText(btn_content);
	}

}
