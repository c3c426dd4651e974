/*
 * Shows an order-confirmation screen for the MakeOrderBean passed in the intent, lets the user
 * pick a payment mode, delivery address and coupon, and posts the order. initContentView reads the
 * order and its total, and initLayout fills the views from it, so initLayout depends on order
 * already being set. Payment and coupon choices feed ticketShow, which sets deductionMoney and
 * then has countPlay redraw the amounts. Submitting without a logged-in MainActivity.user first
 * runs a phone check whose reply opens a code dialog; confirming it posts the map from
 * ordersubmit, and a successful reply logs the user in and opens the payment or order-detail
 * screen. The public static lists casherDelId and addAddress are applied to the address list and
 * emptied in onStart.
 */
package com.renlavia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renlavia.bean.MakeOrderBean;
import com.renlavia.bean.OrderAddressBean;
import com.renlavia.bean.OrderOBean;
import com.renlavia.bean.OrderTicketBean;
import com.renlavia.bean.ProductOrderDetailBean;
import com.renlavia.bean.UserBean;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.net.URL;
import com.renlavia.tool.Tool;
import com.renlavia.widget.ClearEditText;
import com.renlavia.widget.Code;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both network requests report to getSuccessData and getErrorData, and the tag passed with each
 * request equals its URL so replies can be told apart.
 */
