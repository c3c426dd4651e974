/*
 * Hosts three fragments in a pager, home at index 0, orders at 1 and shop at 2, switched by the
 * bottom radio buttons. Static fields expose the logged-in user, this activity and the order
 * fragment, so other screens can read login state, switch tabs or refresh orders without holding a
 * reference. On creation it asks for the current location, passes it to Tool.getNearSchool with
 * itself as callback, and stores the success data under "myLocation". Back on a non-home tab
 * returns home; on the home tab, two presses within 2000 ms exit.
 */
package com.renlavia.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.renlavia.adapter.MyFragmentPagerAdapter;
import com.renlavia.bean.UserBean;
import com.renlavia.fragment.MainFragment;
import com.renlavia.fragment.MyMssFragment;
import com.renlavia.fragment.OrderFragment;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.tool.Tool;
import com.renlavia.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.renlavia.activity
 * @Description: 程序主Activity
 */
public class MainActivity extends BaseActivity implements NetCallBack {

	/**
	 * Null while logged out; LoginActivity sets it and onDestroy clears it.
	 */
	public static UserBean user = null; // 用户信息

	/**
	 * Set at creation and cleared in onDestroy; gotoOrder and gotoMain do nothing while it is
	 * null.
	 */
	public static MainActivity mainActivity;

	/**
	 * Assigned in initFragment; both refeshOrder overloads do nothing while it is null.
	 */
	public static OrderFragment myOrderFragment; // 我的所有订单

	/** fragment标志 */
	private List<String> fragmentTag = new ArrayList<String>();
	private RadioButton orderRB; // 我的订单
	private RadioButton mainRB; // 首页
	private RadioButton myMssRB; // 密师商城

	private CustomViewPager mainVP;

	private FragmentManager fragmentManager;

	private MyFragmentPagerAdapter adapter;

	/**
	 * Limits the initial switch to the home tab to the first onStart.
	 */
	private boolean isInit = false;

	/**
	 * Time of the last back press on the home tab; starting at 0 makes the first press show the
	 * toast.
	 */
	private long exitTime = 0;

	@Override
	public void onClick(View v) {
		// The pager indices match the order fragments are added in initFragment.
		switch (v.getId()) {
		case R.id.order_rb: // 我的订单
			mainVP.setCurrentItem(1);
			break;
		case R.id.my_mss_rb: // 密师商城
			mainVP.setCurrentItem(2);
			break;
		case R.id.main_rb: // 首页
			mainVP.setCurrentItem(0);
			break;
		}
	}

	@Override
	protected void initContentView() {
		mainActivity = MainActivity.this;
		setContentView(R.layout.activity_main_layout);
		fragmentManager = getSupportFragmentManager();
		// Each location fix is handed to Tool.getNearSchool with this activity as the NetCallBack,
		// so its reply lands in getSuccessData.
		Tool.getCurrentLoaction(getApplicationContext(),
				new BDLocationListener() { // 获取定位信息

					@Override
					public void onReceiveLocation(BDLocation location) {
						Tool.getNearSchool(MainActivity.this, location,
								MainActivity.this, false, null);
					}
				});
		mainVP = (CustomViewPager) findViewById(R.id.main_iframe);
		adapter = new MyFragmentPagerAdapter(fragmentManager, initFragment());
		mainVP.setAdapter(adapter);
		mainVP.setScanScroll(false);
	}

	/**
	 * @Title: initFragment
	 * @Description: 初始化要显示的碎片
	 * @return
	 * @return: List<Fragment>
	 */
	private List<Fragment> initFragment() {
		// The order here sets the pager index of each tab, which onClick and onKeyDown depend on.
		List<Fragment> list = new ArrayList<Fragment>();
		list.add(new MainFragment()); // 首页
		myOrderFragment = new OrderFragment();
		list.add(myOrderFragment); // 我的订单
		list.add(new MyMssFragment()); // 密师商城
		return list;
	}

	/**
	 * @Description: 自动登录并检查更新
	 */
	@Override
	protected void initTitle() {
		Tool.autoLogin(MainActivity.this);
		Tool.upApp(MainActivity.this, false, null); 	// 检查APP是否更新
	}

	/**
	 * @Description: 初始化底部功能栏属性
	 */
	@Override
	protected void initLayout() {
		mainRB = (RadioButton) findViewById(R.id.main_rb);
		orderRB = (RadioButton) findViewById(R.id.order_rb);
		myMssRB = (RadioButton) findViewById(R.id.my_mss_rb);

		mainRB.setOnClickListener(this);
		orderRB.setOnClickListener(this);
		myMssRB.setOnClickListener(this);
	}

	/**
	 * @Title: gotoMyOrder
	 * @Description: 切换到订单页
	 * @return: void
	 */
	public void gotoMyOrder() {
		// setChecked does not fire the click listener, so onClick is called directly to move the
		// pager as well.
		orderRB.setChecked(true);
		onClick(orderRB);
	}

	/**
	 * @Title: gotoMyMain
	 * @Description: 切换到首页
	 * @return: void
	 */
	public void gotoMyMain() {
		mainRB.setChecked(true);
		onClick(mainRB);
	}

	@Override
	protected void onStart() {
		// onStart runs each time the activity returns to the foreground; without the flag every
		// return would jump back to the home tab.
		if (!isInit) {	// 是否已经初始化
			onClick(mainRB);
			mainRB.setChecked(true);
			isInit = true;
		}
		super.onStart();
	}

	@Override
	public void getSuccessData(String data, String tag) {
		Tool.putString(MainActivity.this, "myLocation", data);
	}

	@Override
	public void getErrorData(String data, String tag) {
	}

	@Override
	protected void onDestroy() {
		// Clearing the static user drops the in-memory login when this activity is destroyed.
		user = null;
		mainActivity = null;
		super.onDestroy();
	}

	/**
	 * @Title: refeshOrder
	 * @Description: 刷新订单状态
	 * @param id
	 * @param state
	 * @return: void
	 */
	public static void refeshOrder(String id, int state) {
		// Forwards one order's new state to the order fragment if it exists.
		if (myOrderFragment != null) {
			myOrderFragment.refeshItem(id, state);
		}

	}

	/**
	 * @Title: refeshOrder
	 * @Description: 刷新所有订单
	 * @return: void
	 */
	public static void refeshOrder() {
		if (null!=myOrderFragment) {
			myOrderFragment.refeshData();
		}
	}

	/**
	 * @Title: gotoOrder
	 * @Description: 前往订单界面
	 * @return: void
	 */
	public static void gotoOrder() {
		if (null != mainActivity) {
			mainActivity.gotoMyOrder();
		}
	}

	/**
	 * @Title: gotoMain
	 * @Description: 前往首页
	 * @return: void
	 */
	public static void gotoMain() {
		if (null != mainActivity) {
			mainActivity.gotoMyMain();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键
			// On any tab but home, back switches to home and consumes the key.
			if (mainVP.getCurrentItem() != 0) {
				gotoMyMain();
				return true;
			} else {
				exit(); // 退出系统
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * @Title: exit
	 * @Description: 退出系统
	 * @return: void
	 */
	private void exit() {
		// Example: a first press at time t shows the toast and stores t; a second press at t+1500
		// finishes and ends the process, while one at t+2500 shows the toast again and stores the
		// new time.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Tool.ToastShow(MainActivity.this, "再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			finish();
			System.exit(0);
		}
	}
}
