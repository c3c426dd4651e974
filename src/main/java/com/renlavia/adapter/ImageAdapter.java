/*
 * Shows a caller-supplied list of ImageViews as ViewPager pages and opens WebTitleActivity when
 * one is tapped. The views are reused rather than created: instantiateItem attaches the view at a
 * position and destroyItem detaches it. Each view is matched by index to the ImageInfoBean at the
 * same position in listData, so listData must hold at least as many entries as list.
 */
package com.renlavia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.renlavia.activity.WebTitleActivity;
import com.renlavia.bean.ImageInfoBean;

import java.util.List;

/**
 * 首页ViewPager适配器
 */
public class ImageAdapter extends PagerAdapter {
	private List<ImageView> list;
	private Context context;
	private ImageLoader loader;
	private List<ImageInfoBean> listData;
	public ImageAdapter(List<ImageView> list,List<ImageInfoBean> listData,Context context,ImageLoader loader){
		this.list=list;
		this.context=context;
		this.loader=loader;
		this.listData=listData;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity works because instantiateItem returns the page view itself as its key object.
		return arg0==arg1;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object); 
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		container.addView(list.get(position));
		// The listener is set again each time the page is attached, and it captures this position
		// to read the matching bean.
		list.get(position).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, WebTitleActivity.class);
				intent.putExtra("url", listData.get(position).getMap_url());
				// A null title is sent as an empty string, so the opened screen always gets a
				// non-null title extra.
				if(listData.get(position).getMap_title()==null){
					intent.putExtra("title", "");
					intent.putExtra("title", "");
				}else {
					intent.putExtra("title", listData.get(position).getMap_title());
					intent.putExtra("title", listData.get(position).getMap_title());
				}
				context.startActivity(intent);
			}
		}); 
		return list.get(position); 
	}

}
