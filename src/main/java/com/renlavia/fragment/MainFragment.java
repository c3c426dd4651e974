/*
 * Builds the home screen: it inflates the layout, sizes images from the screen width, wires the
 * click targets and requests banner data as soon as the view is made. The reply arrives in
 * getSuccessData and goes to initBanner, which pads the list for looping, then to getNetWorkIV,
 * which loads each image through Volley. Only after every load has finished, whether it succeeded
 * or failed, is the AutoScrollViewPager given its data. onStart and onHiddenChanged refresh the
 * title from the stored school and house names. onClick picks the target activity from stored
 * preferences and from whether MainActivity.user is set.
 */
package com.renlavia.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.renlavia.activity.DormitoryActivity;
import com.renlavia.activity.LoginActivity;
import com.renlavia.activity.MainActivity;
import com.renlavia.activity.ShoppingActivity;
import com.renlavia.activity.SnackBarActivity;
import com.renlavia.activity.WashWebActivity;
import com.renlavia.activity.WebTitleActivity;
import com.renlavia.adapter.ImageAdapter;
import com.renlavia.bean.ImageInfoBean;
import com.renlavia.bean.MainBannerBean;
import com.renlavia.cache.ImageCache;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.tool.BitmapCache;
import com.renlavia.tool.Tool;
import com.renlavia.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainFragment extends BaseFragment implements NetCallBack{

	private ImageView back;
	/**
	 * Shows the school name followed by the house name; tapping it opens DormitoryActivity.
	 */
	private TextView content; //宿舍楼名

	// 轮播图
	private AutoScrollViewPager imageBanner;

	// 2个的图，多人开店
	private ImageView leftIV;
	private ImageView rightIV;

	// 优惠券,签到领积分
	private LinearLayout signInLL;
	private LinearLayout discountCouponLL;

	// 自动点餐
	private ImageView typeLa;
	private ImageView typeBing;
	private ImageView typeWater;
	private ImageView typeNoddles;
	private ImageView shopping;

	// 招店长，活动跟踪，宿舍王，夜猫子活动	
	private LinearLayout managerRecruitingLL;
	private LinearLayout trackCircuitsLL;
	private LinearLayout snackBarLL;

	/**
	 * bannerData holds the server images plus two padding copies, and bannerImageList holds one
	 * ImageView per entry in the same order, so index i means the same banner item in both lists.
	 */
	private List<ImageInfoBean> bannerData = new ArrayList<ImageInfoBean>();
	private List<ImageView> bannerImageList = new ArrayList<ImageView>();	

	/**
	 * Created on the first call to getNetWorkIV and reused by later calls.
	 */
	private ImageLoader imageLoader;

	private HashMap<String, Bitmap> casher = new HashMap<String, Bitmap>();



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_main_layout, null);
		// Runs only after `view` is assigned, since every lookup in the init methods searches it.
		initView();
		return view;
	}
	private void initView() {
		back = (ImageView) view.findViewById(R.id.title_main_back);
		content = (TextView) view.findViewById(R.id.title_main_content);
		// Starts empty; onStart fills in the names once both are stored.
		content.setText("");
		content.setOnClickListener(this);
		back.setImageResource(R.drawable.home_logo);
		imageBanner = (AutoScrollViewPager) view.findViewById(R.id.main_banner_asvp);
		imageBanner.setDotSytle(R.drawable.indicator_normal, R.drawable.indicator_checked);
		Tool.initViewFrameLayoutHeight(getActivity(), imageBanner, 233, 85);
		signInLL = (LinearLayout) view.findViewById(R.id.sign_in_ll);
		discountCouponLL = (LinearLayout) view.findViewById(R.id.discount_coupon_ll);
		signInLL.setOnClickListener(this);
		discountCouponLL.setOnClickListener(this);
		// The reply comes back through getSuccessData or getErrorData, because this fragment is
		// passed as the NetCallBack.
		getBannerData();
		autoActivity();
	}


	/**  自动活动 **/
	private void autoActivity() {
		leftIV = (ImageView) view.findViewById(R.id.left_iv);
		rightIV = (ImageView) view.findViewById(R.id.right_iv);
		// Each of the two side-by-side images is sized from half the screen width.
		Tool.initViewHeight(getActivity(), leftIV, Tool.getScreenWidth(getActivity())/2, 320, 174);
		Tool.initViewHeight(getActivity(), rightIV, Tool.getScreenWidth(getActivity())/2, 320, 174);
		autolingshi();
	}

	/**
	 * 自助点餐
	 */
	private void autolingshi() {
		typeLa = (ImageView) view.findViewById(R.id.type_la);
		typeBing = (ImageView) view.findViewById(R.id.type_bing);
		typeWater = (ImageView) view.findViewById(R.id.type_water);
		typeNoddles = (ImageView) view.findViewById(R.id.type_noddles);
		shopping = (ImageView) view.findViewById(R.id.type_shop);
		typeLa.setOnClickListener(this);
		typeBing.setOnClickListener(this);
		typeWater.setOnClickListener(this);
		typeNoddles.setOnClickListener(this);
		shopping.setOnClickListener(this);
		Tool.initViewHeight(getActivity(), shopping,639, 290);
		// The four type buttons share the screen width minus 40dp, split in two; on a 1080-pixel
		// screen where dip2px returns 120, each gets (1080 - 120) / 2 = 480.
		Tool.initViewHeight(getActivity(), typeLa, (Tool.getScreenWidth(getActivity())-Tool.dip2px(getActivity(), 40))/2, 252, 117);
		Tool.initViewHeight(getActivity(), typeBing, (Tool.getScreenWidth(getActivity())-Tool.dip2px(getActivity(), 40))/2, 252, 117);
		Tool.initViewHeight(getActivity(), typeWater, (Tool.getScreenWidth(getActivity())-Tool.dip2px(getActivity(), 40))/2, 252, 117);
		Tool.initViewHeight(getActivity(), typeNoddles, (Tool.getScreenWidth(getActivity())-Tool.dip2px(getActivity(), 40))/2, 252, 117);
	}



	private void getBannerData() {
		NetUtils.getNetData(getActivity(),
				this,"http://m.shop.example/Handler/App/StartUp.ashx?callBack=GetMainWebPic" , 
				"", "http://m.shop.example/Handler/App/StartUp.ashx?callBack=GetMainWebPic",
				false, false, null, true);
	}


	@Override
	public void onStart() {
		// The title changes only when both names are non-empty; otherwise it keeps its earlier
		// text, which is empty after initView.
		if(!Tool.isStringEmpty(Tool.getString(getActivity(), "schoolName", ""))&&
				!Tool.isStringEmpty(Tool.getString(getActivity(), "houseName", ""))){
			content.setText(Tool.getString(getActivity(), "schoolName", "")+Tool.getString(getActivity(), "houseName", ""));
		}
		// Only the stored value "1" chooses the wash image; any other value, or no value (default
		// "0"), chooses the activity image. The same flag decides what discount_coupon_ll opens.
		if("1".equals(Tool.getString(getActivity(), "wash", "0"))){
			rightIV.setImageResource(R.drawable.wash);
		}else{
			rightIV.setImageResource(R.drawable.home_activity);
		}
		super.onStart();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// When a fragment is shown or hidden through a transaction, onStart does not run again, so
		// the title is refreshed here; this happens both on hide and on show.
		if(!Tool.isStringEmpty(Tool.getString(getActivity(), "schoolName", ""))&&
				!Tool.isStringEmpty(Tool.getString(getActivity(), "houseName", ""))){
			content.setText(Tool.getString(getActivity(), "schoolName", "")+Tool.getString(getActivity(), "houseName", ""));
		}
		super.onHiddenChanged(hidden);
	}
	@Override
	public void onClick(View v) {
		// One Intent is filled in by whichever case matches; ids not listed fall to default and
		// start nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.type_shop://超市
			// With no stored schoolID the user goes to SnackBarActivity instead of the shop.
			if(Tool.isStringEmpty(Tool.getString(getActivity(), "schoolID", ""))||
					Tool.isStringEmpty(Tool.getString(getActivity(), "schoolID", ""))){
				intent.setClass(getActivity(), SnackBarActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(getActivity(), ShoppingActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.type_la:
			if(Tool.isStringEmpty(Tool.getString(getActivity(), "schoolID", ""))||
					Tool.isStringEmpty(Tool.getString(getActivity(), "schoolID", ""))){
				intent.setClass(getActivity(), SnackBarActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(getActivity(), ShoppingActivity.class);
				// The button's tag is passed as the type to open; it must be a String or the cast
				// throws, and a missing tag passes null.
				intent.putExtra("currentType", (String)v.getTag());
				startActivity(intent);
			}
			break;
		case R.id.type_bing:
			if(Tool.isStringEmpty(Tool.getString(getActivity(), "schoolID", ""))||
					Tool.isStringEmpty(Tool.getString(getActivity(), "schoolID", ""))){
				intent.setClass(getActivity(), SnackBarActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(getActivity(), ShoppingActivity.class);
				intent.putExtra("currentType", (String)v.getTag());
				startActivity(intent);
			}
			break;
		case R.id.type_water:
			if(Tool.isStringEmpty(Tool.getString(getActivity(), "schoolID", ""))||
					Tool.isStringEmpty(Tool.getString(getActivity(), "schoolID", ""))){
				intent.setClass(getActivity(), SnackBarActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(getActivity(), ShoppingActivity.class);
				intent.putExtra("currentType", (String)v.getTag());
				startActivity(intent);
			}
			break;
		case R.id.type_noddles:
			if(Tool.isStringEmpty(Tool.getString(getActivity(), "schoolID", ""))||
					Tool.isStringEmpty(Tool.getString(getActivity(), "schoolID", ""))){
				intent.setClass(getActivity(), SnackBarActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(getActivity(), ShoppingActivity.class);
				intent.putExtra("currentType", (String)v.getTag());
				startActivity(intent);
			}
			break;
		case R.id.sign_in_ll://招店长
			intent.putExtra("title", "店长招募");
			// A second putExtra with the same key replaces the first, so WebTitleActivity receives
			// this later title.
			intent.putExtra("title", " 如何翘起一栋楼");
			intent.putExtra("url", "http://m.shop.example/AppPage/HouseSign.html");
			intent.setClass(getActivity(), WebTitleActivity.class);
			startActivity(intent);
			break;
		case R.id.discount_coupon_ll://洗衣返优惠券
			if("1".equals(Tool.getString(getActivity(), "wash", "0"))){
				// Wash mode opens the wash page only for a logged-in user and otherwise sends the
				// user to log in; without wash mode a web page opens instead.
				if(MainActivity.user!=null){
					intent.setClass(getActivity(), WashWebActivity.class);
					startActivity(intent);
				}else{
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			}else{
				intent.putExtra("title", "致青春的你");
				intent.putExtra("title", "致青春的你，夜猫子的福利");
				intent.putExtra("url", "http://z.maka.im/pcviewer/XHKV5TNW");
				intent.setClass(getActivity(), WebTitleActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.title_main_content:
			intent.setClass(getActivity(), DormitoryActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	private void initBanner(MainBannerBean mbb) {
		bannerData.clear();
		bannerImageList.clear();
		// Entries are copied only when the reply's state is 1; any other state leaves the list
		// empty, and the return below leaves the banner as it was.
		if(mbb.getState()==1){
			for (int i = 0; i < mbb.getWebMap().size(); i++) {
				bannerData.add(mbb.getWebMap().get(i));
			}
		}
		if(bannerData.isEmpty()){
			return;
		}
		// 首尾各补一张，用于循环轮播
		bannerData.add(0,bannerData.get(bannerData.size()-1));
		// After the insert, index 1 holds the original first image, so [A,B,C] becomes [C,A,B,C]
		// and then [C,A,B,C,A], letting the pager wrap around seamlessly.
		bannerData.add(bannerData.get(1));
		getNetWorkIV(bannerData);

	}
	/**
	 * Counts finished image loads across all callbacks; it goes back to 0 once the banner has been
	 * filled.
	 */
	int loadedCount = 0;
	private void getNetWorkIV(final List<ImageInfoBean> list) {
		// The loader is built once, on NetUtils' request queue.
		if (imageLoader == null) {
			imageLoader = new ImageLoader(NetUtils.getRequestQueue(), new BitmapCache());
		}
		for (int i = 0; i < list.size(); i++) {
			// Each ImageView is added before its load starts, so its position matches bannerData
			// even when replies arrive out of order.
			final ImageView item = new ImageView(getActivity());
			item.setScaleType(ImageView.ScaleType.FIT_XY);
			bannerImageList.add(item);
			// The image field is a path, which is appended to the site host.
			imageLoader.get("http://m.shop.example"+list.get(i).getMap_img(), new ImageLoader.ImageListener() {

				@Override
				public void onErrorResponse(VolleyError arg0) {
					// A failed image shows the launcher icon but still counts as finished, so one
					// failure does not hold back the banner.
					item.setImageResource(R.drawable.ic_launcher);
					loadedCount++;
					// list.size() includes the two padding entries, so three server images mean
					// waiting for five finished loads.
					if(loadedCount == list.size()){
						imageBanner.setData(bannerData, new ImageAdapter(bannerImageList, bannerData, getActivity(), ImageCache.getImageLoader()));
						// The padding adds two, so a size above 3 means at least two real images;
						// a single image gives size 3 and a banner that neither scrolls nor
						// cycles.
						if(bannerData.size() > 3){
							imageBanner.setScroll(true);
							imageBanner.setCycle(true);
						}else{
							imageBanner.setScroll(false);
							imageBanner.setCycle(false);
						}
						// Reset so the next banner load counts from zero.
						loadedCount = 0;
					}
				}

				@Override
				public void onResponse(ImageLoader.ImageContainer arg0, boolean arg1) {
					// An image not yet cached is answered at once with no bitmap, then again with
					// it; only the answer with the bitmap counts.
					if (arg0.getBitmap() == null) {
						return;
					}
					item.setImageBitmap(arg0.getBitmap());
					loadedCount++;
					// The same completion check as on the error path, so whichever load finishes
					// last fills the banner.
					if(loadedCount == list.size()){
						imageBanner.setData(bannerData, new ImageAdapter(bannerImageList, bannerData, getActivity(), ImageCache.getImageLoader()));
						if(bannerData.size() > 3){
							imageBanner.setScroll(true);
							imageBanner.setCycle(true);
						}else{
							imageBanner.setScroll(false);
							imageBanner.setCycle(false);
						}
						loadedCount = 0;
					}
				}

			});
		}
	}

	@Override
	public void getSuccessData(String netData, String tag) {
		Gson gson = new Gson();
		// Gson returns null for an empty body, and that case is skipped; the tag is not checked
		// because this fragment makes only one kind of request.
		MainBannerBean mbb = gson.fromJson(netData, MainBannerBean.class);
		if(mbb!= null){
			initBanner(mbb);
		}
	}

	@Override
	public void getErrorData(String errorData, String tag) {

	}

}