public class CreateOrderActivity extends BaseActivity implements
		NetCallBack {

	public static final String TAG = "order";
	private TextView titleContent, titleRightTV;
	private ImageView titleBack;
	private LinearLayout currentPlayLL, zfbPlayLL, wxPlayLL, dormLL;
	private LinearLayout myAddressInfo, foodsContentLL, useCouponLL;
	private ClearEditText dormET, nameET, phoneET, remarkET;
	private ImageView currentPlayIV, zfbPlayIV, wxPlayIV;
	private TextView schoolAddress, orderPhone, useCoupon, needPlay, couponTitle,
			hasDeduction, totalPlay, shouldPlay, submit, playOnlineTV,couponMoney;
	/**
	 * Payment mode sent as paytype: 1 comes from the current_play_ll row (labelled cash on
	 * delivery), 2 from the zfb row (the default), 0 from the wx row; in mode 1 any chosen coupon
	 * is ignored.
	 */
	private int currentPlay = 2;
	private MakeOrderBean order;
	private OrderAddressBean currentAddress;
	private Dialog checkLoginPop;
	private Code smsCode;
	/**
	 * Order total parsed from order.getAll(); the amount due shown and checked is playTotal minus
	 * deductionMoney.
	 */
	private float playTotal = 0f;
	private float deductionMoney = 0f;
	private OrderTicketBean currentTicket = null;
	/**
	 * Verification code typed into the dialog; it stays empty until the dialog is confirmed and is
	 * sent as yzm either way.
	 */
	private String yzm = "";
	/**
	 * Set from the phone check reply (1 or 0) and sent with the order as state.
	 */
	private int state = 1;

	/**
	 * onStart applies and then clears both lists: each id in casherDelId is matched against
	 * getAdr_id and removed, and each entry of addAddress is inserted at the front of the order's
	 * addresses.
	 */
	public static List<String> casherDelId = new ArrayList<String>();
	public static List<OrderAddressBean> addAddress = new ArrayList<OrderAddressBean>();
	public static String SCHOOLNAME = "schoolName";
	public static String HOUSENAME = "houseName";
	public static final String HOUSEID = "HOUSEID";
	public static final String SCHOOLNAID = "SCHOOLNAID";
	private String houseName,schoolName,houseId,schooId;
	private LinearLayout couponUseDetailLL;

	/**
	 * Self-reference set in initContentView and cleared in onDestroy.
	 */
	public CreateOrderActivity activity;
	/**
	 * CHOICETICK is matched in onActivityResult; the address picker's reply is recognised by
	 * result code 2 instead of CHOICEADDRESS.
	 */
	public static final int CHOICEADDRESS = 1;
	public static final int CHOICETICK = 2;

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		// Each payment row sets currentPlay, moves the green check to itself, sets whether the
		// coupon row can be clicked, and calls ticketShow so the totals are recomputed.
		switch (arg0.getId()) {
		case R.id.title_textview_back:
			finish();
			break;
		case R.id.current_play_ll:
			currentPlay = 1;
			currentPlayIV.setImageResource(R.drawable.check_green);
			zfbPlayIV.setImageResource(R.drawable.uncheck);
			wxPlayIV.setImageResource(R.drawable.uncheck);
			// currentTicket is kept here, so switching back to another mode restores the coupon
			// label through checkTickText and its discount through ticketShow.
			useCouponLL.setClickable(false);
			useCoupon.setText("不可使用");
			ticketShow();
			break;
		case R.id.zfb_play_ll:
			currentPlay = 2;
			currentPlayIV.setImageResource(R.drawable.uncheck);
			wxPlayIV.setImageResource(R.drawable.uncheck);
			zfbPlayIV.setImageResource(R.drawable.check_green);
			useCouponLL.setClickable(true);
			checkTickText();
			ticketShow();
			break;
		case R.id.wx_play_ll:
			currentPlay = 0;
			currentPlayIV.setImageResource(R.drawable.uncheck);
			zfbPlayIV.setImageResource(R.drawable.uncheck);
			wxPlayIV.setImageResource(R.drawable.check_green);
			useCouponLL.setClickable(true);
			checkTickText();
			ticketShow();
			break;
		case R.id.my_address_info:
			intent.setClass(this, AddressManagerActivity.class);
			intent.putExtra("addressTag",order);
			startActivityForResult(intent, CHOICEADDRESS);
			break;
		case R.id.use_coupon_ll:
			intent.setClass(this, ChoiceCouponActivity.class);
			intent.putExtra("order", order);
			// Sends the chosen ticket id so the chooser knows the current selection.
			if (currentTicket != null) {
				intent.putExtra("id", currentTicket.getTk_id());
			}
			startActivityForResult(intent, CHOICETICK);
			break;
		case R.id.creat_order_submit:
			// With saved addresses the manual form is not checked at all, because the ||
			// short-circuits; otherwise checkInputData must pass.
			if (order.getAddress().size() > 0
					|| checkInputData()) {
				// No logged-in user: the phone is checked first and the order is posted later from
				// the dialog; a logged-in user posts straight away.
				if(MainActivity.user == null){
					sendSms(phoneET.getText().toString(),arg0);
				}else{
					gotoSubmit(arg0,MainActivity.user);
				}
			}
			break;
		default:
			break;
		}
	}
	
	private void sendSms(String phone,View view){
		// The reply comes back to getSuccessData under the testStuPhone tag, carrying the phone
		// built into the request by URL.bmsmsPhoneData.
		NetUtils.getCookNetData(this, this,"http://m.shop.example/Handler/App/Order.ashx?callBack=testStuPhone", URL.bmsmsPhoneData(phone),"http://m.shop.example/Handler/App/Order.ashx?callBack=testStuPhone", true, true,view,true);
	}
	private void initPop(String Content,final UserBean user){
		// A new dialog is built on every call, replacing checkLoginPop and smsCode, which
		// getSuccessData reads to tell a resend reply from a first reply.
		checkLoginPop = new Dialog(this);
		checkLoginPop.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pop_check_login_layout, null);
		checkLoginPop.show();
		checkLoginPop.setContentView(view);
		Code code = (Code) view.findViewById(R.id.get_code);
		smsCode = code;
		// Resending calls sendSms again; its reply arrives while this dialog is showing, so
		// getSuccessData only calls smsCode.time() and opens no second dialog.
		code.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				sendSms(phoneET.getText().toString(),arg0);
			}
		});
		code.time();
		TextView cannel = (TextView) view.findViewById(R.id.pop_cannel);
		TextView sure = (TextView) view.findViewById(R.id.pop_submit);
		TextView popMessageContent = (TextView) view.findViewById(R.id.pop_message_content);
		popMessageContent.setText(Content);
		final ClearEditText codeET = (ClearEditText) view.findViewById(R.id.pop_code_et);
		cannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				checkLoginPop.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty code only shows a toast; otherwise the code is stored in yzm before
				// gotoSubmit, because ordersubmit reads it from that field.
				if(Tool.isStringEmpty(codeET.getText().toString())){
					Tool.ToastShow(CreateOrderActivity.this,getResources().getString(R.string.sms_not_empty));
				}else{
					yzm = codeET.getText().toString();
					gotoSubmit(arg0,user);
				}
			}
		});
	}

	/**
	 * Builds the form fields for the PlaceOrder post. Address fields come from currentAddress when
	 * a logged-in user has saved addresses, and from the dorm, phone and name inputs otherwise;
	 * with no user, stuid and adrid are sent empty.
	 */
	private Map<String,String> ordersubmit(UserBean user){
		Map<String, String> data = new HashMap<String, String>();
		data.put("enter", "2");
		data.put("state", state+"");
		data.put("regtype", "2");
		data.put("imei", Tool.getImei(this));
		if (user != null) {
			data.put("stuid", user.getStu_id());
			if(order.getAddress() != null && order.getAddress().size()>0 ){
				if(currentAddress != null){
					data.put("txtroom", currentAddress.getAdr_room());
					data.put("txtPhone", currentAddress.getAdr_phone());
					data.put("txtname", currentAddress.getAdr_name());
					data.put("adrid", currentAddress.getAdr_id());
				}else{
					Tool.ToastShow(this, "没有收获地址");
				}
			}else{
				data.put("txtroom", dormET.getText().toString());
				data.put("txtPhone", phoneET.getText().toString());
				data.put("txtname", nameET.getText().toString());
				data.put("adrid", "");
			}
		} else {
			data.put("stuid", "");
			data.put("txtroom", dormET.getText().toString());
			data.put("txtPhone", phoneET.getText().toString());
			data.put("txtname", nameET.getText().toString());
			data.put("adrid", "");
		}
		// hidtkt stays empty with no ticket or in mode 1, so a coupon is sent only with the zfb or
		// wx mode.
		if (currentTicket == null) {
			data.put("hidtkt", "");
		} else {
			if (currentPlay == 1) {
				data.put("hidtkt", "");
			} else {
				data.put("hidtkt", currentTicket.getTk_id());
			}
		}
		data.put("yzm", yzm);
		data.put("paytype", currentPlay+"");
		data.put("bz", remarkET.getText().toString());
		// School and house ids come from the intent extras when a school id was passed, else from
		// the saved schoolID and houseID values.
		if(schooId==null){
			data.put("schid",Tool.getString(this,"schoolID", ""));
			data.put("hsid", Tool.getString(this,"houseID", ""));
		}else{
			data.put("schid",schooId);
			data.put("hsid", houseId);
		}
		data.put("agtid", order.getAgentID());
		Gson gson =new Gson();
		// Line items are sent as one JSON string built by Gson from order.getOrder().
		data.put("pros", gson.toJson(order.getOrder()));
		return data;
	}
	

	@Override
	protected void initContentView() {
		activity = this;
		setContentView(R.layout.activity_create_order_layout);
		// The order extra is required: without it the screen finishes; with it, getAll must parse
		// as a float, or Float.parseFloat throws NumberFormatException.
		Serializable o = getIntent().getSerializableExtra("order");
		
		// All four extras are optional; a null name or id falls back to saved values in initLayout
		// and ordersubmit.
		schoolName =  getIntent().getStringExtra(SCHOOLNAME);
		houseName =  getIntent().getStringExtra(HOUSENAME);
		houseId = getIntent().getStringExtra(HOUSEID);
		schooId = getIntent().getStringExtra(SCHOOLNAID);
		
		if (o == null) {
			finish();
		} else {
			order = (MakeOrderBean) o;
			playTotal = Float.parseFloat(order.getAll());
		}
	}

	@Override
	protected void initTitle() {
		titleBack = (ImageView) findViewById(R.id.title_textview_back);
		titleContent = (TextView) findViewById(R.id.title_textview_content);
		titleRightTV = (TextView) findViewById(R.id.title_textview_tv);
		titleBack.setOnClickListener(this);
		titleRightTV.setOnClickListener(this);
		titleContent.setText(R.string.create_order);
		titleRightTV.setVisibility(View.GONE);
	}

	@Override
	protected void initLayout() {
		currentPlayLL = (LinearLayout) findViewById(R.id.current_play_ll);
		zfbPlayLL = (LinearLayout) findViewById(R.id.zfb_play_ll);
		wxPlayLL = (LinearLayout) findViewById(R.id.wx_play_ll);
		dormLL = (LinearLayout) findViewById(R.id.dorm_ll);
		currentPlayIV = (ImageView) findViewById(R.id.current_play_iv);
		zfbPlayIV = (ImageView) findViewById(R.id.zfb_play_iv);
		wxPlayIV = (ImageView) findViewById(R.id.wx_play_iv);
		myAddressInfo = (LinearLayout) findViewById(R.id.my_address_info);
		schoolAddress = (TextView) findViewById(R.id.school_address);
		submit = (TextView) findViewById(R.id.creat_order_submit);
		orderPhone = (TextView) findViewById(R.id.order_phone);
		useCouponLL = (LinearLayout) findViewById(R.id.use_coupon_ll);
		useCoupon = (TextView) findViewById(R.id.use_coupon);
		needPlay = (TextView) findViewById(R.id.need_play);
		couponTitle = (TextView) findViewById(R.id.coupon_title);
		couponUseDetailLL = (LinearLayout) findViewById(R.id.coupon_use_detail_ll);
		hasDeduction = (TextView) findViewById(R.id.has_deduction);
		totalPlay = (TextView) findViewById(R.id.total_play);
		playOnlineTV = (TextView) findViewById(R.id.play_online_tv);
		shouldPlay = (TextView) findViewById(R.id.should_play);
		foodsContentLL = (LinearLayout) findViewById(R.id.foods_content_ll);
		dormET = (ClearEditText) findViewById(R.id.dorm_et);
		phoneET = (ClearEditText) findViewById(R.id.phone_et);
		nameET = (ClearEditText) findViewById(R.id.name_et);
		remarkET = (ClearEditText) findViewById(R.id.remark_et);
		couponMoney = (TextView) findViewById(R.id.coupon_money);
		
		currentPlayLL.setOnClickListener(this);
		zfbPlayLL.setOnClickListener(this);
		wxPlayLL.setOnClickListener(this);
		myAddressInfo.setOnClickListener(this);
		useCouponLL.setOnClickListener(this);
		submit.setOnClickListener(this);
		
		// The header shows the intent's school and house names when a house name was passed, else
		// the saved names joined with no separator.
		if(houseName!=null){
			schoolAddress.setText(schoolName+houseName);
		}else{
		schoolAddress.setText(Tool.getString(this, "schoolName", "")
				+ Tool.getString(this, "houseName", ""));
		}
		// A ticket count of "0" hides the coupon detail row; any other count makes the coupon row
		// clickable.
		useCoupon.setText("有" + order.getTkts() + "张可用");
		if ("0".equals(order.getTkts())) {
			couponUseDetailLL.setVisibility(View.GONE);
		} else {
			useCouponLL.setClickable(true);
		}
		// With no saved address the manual dorm form is shown; otherwise the first saved address
		// becomes currentAddress and is shown as name, room, then phone on a new line.
		if (order.getAddress().size() <= 0) {
			dormLL.setVisibility(View.VISIBLE);
			myAddressInfo.setVisibility(View.GONE);
		} else {
			dormLL.setVisibility(View.GONE);
			myAddressInfo.setVisibility(View.VISIBLE);
			currentAddress = order.getAddress().get(0);
			orderPhone.setText(currentAddress.getAdr_name() + " "
					+ currentAddress.getAdr_room() + "\n"
					+ currentAddress.getAdr_phone());
		}
		initFoodsContent(order.getOrder());
		// At first layout currentTicket is still null, so this shows the count of tickets
		// available.
		if (order.getTickets().size() > 0 && currentTicket == null) {
			checkTickText();
		}
		ticketShow();
	}

	/**
	 * Cash on delivery needs at least 5 due after the discount: a total of 6.00 with a 2.00 coupon
	 * gives 4.00, so the row is disabled and the red note shown. It is evaluated only in onStart.
	 */
	private void canPlayOnline() {
		if ((playTotal-deductionMoney) < 5f) {
			currentPlayLL.setClickable(false);
			playOnlineTV.setText(Html
					.fromHtml("货到付款<font color='#dd2f27'>(订单额需满￥5.00元)</font>"));
		} else {
			currentPlayLL.setClickable(true);
			playOnlineTV.setText("货到付款");
		}
	}

	/**
	 * The label reads as one ticket used when a ticket is chosen, else as the number of tickets
	 * available.
	 */
	private void checkTickText() {
		if (currentTicket != null) {
			useCoupon.setText("已使用1张");
		} else {
			useCoupon.setText("有" + order.getTkts() + "张可用");
		}
	}

	/**
	 * Sets deductionMoney to the ticket's tk_sum only when a ticket is chosen and the mode is not
	 * 1; otherwise it is 0 and the detail row hidden. couponTitle is hidden in every branch, and
	 * countPlay always runs afterwards.
	 */
	private void ticketShow() {
		if (currentTicket!=null) {
			if(currentPlay==1){
				couponUseDetailLL.setVisibility(View.GONE);
				couponTitle.setVisibility(View.GONE);
				deductionMoney = 0;
			}else{
				couponUseDetailLL.setVisibility(View.VISIBLE);
				couponMoney.setText(currentTicket.getTk_sum());
				couponTitle.setVisibility(View.GONE);
				deductionMoney = Float.parseFloat(currentTicket.getTk_sum());
			}
		}else{
			couponUseDetailLL.setVisibility(View.GONE);
			couponTitle.setVisibility(View.GONE);
			deductionMoney = 0;
		}
		countPlay();
	}
	
	/**
	 * With playTotal 20 and deductionMoney 3, both due fields show 17 and the discount shows 3,
	 * each formatted by Tool.getMoneyString, while the total 20 is drawn struck through.
	 */
	private void countPlay(){
		needPlay.setText("￥"+Tool.getMoneyString((playTotal-deductionMoney)));
		hasDeduction.setText("已优惠￥"+Tool.getMoneyString(deductionMoney));
		totalPlay.setText("￥"+Tool.getMoneyString(playTotal));
		shouldPlay.setText("￥"+Tool.getMoneyString((playTotal-deductionMoney)));
		totalPlay.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	}

	private void initFoodsContent(List<OrderOBean> data) {
		// Clearing first keeps a repeated call from duplicating rows; each row shows the item name
		// and "×" count with the line amount parsed from getAlls.
		foodsContentLL.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < data.size(); i++) {
			View view = inflater.inflate(R.layout.order_goods_item_layout, null);
			TextView name = (TextView) view.findViewById(R.id.foods_item_name);
			TextView num = (TextView) view.findViewById(R.id.foods_item_num);
			name.setText(data.get(i).getName());
			num.setText("×" + data.get(i).getNum() + " ￥"
					+ Tool.getMoneyString(Float.parseFloat(data.get(i).getAlls())));
			foodsContentLL.addView(view);
		}
	}

	/**
	 * The first empty field (dorm, then phone, then name) shows its toast and returns false; only
	 * when all are filled do the Tool phone and Chinese-name checks decide the result.
	 */
	private boolean checkInputData() {
		boolean bool = false;
		if (Tool.isStringEmpty(dormET.getText().toString())) {
			Tool.ToastShow(this, getResources().getString(R.string.dorm_not_empty));
		} else if (Tool.isStringEmpty(phoneET.getText().toString())) {
			Tool.ToastShow(this, getResources().getString(R.string.phone_not_empty));
		} else if (Tool.isStringEmpty(nameET.getText().toString())) {
			Tool.ToastShow(this, getResources().getString(R.string.name_not_empty));
		} else if (Tool.isPhoneNumber(phoneET.getText().toString(), this)
				&& Tool.isChinese(nameET.getText().toString(), this)) {
			bool = true;
		}
		return bool;
	}
	
	private void gotoSubmit(View view,UserBean user){
		// Posts the map from ordersubmit; the reply comes back under the PlaceOrder tag.
		NetUtils.postCookNetData(this, this, "http://m.shop.example/Handler/App/Order.ashx?callBack=PlaceOrder",ordersubmit(user),"http://m.shop.example/Handler/App/Order.ashx?callBack=PlaceOrder", true, true, view,true);
	}

	@Override
	public void getSuccessData(String netData, String tag) {
		Gson gson = new Gson();
		if ("http://m.shop.example/Handler/App/Order.ashx?callBack=testStuPhone".equals(tag)) {
			if(checkLoginPop!=null){
				if(checkLoginPop.isShowing()){
					smsCode.time();
				}else{
					UserBean casherLogin = gson.fromJson(netData, UserBean.class);
					if(casherLogin.getState()==1){
						state = 1;
						casherLogin.setStu_id("");
						initPop("验证后将直接登录",casherLogin);
					}else if(casherLogin.getState()==0){
						initPop("验证后将直接创建示例商城账号",null);
						state = 0;
					}
				}
			}else{
				UserBean casherLogin = gson.fromJson(netData, UserBean.class);
				if(casherLogin.getState()==1){
					state = 1;
					casherLogin.setStu_id("");
					initPop("验证后将直接登录",casherLogin);
				}else if(casherLogin.getState()==0){
					initPop("验证后将直接创建示例商城账号",null);
					state = 0;
				}
			}
		}
		if ("http://m.shop.example/Handler/App/Order.ashx?callBack=PlaceOrder".equals(tag)) {
			ProductOrderDetailBean pOrder = gson.fromJson(netData, ProductOrderDetailBean.class);
			// States 0, 2, 3 and 4 only show a toast and leave the screen open; state 1 is the
			// only success path.
			switch (pOrder.getState()) {
			case 0:
				Tool.ToastShow(this, "验证码丢失");
				break;
			case 1:
				if(checkLoginPop!=null){
					checkLoginPop.dismiss();
				}
				Intent intent = new Intent();
				intent.putExtra("data", pOrder);
				// On success the first returned student becomes the logged-in user and its id is
				// saved as userID before Tool.autoLogin runs.
				MainActivity.user = pOrder.getStudent().get(0);
				Tool.putString(CreateOrderActivity.this, "userID", pOrder.getStudent().get(0).getStu_id());
				Tool.autoLogin(this);
				// Modes 0 and 2 go to PlayActivity with open=1; mode 1 goes to OrderDetailActivity
				// with the first order's id. Both then close the shopping screen, set goOrder and
				// finish this screen.
				if ((currentPlay == 0) || (currentPlay==2)) {
					intent.setClass(CreateOrderActivity.this,PlayActivity.class);
					intent.putExtra("open",1);
					startActivity(intent);
				} else if (currentPlay == 1) {
					intent.setClass(CreateOrderActivity.this,OrderDetailActivity.class);
					intent.putExtra("id", pOrder.getOrder().get(0).getOrd_id());
					startActivity(intent);
				}
				ShoppingActivity.closeShopping();
				OrderDetailActivity.goOrder =true;
				finish();
				break;
			case 2:
				Tool.ToastShow(this, "验证码不正确");
				break;
			case 3:
				Tool.ToastShow(this, "超出库存");
				break;
			case 4:
				Tool.ToastShow(this, "下单失败");
				break;
			default:
				break;
			}
			Tool.eLog("结束了");
		}
	}
	

	@Override
	public void getErrorData(String errorData, String tag) {
		// Any failure, from either request, shows the same network toast and nothing is retried.
		Tool.ToastShow(this, "网络异常");

	}

	@Override
	protected void onStart() {
		// Runs before the address merge, on every return to this screen.
		canPlayOnline();
		// Inserting each new address at index 0 in turn reverses their order: addAddress [A, B]
		// gives [B, A, ...old].
		for(int i=0;i<addAddress.size();i++){
			order.getAddress().add(0, addAddress.get(i));
		}
		addAddress.clear();
		boolean delCurrentFlag = false;
		for(int i=0;i<casherDelId.size();i++){
			for(int j=0;j<order.getAddress().size();j++){
				if(casherDelId.get(i).equals(order.getAddress().get(j).getAdr_id())){
					// Deleting the shown address sets the flag, so the first remaining address is
					// shown in its place.
					if(casherDelId.get(i).equals(currentAddress.getAdr_id())){
						delCurrentFlag = true;
					}
					order.getAddress().remove(j);
				}
			}
		}
		// Both lists are emptied so each change is applied once.
		casherDelId.clear();
		if(order.getAddress().size()>0){
			if(delCurrentFlag){
				currentAddress = order.getAddress().get(0);
				orderPhone.setText(currentAddress.getAdr_name() + " "
						+ currentAddress.getAdr_room() + "\n"
						+ currentAddress.getAdr_phone());
			}
		}else{
			// When every address is gone, the screen switches back to the manual dorm form.
			dormLL.setVisibility(View.VISIBLE);
			myAddressInfo.setVisibility(View.GONE);
		}
		super.onStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// the address picker answers with result code 2
		if(resultCode==2&&data!=null&&(data.getSerializableExtra("id") instanceof OrderAddressBean)){
			currentAddress = (OrderAddressBean) data.getSerializableExtra("id");
			orderPhone.setText(currentAddress.getAdr_name() + " "
					+ currentAddress.getAdr_room() + "\n"
					+ currentAddress.getAdr_phone());
		}
		if(requestCode==CHOICETICK&&data!=null){
			// A missing or empty id clears the coupon; an id not found in order.getTickets()
			// leaves currentTicket unchanged. The label and totals are redrawn either way.
			if(data.getStringExtra("id") instanceof String){
				String id = data.getStringExtra("id");
				if(id != null && !Tool.isStringEmpty(id)){
					for(int i=0;i<order.getTickets().size();i++){
						if(order.getTickets().get(i).getTk_id().equals(id)){
							currentTicket = order.getTickets().get(i);
						}
					}
				}else{
					currentTicket = null;
				}
			}else{
				currentTicket = null;
			}
			checkTickText();
			ticketShow();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		activity = null;
		super.onDestroy();
	}

	public void addNewAddress(OrderAddressBean add){
	}
}
