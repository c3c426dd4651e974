/*
 * Shows the account page. It inflates the layout, sends every tappable row to one click handler,
 * and fills the header from the static MainActivity.user each time the fragment starts or its
 * hidden state changes. When MainActivity.user is null, the header switches to the logged-out
 * state with zero points and coupons. Otherwise the name, phone, avatar, points and coupon count
 * come from that user object. Clicks are routed by view id to other activities, and the profile,
 * share and balance rows open LoginActivity instead while no user is set. initView must have run
 * in onCreateView before onStart, because both header methods write into the fields it fills.
 */
package com.renlavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavia.activity.HelpCenterActivity;
import com.renlavia.activity.LoginActivity;
import com.renlavia.activity.MainActivity;
import com.renlavia.activity.MessageCenterActivity;
import com.renlavia.activity.MyAddressActivity;
import com.renlavia.activity.MyCoinWebActivity;
import com.renlavia.activity.MyCouponActivity;
import com.renlavia.activity.PersionInfoActivity;
import com.renlavia.activity.SettingActivity;
import com.renlavia.activity.ShareWebActivity;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetUtils;
import com.renlavia.tool.Tool;
import com.renlavia.widget.CircleImageView;

public class MyMssFragment extends BaseFragment {

	/**
	 * Holds the avatar: loaded over the network from the user's picture path when logged in, and
	 * reset to the default drawable when not.
	 */
	private CircleImageView usesrIcon;
	private LinearLayout myAddressLL;
	private LinearLayout myHelpCenterLL;
	private LinearLayout mySettingLL;
	private LinearLayout userDetailLL;
	private ImageView messageCenterIV;
	private LinearLayout myDiscountCouponLL;
	private LinearLayout myShareLL;
	private LinearLayout myLoginLL;
	private TextView unLoginTV;
	private TextView loginUserName;
	private TextView loginUserPhone;
	private TextView myCoupon;
	private TextView myCoin;
	private ImageView myArrowIV;
	private LinearLayout myBalanceLL;
	private LinearLayout myScoreLL;
	/**
	 * One Intent is built per click, and the switch on the clicked view's id picks its target
	 * class. Ids without a case fall to default and start nothing.
	 */
	@Override
	public void onClick(View arg0) {
		Intent i=new Intent();
		switch (arg0.getId()) {
		case R.id.user_detail_ll:
			// The login check reads MainActivity.user at click time, so a user set after the
			// header was drawn still counts here.
			if (MainActivity.user!=null) {
				i.setClass(getActivity(), PersionInfoActivity.class);
				startActivity(i);
			}else {
				i.setClass(getActivity(), LoginActivity.class);
				startActivity(i);
			}
			break;
		case R.id.my_address_ll:
			i.setClass(getActivity(), MyAddressActivity.class);
			startActivity(i);
			break;
		case R.id.my_help_ll:
			i.setClass(getActivity(), HelpCenterActivity.class);
			startActivity(i);
			break;
		case R.id.my_setting_ll:
			i.setClass(getActivity(), SettingActivity.class);
			startActivity(i);
			break;
		case R.id.message_center_iv:
			i.setClass(getActivity(), MessageCenterActivity.class);
			startActivity(i);
			break;
		case R.id.my_discount_coupon_ll:
			i.setClass(getActivity(), MyCouponActivity.class);
			startActivity(i);
			break;
		case R.id.my_share_ll:
			if (MainActivity.user!=null) {
				// These three extras are only attached on the logged-in branch. The logged-out
				// branch sends a bare Intent to LoginActivity.
				i.putExtra("title", "推荐用户得优惠");
				i.putExtra("close", 1);
				i.putExtra("url", "http://m.shop.example/AppPage/share.html");
				i.setClass(getActivity(), ShareWebActivity.class);
				startActivity(i);
			}else {
				i.setClass(getActivity(), LoginActivity.class);
				startActivity(i);
			}
			break;
		case R.id.my_balance_ll:
			if (MainActivity.user!=null) {
				i.setClass(getActivity(), MyCoinWebActivity.class);
				startActivity(i);
			}else {
				i.setClass(getActivity(), LoginActivity.class);
				startActivity(i);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The result is kept in the inherited view field that initView reads. Because no parent is
		// passed, the root's layout_ attributes from the XML are not applied.
		view=inflater.inflate(R.layout.fragment_my_mss_layout,null);
		initView();
		return view;
	}

	private void initView() {
		// Each cast assumes the view type declared in the layout. A mismatch throws
		// ClassCastException when the page is built.
		usesrIcon=(CircleImageView) view.findViewById(R.id.user_icon);
		myAddressLL=(LinearLayout) view.findViewById(R.id.my_address_ll);
		myHelpCenterLL=(LinearLayout) view.findViewById(R.id.my_help_ll);
		mySettingLL=(LinearLayout) view.findViewById(R.id.my_setting_ll);
		userDetailLL=(LinearLayout) view.findViewById(R.id.user_detail_ll);
		myBalanceLL=(LinearLayout) view.findViewById(R.id.my_balance_ll);
		myScoreLL=(LinearLayout) view.findViewById(R.id.my_score_ll);
		myShareLL=(LinearLayout) view.findViewById(R.id.my_share_ll);
		myDiscountCouponLL=(LinearLayout) view.findViewById(R.id.my_discount_coupon_ll);
		messageCenterIV=(ImageView) view.findViewById(R.id.message_center_iv);
		//个人登陆信息
		myLoginLL=(LinearLayout) view.findViewById(R.id.my_login_ll);
		unLoginTV=(TextView) view.findViewById(R.id.un_login_tv);
		loginUserName=(TextView) view.findViewById(R.id.login_user_name);
		loginUserPhone=(TextView) view.findViewById(R.id.login_user_phone);
		myCoin=(TextView) view.findViewById(R.id.my_coin_tv);
		myCoupon=(TextView) view.findViewById(R.id.my_coupon_tv);
		myArrowIV=(ImageView) view.findViewById(R.id.my_arrow_iv);
		
		// All these rows share this fragment's onClick, which tells them apart by view id.
		myAddressLL.setOnClickListener(this);
		myHelpCenterLL.setOnClickListener(this);
		mySettingLL.setOnClickListener(this);
		userDetailLL.setOnClickListener(this);
		messageCenterIV.setOnClickListener(this);
		myDiscountCouponLL.setOnClickListener(this);
		myShareLL.setOnClickListener(this);
		myBalanceLL.setOnClickListener(this);
	}
	/**
	 * 判断是否登录
	 */
	@Override
	public void onStart() {
		// onStart runs again whenever the host activity restarts, for example on coming back from
		// LoginActivity, so the header follows login changes made on other screens.
		if (MainActivity.user!=null) {
			registerInit();
		} else {
			unRegisterInit();
		}
		super.onStart();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// The hidden flag is not checked, so the header is rebuilt on both hide and show when the
		// fragment is toggled by a show or hide transaction.
		if (MainActivity.user!=null) {
			registerInit();
		} else {
			unRegisterInit();
		}
		super.onHiddenChanged(hidden);
	}
	/**
	 * 登录后的初始化
	 */
	private void registerInit(){
		// These three visibility changes reverse the ones made by unRegisterInit.
		unLoginTV.setVisibility(View.GONE);
		myLoginLL.setVisibility(View.VISIBLE);
		myArrowIV.setVisibility(View.VISIBLE);
		//设置名称
		if (!Tool.isStringEmpty(MainActivity.user.getStu_nickname())&&MainActivity.user.getStu_nickname()!=null) {
			// The nickname is shown only when Tool.isStringEmpty reports it non-empty and it is
			// non-null. Otherwise the placeholder text is used.
			loginUserName.setText(MainActivity.user.getStu_nickname());
		}else {
			// After the name, the avatar URL is the site base plus getStu_pic(). The points label
			// is its prefix plus the point value, so 120 gives the prefix followed by 120. The
			// coupon label is the count plus its unit, so 3 gives 3 followed by the unit.
			loginUserName.setText("未设置");
		}
		//头像
		NetUtils.getBitmap("http://m.shop.example"+MainActivity.user.getStu_pic(), usesrIcon);
		//电话
		loginUserPhone.setText(MainActivity.user.getStu_phone());
		//积分
		myCoin.setText("积分"+MainActivity.user.getStu_point());
		//优惠券
		myCoupon.setText(MainActivity.user.getTickNum()+"张");
	}
	/**
	 * 未登录的初始化
	 */
	private void unRegisterInit(){
		unLoginTV.setVisibility(View.VISIBLE);
		myLoginLL.setVisibility(View.GONE);
		// INVISIBLE keeps the arrow's space in the layout, whereas GONE on the two views above
		// removes theirs.
		myArrowIV.setVisibility(View.INVISIBLE);
		// Replaces any avatar loaded earlier, so a logout does not leave the previous user's
		// picture showing.
		usesrIcon.setImageResource(R.drawable.default_user_icon);
		//积分
		myCoin.setText("积分0");
		//优惠券
		myCoupon.setText("0张");
	}
}
