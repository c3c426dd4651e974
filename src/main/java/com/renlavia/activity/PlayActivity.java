/*
 * Lets the user pay an order by splitting its discounted amount (ord_discount) between the account
 * balance and WeChat or Alipay. The order arrives as a serializable intent extra. choicePlayInit,
 * and later the balance checkbox, work out the part left for the external channel and keep it in
 * otherPlay. On submit, an order that uses some balance first goes to the server, whose JSON reply
 * in getSuccessData either completes the order or hands the remainder to otherPlay(). Otherwise
 * the whole amount goes straight to otherPlay(). Alipay results come back through mHandler, and a
 * success, like a fully balance-paid order, opens the order detail screen and finishes.
 */
package com.renlavia.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renlavia.bean.FundPayBean;
import com.renlavia.bean.ProductBean;
import com.renlavia.bean.ProductOrderDetailBean;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.net.URL;
import com.renlavia.tool.ALPlayTool;
import com.renlavia.tool.PayResult;
import com.renlavia.tool.Tool;
import com.renlavia.tool.WXPlayTool;

import java.io.Serializable;

/**
 * 支付方式选择
 */
public class PlayActivity extends BaseActivity implements NetCallBack {

	/* component */// 顶栏
	public static PlayActivity playactivity = null;
	private ImageView titleBack;
	private TextView titleContent;
	private TextView titleRightTV;

	/**
	 * Promotion row, filled from the order's act_des and act_count in initLayout.
	 */
	private LinearLayout activityLL;
	private TextView activityNameTV;
	private TextView activityMonenyTV;

	private TextView playName;
	private ImageView playIV;
	private TextView playAll;
	/**
	 * useUserMoney shows the balance and how much of it is used, showUserMoney the balance left
	 * afterwards, and needPlay the amount still due through WeChat or Alipay.
	 */
	private TextView useUserMoney;
	private TextView showUserMoney;
	private TextView needPlay;
	private CheckBox userCB;
	private CheckBox otherPlayCB;
	private TextView playSubmit;


	/**
	 * Order passed in through the DATATAG extra; only element 0 of getOrder() is ever read.
	 */
	private ProductOrderDetailBean order;
	/**
	 * Yuan left to pay through WeChat or Alipay; 0 means the balance covers the whole discounted
	 * amount.
	 */
	private float otherPlay=0;

	/**
	 * Intent extra keys: DATATAG carries the ProductOrderDetailBean, OPEN the isOpenDetail flag.
	 */
	public static final String DATATAG = "data";
	public static final String OPEN = "open";

	/**
	 * Order id of the WeChat payment in progress, set just before wxPlay and cleared in onDestroy.
	 */
	public static String wxID;
	public static boolean isfresh = false;

	private int isOpenDetail = 0;// 是否打开详情tag 0未打开 1打开

