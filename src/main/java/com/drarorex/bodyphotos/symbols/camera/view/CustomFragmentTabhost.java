/*
 * A tab host that shows each tab as an icon-and-label view and swaps that icon between an inactive
 * and an active image as the selection moves. setNewTab stores both icon ids in parallel lists and
 * builds the indicator, which appends its ImageView to a third list, so the same index refers to
 * the same tab in all three. onTabChanged then looks up icons by tab position.
 */
package com.drarorex.bodyphotos.symbols.camera.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.drarorex.bodyphotos.symbols.camera.R;

import java.util.ArrayList;

public class CustomFragmentTabhost extends FragmentTabHost{
	/**
     * 是在初始化的时候加入图片控件
     */
	private ArrayList<ImageView> mImageViews;
	/**
	 * 保存当前tab的索引
	 */
	private int mSelectTedTab = 0;
	
	private ArrayList<Integer> mActiveIconList;
	private ArrayList<Integer> mIconList;
	
	public CustomFragmentTabhost(Context context){
		super(context);
		mActiveIconList = new ArrayList<Integer>();
		mIconList = new ArrayList<Integer>();
		mImageViews = new ArrayList<ImageView>();
	}
	
	public CustomFragmentTabhost(Context context, AttributeSet attributeSet){
		super(context, attributeSet);
		mActiveIconList = new ArrayList<Integer>();
		mIconList = new ArrayList<Integer>();
		mImageViews = new ArrayList<ImageView>();
	}

	@Override
	public void addTab(TabSpec tabSpec){
		super.addTab(tabSpec);
	}
	
	/**
	 * @param tag tag值
	 * @param name 名称
	 * @param nonActiveIconId 未选中时的图标
	 * @param activeIconId 选中时的图标
	 * @param fragment Fragment类
	 * @param args 参数
	 */
	public void setNewTab(String tag, String name, int nonActiveIconId, int activeIconId, Class<?> fragment, Bundle args) {
		// The ids are added before the indicator's ImageView is appended, so the three lists keep
		// matching positions.
		mActiveIconList.add(activeIconId);
		mIconList.add(nonActiveIconId);
		TabHost.TabSpec tabSpec = newTabSpec(tag);
		tabSpec.setIndicator(getTabIndicator(getContext(), nonActiveIconId, activeIconId, name));
		addTab(tabSpec, fragment, args);
	}

	private View getTabIndicator(Context context, int resId, int id, String name) {
		View view = LayoutInflater.from(context).inflate(R.layout.custom_tabhost_widget, null);
		ImageView imageView=(ImageView)view.findViewById(R.id.tab_widget_icon);
		TextView textView=(TextView)view.findViewById(R.id.tab_widget_name);
		// Each indicator starts with the inactive icon.
		imageView.setImageResource(resId);
		textView.setText(name);
		mImageViews.add(imageView);
		return view;
    }
	
	/**
     * 重写onTabChanged，修改选择图片的索引
     * index: The tag of the state.
     */
	@Override
	public void onTabChanged(String index) {
		super.onTabChanged(index);
    	mImageViews.get(mSelectTedTab).setImageResource(mIconList.get(mSelectTedTab));
		// Example: moving from tab 0 to tab 2 gives tab 0 mIconList[0] and tab 2
		// mActiveIconList[2].
		mImageViews.get(getCurrentTab()).setImageResource(mActiveIconList.get(getCurrentTab()));
		// Remembered so the next change can restore this tab's inactive icon.
		mSelectTedTab = getCurrentTab();
	}
}
