/*
 * Builds one NetworkImageView per ImageInfoBean as a ViewPager banner page and loads its picture
 * through Volley. The image URL is a fixed host followed by the bean's map_img path. Tapping a
 * page opens BannerWebActivity with that bean's url and title. Pages are created in
 * instantiateItem and removed in destroyItem, so nothing is kept between visits.
 */
package com.renlavia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.renlavia.activity.BannerWebActivity;
import com.renlavia.bean.ImageInfoBean;
import com.renlavia.cache.ImageCache;
import com.renlavia.msshopping.R;

import java.util.List;

/**
 * 首页ViewPager适配器（NetworkImageView实现）
 */
public class IndexImageAdapter extends PagerAdapter {
	private Context context;
	private List<ImageInfoBean> list;
	private ImageLoader iamgeLoader;

	public IndexImageAdapter(Context context, List<ImageInfoBean> list) {
		this.context = context;
		this.list = list;
		// Every adapter instance uses the shared loader of NetUtils' request queue and the single
		// LruImageCache, so decoded banners are reused across adapters.
		this.iamgeLoader = ImageCache.getImageLoader();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The object returned by instantiateItem is the page view, so comparing references is
		// enough.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem created and returned for this page.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// A fresh view is built on every call, so a page that is destroyed and shown again reloads
		// through the loader's cache.
		NetworkImageView view = new NetworkImageView(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		// The loading drawable stays visible until setImageUrl delivers the bitmap.
		view.setImageResource(R.drawable.loading);
		Log.e("", "http://m.shop.example" + list.get(position).getMap_img());
		view.setImageUrl("http://m.shop.example" + list.get(position).getMap_img(),
				iamgeLoader);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, BannerWebActivity.class);
				intent.putExtra("url", list.get(position).getMap_url());
				if (list.get(position).getMap_title() == null) {
					// The extra key here is the uppercase "TITLE", and a null title is sent as an
					// empty string.
					intent.putExtra("TITLE", "");
				} else {
					intent.putExtra("TITLE", list.get(position).getMap_title());
				}
				context.startActivity(intent);
			}
		});
		// The view must be attached to the container before it is returned as the page key.
		container.addView(view);
		return view;
	}

}