	/**
	 * Created in initContentView and passed to ALPlayTool.pay, which reports the Alipay result on
	 * it.
	 */
	private Handler mHandler;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play_submit:// 提交
			// otherPlay below ord_discount means part of the balance is used, so the server must
			// settle that part first. Example: discount 100 and balance 30 give otherPlay 70, so
			// the order goes to useMyCoin. With no balance used, otherPlay equals the discount and
			// goes straight to the external channel.
			if (otherPlay < Float.parseFloat(order.getOrder().get(0).getOrd_discount()))// 判断是否全部使用货币
				useMyCoin(v);// 使用货币提交
			else
				otherPlay(v, MainActivity.user.getStu_nickname() + "在线下单"
						+ Tool.getMoneyString(otherPlay) + "元");
			break;
		case R.id.title_textview_back:// 后退
			// Any nonzero OPEN value reopens the order detail screen before this one closes.
			if (isOpenDetail != 0) {
				Intent i = new Intent();
				i.setClass(this, OrderDetailActivity.class);
				i.putExtra("id", order.getOrder().get(0).getOrd_id());
				startActivity(i);
			}
			finish();
			break;
		}

	}

	/**
	 * 支付宝和微信支付
	 * 
	 * @param v
	 * @param subject
	 */
	private void otherPlay(View v, String subject) {
		// Here ord_pay 0 selects WeChat and 2 selects Alipay, the same codes choicePlayInit labels;
		// for any other value nothing happens.
		if (order.getOrder().get(0).getOrd_pay() == 0) {// 微信
			WXPlayTool pay = new WXPlayTool();
			wxID = order.getOrder().get(0).getOrd_id();
			pay.wxPlay(this, order.getOrder().get(0).getOrd_no(), otherPlay,
					subject);
		} else if (order.getOrder().get(0).getOrd_pay() == 2) {// 支付宝
			ALPlayTool.pay(v, this, mHandler, order.getOrder().get(0)
					.getOrd_id(), subject, Tool.getMoneyString(otherPlay));
		}
	}

	/**
	 * 使用货币
	 * 
	 * @param v
	 */
	private void useMyCoin(View v) {
		// The reply reaches getSuccessData or getErrorData, because this activity is the
		// NetCallBack. The request parameters are built from the order id only.
		NetUtils.postNetData(
				this,
				this,
				"http://shop.example/Handler/App/Order.ashx?callBack=SelectFundPay",
				URL.getMyOrderId(order.getOrder().get(0).getOrd_id()),
				"http://shop.example/Handler/App/Order.ashx?callBack=SelectFundPay",
				true, true, v, true);
	}

	@Override
	protected void initContentView() {
		// This static reference lets other classes reach the current instance, for example to
		// close it after a WeChat payment. onDestroy clears it.
		playactivity = this;
		setContentView(R.layout.activity_play_layout);

		// 接收数据
		Serializable order_data = getIntent().getSerializableExtra(DATATAG);
		isOpenDetail = getIntent().getIntExtra(OPEN, 0);
		// Without the order extra the activity finishes, and BaseActivity then skips initTitle and
		// initLayout, which read order.
		if (order_data != null)
			order = (ProductOrderDetailBean) order_data;
		else
			finish();

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Alipay result: msg.obj is the raw result string that PayResult parses.
				case 1:
					// 支付宝支付返回数据
					PayResult payResult = new PayResult((String) msg.obj);
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// Payment done: show the order, refresh the order list in MainActivity,
						// run Tool.autoLogin again, then close this screen.
						Intent i = new Intent();
						i.setClass(PlayActivity.this, OrderDetailActivity.class);
						i.putExtra("id", order.getOrder().get(0).getOrd_id());
						startActivity(i);
						MainActivity.refeshOrder();
						Tool.autoLogin(PlayActivity.this);
						finish();
					} else {
						// “8000”代表支付结果还在等待确认
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(PlayActivity.this, "支付结果确认中",
									Toast.LENGTH_SHORT).show();

						} else {
							// 其他值判断为支付失败
							Toast.makeText(PlayActivity.this, "支付失败",
									Toast.LENGTH_SHORT).show();

						}
					}
					break;
				// Case 2 shows whatever msg.obj holds as a check result.
				case 2:
					Toast.makeText(PlayActivity.this, "检查结果为：" + msg.obj,
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};

	}

	@Override
	protected void initTitle() {
		titleBack = (ImageView) findViewById(R.id.title_textview_back);

		titleContent = (TextView) findViewById(R.id.title_textview_content);
		titleRightTV = (TextView) findViewById(R.id.title_textview_tv);

		titleBack.setOnClickListener(this);
		titleRightTV.setOnClickListener(this);

		titleContent.setText(R.string.play_online);
		titleRightTV.setVisibility(View.GONE);

	}

	@Override
	protected void initLayout() {
		playName = (TextView) findViewById(R.id.play_name_tv);
		playIV = (ImageView) findViewById(R.id.play_icon_iv);
		playAll = (TextView) findViewById(R.id.should_play);
		useUserMoney = (TextView) findViewById(R.id.use_user_money);
		showUserMoney = (TextView) findViewById(R.id.show_user_money);
		needPlay = (TextView) findViewById(R.id.need_play);
		userCB = (CheckBox) findViewById(R.id.user_cb);
		otherPlayCB = (CheckBox) findViewById(R.id.other_play_cb);

		playSubmit = (TextView) findViewById(R.id.play_submit);
		activityLL = (LinearLayout) findViewById(R.id.activity_ll);
		// The promotion row is always shown, with act_count prefixed as a deduction.
		activityLL.setVisibility(View.VISIBLE);
		activityNameTV = (TextView) findViewById(R.id.activity_name_tv);
		activityMonenyTV = (TextView) findViewById(R.id.activity_money_tv);

		activityNameTV.setText(order.getOrder().get(0).getAct_des());
		activityMonenyTV.setText("-￥"
				+ order.getOrder().get(0).getAct_count());

		// Recomputes the three amounts and otherPlay whenever the balance checkbox changes.
		// choicePlayInit's own setChecked calls fire it too.
		userCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// Balance larger than the discount: discount 20 and balance 30 give used 20,
					// due 0.00, left 10.00 and otherPlay 0.
					if (Float.parseFloat(order.getOrder().get(0)
							.getOrd_discount()) < Float.parseFloat(MainActivity.user
							.getStu_fund()))// 判断是否全部使用货币
					{
						useUserMoney.setText("余额￥"
								+ Tool.getMoneyString(Float
										.parseFloat(MainActivity.user
												.getStu_fund()))
								+ "使用￥"
								+ Tool.getMoneyString(Float
										.parseFloat(order.getOrder().get(0)
												.getOrd_discount())));
						needPlay.setText("￥0.00");
						otherPlay = 0;
						showUserMoney
								.setText("￥"
										+ Tool.getMoneyString(Float
												.parseFloat(MainActivity.user
														.getStu_fund())
												- Float.parseFloat(order
														.getOrder().get(0)
														.getOrd_discount())));

					} else {
						useUserMoney.setText("余额￥"
								+ MainActivity.user.getStu_fund() + "使用￥"
								+ MainActivity.user.getStu_fund());
						needPlay.setText("￥"
								+ Tool.getMoneyString(Float.parseFloat(order
										.getOrder().get(0).getOrd_discount())
										- Float.parseFloat(MainActivity.user
												.getStu_fund())));
						otherPlay = Float.parseFloat(order.getOrder().get(0)
								.getOrd_discount())
								- Float.parseFloat(MainActivity.user
										.getStu_fund());
						showUserMoney.setText("￥0.00");
					}
				} else {
					// Unchecked: no balance is used, so the whole discounted amount is due
					// externally.
					useUserMoney.setText("余额￥" + MainActivity.user.getStu_fund()
							+ "使用￥0");
					needPlay.setText("￥"
							+ Tool.getMoneyString(Float.parseFloat(order
									.getOrder().get(0).getOrd_discount())));
					otherPlay = Float.parseFloat(order.getOrder().get(0)
							.getOrd_discount());
					showUserMoney.setText(String.valueOf(MainActivity.user.getStu_fund()));
				}

			}

		});

		// The listener is registered first, so the checkbox changes below run it. The final block
		// of choicePlayInit then overwrites the amounts and otherPlay, so its values are the ones
		// that stay.
		choicePlayInit(order);

		playSubmit.setOnClickListener(this);

	}

	/**
	 * 初始化
	 * 
	 * @param order
	 */
	private void choicePlayInit(ProductOrderDetailBean order) {
		if (order.getOrder().get(0).getOrd_pay() == 0) {
			playName.setText("微信");
			playIV.setImageResource(R.drawable.wxtb);
		} else if (order.getOrder().get(0).getOrd_pay() == 2) {
			playName.setText("支付宝");
			playIV.setImageResource(R.drawable.zfbtb);
		}

		// The total shows ord_sum, while every payment amount uses ord_discount.
		playAll.setText("￥"
				+ Tool.getMoneyString(Float.parseFloat(order.getOrder().get(0)
						.getOrd_sum())));

		// No positive balance: the balance checkbox is unchecked and locked.
		if (Float.parseFloat(MainActivity.user.getStu_fund()) <= 0) {
			userCB.setChecked(false);
			userCB.setClickable(false);

			otherPlayCB.setClickable(false);
			otherPlayCB.setChecked(true);
		}
		if (Float.parseFloat(MainActivity.user.getStu_fund()) < Float
				.parseFloat(order.getOrder().get(0).getOrd_discount())) {

			// Some balance but less than the discount: the balance is applied and the external
			// channel covers the rest.
			if (Float.parseFloat(MainActivity.user.getStu_fund()) > 0) {

				otherPlayCB.setClickable(false);
				otherPlayCB.setChecked(true);

				userCB.setChecked(true);
			} else {

				otherPlayCB.setClickable(false);
				otherPlayCB.setChecked(true);

				userCB.setChecked(false);

			}
		} else {

			// Balance covers the discount: the balance checkbox is checked and stays clickable. On
			// every path otherPlayCB ends checked and not clickable.
			userCB.setChecked(true);
			userCB.setClickable(true);

			otherPlayCB.setClickable(false);
			otherPlayCB.setChecked(true);

		}
		// 设置余额和支付（余额为负时不使用余额）
		if (Float.parseFloat(order.getOrder().get(0).getOrd_discount()) > Float
				.parseFloat(MainActivity.user.getStu_fund())) {
			useUserMoney.setText("余额￥"
					+ Tool.getMoneyString(Float.parseFloat(MainActivity.user
							.getStu_fund()))
					+ "使用￥"
					+ Tool.getMoneyString(Math.max(0, Float.parseFloat(MainActivity.user
							.getStu_fund()))));
			needPlay.setText("￥"
					+ Tool.getMoneyString(Float.parseFloat(order.getOrder()
							.get(0).getOrd_discount())
							- Math.max(0, Float.parseFloat(MainActivity.user.getStu_fund()))));
			otherPlay = Float.parseFloat(order.getOrder().get(0)
					.getOrd_discount())
					- Math.max(0, Float.parseFloat(MainActivity.user.getStu_fund()));
			showUserMoney.setText("￥0.00");
		} else {
			useUserMoney.setText("余额￥"
					+ Tool.getMoneyString(Float.parseFloat(MainActivity.user
							.getStu_fund())) + "  使用￥"
					+ Tool.getMoneyString(Float.parseFloat(order.getOrder()
							.get(0).getOrd_discount())));
			// Balance 80 and discount 50 show 30 left and set otherPlay to 0.
			showUserMoney.setText(Tool.getMoneyString(Float
					.parseFloat(MainActivity.user.getStu_fund())
					- Float.parseFloat(order.getOrder().get(0).getOrd_discount())));
			needPlay.setText("￥0.00");
			otherPlay = 0;
		}

	}

	@Override
	public void getSuccessData(String data, String callBack) {
		Gson gson = new Gson();
		// Reply state: 1 means the balance part is settled and the returned subject is used to pay
		// the rest externally. 2 means the order is fully paid. 0 or any other value is shown as a
		// failure.
		FundPayBean fpb = gson.fromJson(data, FundPayBean.class);
		if (fpb.getState() == 0)
			Tool.ToastShow(this, "支付失败");
		else if (fpb.getState() == 1) {
			otherPlay(playSubmit, fpb.getSubject());
		} else if (fpb.getState() == 2) {
			MainActivity.refeshOrder();
			Intent i = new Intent();
			i.setClass(this, OrderDetailActivity.class);
			// State 2 opens the order id from the reply, not the one in order.
			i.putExtra("id", fpb.getOrdid());
			startActivity(i);
			finish();
		} else {
			Tool.ToastShow(this, "支付失败");
		}
	}

	@Override
	public void getErrorData(String data, String callBack) {
		// Any network or server error is reported only as a failed payment.
		Tool.ToastShow(this, "支付失败");
	}

	@Override
	protected void onDestroy() {
		wxID = null;
		// Only clears the static reference if no newer instance has replaced it.
		if (playactivity == this) {
			playactivity = null;
		}
		super.onDestroy();
	}
	
	
}
