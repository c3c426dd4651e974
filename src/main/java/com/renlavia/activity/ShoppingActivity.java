/*
 * Shows the shop for one dormitory, keeps a shopping cart and turns the cart into an order. The
 * house id comes from the OrderAddressBean passed under ID, or else from the stored "houseID"
 * preference. initLayout wires the adapters and requests everything in one call. getSuccessData
 * then fills the category list, the item list and the banner. The adapters call back into
 * changeTypeFoods, addCart and checkData, and refreshCartNumber recomputes the count and the total
 * after every cart change. Submitting posts the cart, and the reply opens CreateOrderActivity; the
 * static choiceShop and activity are shared with other screens and cleared in onDestroy.
 */
package com.renlavia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.google.gson.Gson;
import com.renlavia.adapter.GoodsAdapter;
import com.renlavia.adapter.GoodsTypeAdapter;
import com.renlavia.adapter.ImageAdapter;
import com.renlavia.adapter.ShowCartItemAdapter;
import com.renlavia.bean.CasherBean;
import com.renlavia.bean.FoodsBean;
import com.renlavia.bean.FoodsTypeBean;
import com.renlavia.bean.ImageInfoBean;
import com.renlavia.bean.MakeOrderBean;
import com.renlavia.bean.OrderAddressBean;
import com.renlavia.bean.SHBean;
import com.renlavia.cache.ImageCache;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.net.URL;
import com.renlavia.tool.Tool;
import com.renlavia.widget.AutoScrollViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingActivity extends BaseActivity implements NetCallBack {
	// 跳转传值所用
	public static final String ID = "id";
	public static final String SCHOOLNAME = "schoolName";
	public static final String HOUSENAME = "houseName";
	public static final String CURRENTTYPE = "currentType";

	/**
	 * Static, so it outlives a single instance. When non-null it takes precedence over the stored
	 * preferences for the house id and the title.
	 */
	public static OrderAddressBean choiceShop;

	/**
	 * Static handle to the live instance, so closeShopping can finish it from elsewhere.
	 */
	public static ShoppingActivity activity;
	// 定义控件
	private AutoScrollViewPager shoppingBanner;
	private ListView goodsTypeList;
	private ListView goodsList;
	private ListView showCartList;
	private ImageView cartIcon;
	private LinearLayout showCartLL;
	private TextView choiseOk;
	private TextView cartNumber;
	private TextView totalPlay;
	private TextView clearAll;
	private TextView shopMessage;

	private ImageView titleBack;
	private TextView titleContent;
	private TextView titleRightTV;

	private TextView changeTV;

	// 定义适配器
	private GoodsTypeAdapter goodsTypeAdapter;
	private GoodsAdapter goodsAdapter;
	private ShowCartItemAdapter showCartItemAdapter;

	// 商品分类列表
	private List<FoodsTypeBean> casherType = new ArrayList<FoodsTypeBean>();
	// 当前展示的商品列表
	private List<FoodsBean> casherFoods = new ArrayList<FoodsBean>();
	// 购物车数据
	private List<FoodsBean> cartList = new ArrayList<FoodsBean>();
	// 轮播图片
	private List<ImageInfoBean> bannerData = new ArrayList<ImageInfoBean>();
	// 商店数据
	private SHBean shBean;
	// 宿舍id
	private String houseId = "";
	private String schoolId;
	// 学校名称,宿舍楼名称
	private String schoolName;
	private String houseName;

	/**
	 * Category name from the CURRENTTYPE extra. getSuccessData compares it with each category's
	 * type name to choose the category selected at first.
	 */
	private String currentType;
	// 图片展示
	private List<ImageView> bannerImageList = new ArrayList<ImageView>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_cart_ll:
			showCartLL.setVisibility(View.GONE);
			break;
		case R.id.shop_message_tv:
			// Before the shop data has loaded, a tap does nothing. The notice body is appended on
			// a new line only when it is non-empty.
			if (shBean != null) {
				if (shBean.getShop().get(0).getAgt_notice() != null
						&& !Tool.isStringEmpty(shBean.getShop().get(0)
								.getAgt_notice())) {
					initPop(shBean.getShop().get(0).getNotice_head() + "\n"
							+ shBean.getShop().get(0).getAgt_notice());
				} else {
					initPop(shBean.getShop().get(0).getNotice_head());
				}
			}
			break;
		case R.id.clear_all:
			clearCart();// 清空购物车
			break;
		case R.id.choise_ok:
			submitCart(v);
			// 去订单页
			break;
		case R.id.cart_icon:
			// The adapter is refreshed when the panel opens, because cartList may have changed
			// while it was hidden.
			if (showCartLL.getVisibility() == View.GONE) {
				showCartLL.setVisibility(View.VISIBLE);
				showCartItemAdapter.notifyDataSetChanged();
			} else {
				showCartLL.setVisibility(View.GONE);
			}
			break;
		case R.id.title_textview_back:
			finish();
			break;
		// Both the change link and the title open DormitoryActivity. On return, onStart runs
		// changeHouseId, which picks up the newly stored house id.
		case R.id.change_tv:
			Intent intentItem = new Intent();
			intentItem.setClass(this, DormitoryActivity.class);
			startActivity(intentItem);
			break;
		case R.id.title_textview_content:
			Intent intent = new Intent();
			intent.setClass(this, DormitoryActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initContentView() {
		activity = this;

		setContentView(R.layout.activity_shopping_layout);
		// 接收跳转附带的数据
		Serializable serializable = this.getIntent().getSerializableExtra(ID);
		if (serializable != null) {
			choiceShop = (OrderAddressBean) serializable;
		}

		if (choiceShop != null) {
			houseId = choiceShop.getAdr_hseid();
		} else {
			houseId = Tool.getString(this, "houseID",
					"");
		}
		closeError();

		// finish only schedules closing, so the line below still reads currentType.
		if (Tool.isStringEmpty(houseId)) {
			finish();
		}

		currentType = this.getIntent().getStringExtra(CURRENTTYPE);
	}

	@Override
	protected void initTitle() {

		titleBack = (ImageView) findViewById(R.id.title_textview_back);
		titleContent = (TextView) findViewById(R.id.title_textview_content);
		titleRightTV = (TextView) findViewById(R.id.title_textview_tv);

		titleBack.setOnClickListener(this);
		titleRightTV.setOnClickListener(this);
		titleRightTV.setVisibility(View.GONE);

		titleContent.setOnClickListener(this);

		changeTV = (TextView) findViewById(R.id.change_tv);
		changeTV.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		// Runs on every return to this screen. With choiceShop set, the title and ids come from
		// it. Otherwise the title comes from the stored names and changeHouseId reloads if the
		// stored house changed.
		if (choiceShop != null) {
			titleContent.setText(choiceShop.getSch_name()
					+ choiceShop.getZone_name() + choiceShop.getHs_name());
			schoolId = choiceShop.getSch_id();
			houseId = choiceShop.getAdr_hseid();
		} else {
			if (!Tool.isStringEmpty(Tool.getString(this,
					"schoolName", ""))
					&& !Tool.isStringEmpty(Tool.getString(this,
							"houseName", ""))) {
				titleContent
						.setText(Tool.getString(this,
								"schoolName", "")
								+ Tool.getString(this,
										"houseName",
										""));
			}
			changeHouseId();
		}

		super.onStart();
	}

	@Override
	protected void initLayout() {

		shoppingBanner = (AutoScrollViewPager) findViewById(R.id.shopping_banner_asvp);
		goodsTypeList = (ListView) findViewById(R.id.goods_type_list);
		goodsList = (ListView) findViewById(R.id.goods_list);
		showCartList = (ListView) findViewById(R.id.show_cart_list);
		cartIcon = (ImageView) findViewById(R.id.cart_icon);
		showCartLL = (LinearLayout) findViewById(R.id.show_cart_ll);
		choiseOk = (TextView) findViewById(R.id.choise_ok);
		cartNumber = (TextView) findViewById(R.id.cart_number);
		totalPlay = (TextView) findViewById(R.id.total_play);
		clearAll = (TextView) findViewById(R.id.clear_all);
		shopMessage = (TextView) findViewById(R.id.shop_message_tv);
		shopMessage.setOnClickListener(this);

		// 调整轮播图高度
		Tool.initViewFrameLayoutHeight(this, shoppingBanner, 375, 100);
		// 设置监听
		cartIcon.setOnClickListener(this);
		choiseOk.setOnClickListener(this);
		showCartLL.setOnClickListener(this);
		clearAll.setOnClickListener(this);

		// The adapters hold these same list instances. The lists must therefore be changed in
		// place with clear and add, never reassigned, for notifyDataSetChanged to show the
		// changes.
		goodsTypeAdapter = new GoodsTypeAdapter(this, casherType, this);
		goodsAdapter = new GoodsAdapter(casherFoods, this, this);
		showCartItemAdapter = new ShowCartItemAdapter(cartList, this, this);
		goodsList.setAdapter(goodsAdapter);
		goodsTypeList.setAdapter(goodsTypeAdapter);
		showCartList.setAdapter(showCartItemAdapter);

		// The tag equals the request URL. getSuccessData and getErrorData compare against it to
		// route the reply.
		getHouseAndHotInfo(null);// 请求宿舍和特色信息

		refreshCartNumber();

		shopMessage.setSingleLine(true);
		shopMessage.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		shopMessage.setMarqueeRepeatLimit(-1);
	}

	// 请求当前宿舍的商店和商品信息
	private void getHouseAndHotInfo(View v) {
		NetUtils.getNetData(this, this, "http://shop.example/Handler/App/Order.ashx?callBack=loadAllProducts",
				URL.getShop(houseId), "http://shop.example/Handler/App/Order.ashx?callBack=loadAllProducts", true, true, v,
				false);
	}

	// 当Goodstype点击事件，获取carmeal列表内容
	public void changeTypeFoods(FoodsTypeBean changeBean) {
		casherFoods.clear();
		for (int i = 0; i < changeBean.getPros().size(); i++) {
			casherFoods.add(changeBean.getPros().get(i));
		}
		goodsAdapter.notifyDataSetChanged();
		goodsList.setSelection(0);
	}

	// 查询当前的好菜和商品分类列表的商品数据是否一致，显示相应的数据
	public void checkData(FoodsBean foodsBean) {

		// One product can appear both in the hot list and in its category as separate objects. Its
		// buy_number is therefore copied to every entry with the same ap_proid, so both views show
		// the same count.
		for (int i = 0; i < shBean.getHotpro().size(); i++) {
			if (foodsBean.getAp_proid().equals(
					shBean.getHotpro().get(i).getAp_proid())) {
				shBean.getHotpro().get(i)
						.setBuy_number(foodsBean.getBuy_number());
			}
		}

		for (int i = 0; i < shBean.getPros().size(); i++) {
			for (int j = 0; j < shBean.getPros().get(i).getPros().size(); j++) {
				if (foodsBean.getAp_proid().equals(
						shBean.getPros().get(i).getPros().get(j).getAp_proid())) {
					shBean.getPros().get(i).getPros().get(j)
							.setBuy_number(foodsBean.getBuy_number());
				}
			}
		}
		goodsAdapter.notifyDataSetChanged();
	}

	/**
	 * Adds the object only if no cart entry has the same ap_proid. It is removed again once its
	 * count is zero or below; for example, a count going from 1 to 0 drops it from the cart.
	 */
	public void addCart(FoodsBean foodsBean) {
		boolean flag = true;
		for (int i = 0; i < cartList.size(); i++) {
			if (cartList.get(i).getAp_proid().equals(foodsBean.getAp_proid())) {
				flag = false;
			}
		}
		if (flag) {
			cartList.add(foodsBean);
		}

		if (foodsBean.getBuy_number() <= 0) {
			cartList.remove(foodsBean);
		}

		refreshCartNumber();
	}

	// 清空购物车
	private void clearCart() {

		// Each item is zeroed and synced through checkData before the list is emptied, so the item
		// rows also drop back to 0.
		for (int i = 0; i < cartList.size(); i++) {
			cartList.get(i).setBuy_number(0);
			checkData(cartList.get(i));
		}
		cartList.clear();
		refreshCartNumber();
	}

	// 计算总价,刷新购物车状态
	private void refreshCartNumber() {

		// 数量
		if (cartList.size() == 0) {
			cartNumber.setVisibility(View.VISIBLE);
			showCartLL.setVisibility(View.GONE);
		} else {
			cartNumber.setVisibility(View.VISIBLE);
		}

		// Item count is the sum of buy_number; counts of 2 and 3 display "5".
		int total = 0;
		for (int i = 0; i < cartList.size(); i++) {
			total += cartList.get(i).getBuy_number();
		}
		cartNumber.setText(total + "");

		// 金额
		float buyTotal = 0;
		// Total is price times count, summed. For example, "2.50" x 2 plus "1.00" x 3 gives 8.0. A
		// price string that is not a number makes parseFloat throw.
		for (int i = 0; i < cartList.size(); i++) {
			float buyNumber = cartList.get(i).getBuy_number();
			buyTotal += Float.parseFloat(cartList.get(i).getPro_saleprice())
					* buyNumber;
		}
		totalPlay.setText("￥" + Tool.getMoneyString(buyTotal));

		// Submitting is disabled and greyed out while the total is zero or below.
		if (buyTotal <= 0) {
			choiseOk.setClickable(false);
			choiseOk.setBackgroundResource(R.color.font_gray);
		} else {
			choiseOk.setClickable(true);
			choiseOk.setBackgroundResource(R.color.red_bg);
		}

	}

	@Override
	public void getSuccessData(String netData, String tag) {

		closeError();
		Gson gson = new Gson();
		// 热卖和商品列表数据 显示跟新
		if ("http://shop.example/Handler/App/Order.ashx?callBack=loadAllProducts".equals(tag)) {
			shBean = gson.fromJson(netData, SHBean.class);
			// With no shop entry, an error is shown and processing stops. Everything after this
			// reads shop entry 0.
			if (shBean.getShop().size() <= 0) {
				showError(false, "该商店没有商品啦");
				return;
			} else {
				shopMessage.setText(shBean.getShop().get(0).getNotice_head()
						+ "   " + shBean.getShop().get(0).getAgt_notice());
				int currunt = 0;
				if (shBean != null) {// 展示好菜

					FoodsTypeBean hot = new FoodsTypeBean();
					hot.setTypeName("热卖");

					// setRest is false only when the shop state equals 1.
					if (shBean.getShop().get(0).getState() == 1) {
						goodsAdapter.setRest(false);
					} else {
						goodsAdapter.setRest(true);
					}

					// The "热卖" pseudo-category is added first, and only when there are hot items.
					// Those items also fill the initially shown list.
					hot.setPros(shBean.getHotpro());
					if (shBean.getHotpro().size() > 0) {
						casherType.add(hot);
					}
					for (int i = 0; i < shBean.getHotpro().size(); i++) {
						casherFoods.add(shBean.getHotpro().get(i));
					}
					for (int i = 0; i < shBean.getPros().size(); i++) {
						casherType.add(shBean.getPros().get(i));

						// The index counts the hot entry if it is present. For example, with hot
						// items and a match at category 1, casherType has size 3 after the add, so
						// currunt is 2.
						if (currentType != null
								&& !Tool.isStringEmpty(currentType)
								&& currentType.equals(shBean.getPros().get(i)
										.getTypeName())) {
							currunt = casherType.size() - 1;
						}
					}

					if (shBean.getWebMap() != null) {
						bannerData.clear();

						for (int i = 0; i < shBean.getWebMap().size(); i++) {
							bannerData.add(shBean.getWebMap().get(i));
						}
						// 首尾各补一张，用于循环轮播
						if (bannerData.size() > 0) {
							bannerData.add(0, bannerData.get(bannerData.size() - 1));
							bannerData.add(bannerData.get(1));
						}

						getNetWorkIV(bannerData);
					}
				}
				goodsTypeAdapter.notifyDataSetChanged();
				goodsTypeAdapter.selectCurrentItem(currunt);
				goodsAdapter.notifyDataSetChanged();
				// Fewer than two entries shows the empty-shop message. That covers a lone hot
				// category and also a single real category without hot items.
				if (casherType.size() < 2) {
					showError(false, "该商店没有商品啦");
				}
			}
		}
		// 订单列表数据 显示跟新
		if ("http://shop.example/Handler/App/Order.ashx?callBack=GetOrderPros".equals(tag)) {
			MakeOrderBean order = gson.fromJson(netData, MakeOrderBean.class);
			if (order != null) {
				order.setAgentID(shBean.getShop().get(0).getAgt_id());
				Intent intent = new Intent();
				intent.setClass(this, CreateOrderActivity.class);
				intent.putExtra("order", order);
				if (choiceShop != null) {
					intent.putExtra(CreateOrderActivity.SCHOOLNAME,
							choiceShop.getSch_name());
					intent.putExtra(CreateOrderActivity.HOUSENAME,
							choiceShop.getZone_name() + choiceShop.getHs_name());
					intent.putExtra("SCHOOLNAID", choiceShop.getSch_id());
					intent.putExtra("HOUSEID", choiceShop.getAdr_hseid());
				}
				this.startActivityForResult(intent, 1);
			} else {
				Tool.ToastShow(this, "提交失败");
			}
		}
	}

	/**
	 * Counts the finished image requests of the current banner batch, whether they succeeded or
	 * failed. It returns to 0 once the whole batch is done.
	 */
	int loadedCount = 0;

	/**
	 * Makes one ImageView per banner entry, padded ones included, and loads the host plus map_img.
	 * Whichever callback completes the last request builds the adapter. Scrolling and cycling are
	 * enabled only above 3 entries, which means two or more real images after padding: one image
	 * gives 3 entries and stays still, two give 4.
	 */
	private void getNetWorkIV(final List<ImageInfoBean> list) {
		// 共用 NetUtils 的HTTP请求队列
		RequestQueue requestQueue = NetUtils.getRequestQueue();
		for (int i = 0; i < list.size(); i++) {
			final ImageView item = new ImageView(this);
			item.setScaleType(ImageView.ScaleType.FIT_XY);
			bannerImageList.add(item);
			ImageRequest imageRequest = new ImageRequest("http://shop.example"
					+ list.get(i).getMap_img(), new Response.Listener<Bitmap>() {
				@Override
				public void onResponse(Bitmap response) {
					loadedCount++;

					item.setImageBitmap(response);
					if (loadedCount == list.size()) {
						shoppingBanner.setData(bannerData,
								new ImageAdapter(bannerImageList, bannerData,
										ShoppingActivity.this, ImageCache
												.getImageLoader()));
						if (bannerData.size() > 3) {
							shoppingBanner.setScroll(true);
							shoppingBanner.setCycle(true);
						} else {
							shoppingBanner.setScroll(false);
							shoppingBanner.setCycle(false);
						}
						loadedCount = 0;
					}
				}
			}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					loadedCount++;
					// A failed image shows the launcher icon and still counts, so the banner is
					// set even when some images fail.
					item.setImageResource(R.drawable.ic_launcher);
					if (loadedCount == list.size()) {
						shoppingBanner.setData(bannerData,
								new ImageAdapter(bannerImageList, bannerData,
										ShoppingActivity.this, ImageCache
												.getImageLoader()));
						if (bannerData.size() > 3) {
							shoppingBanner.setScroll(true);
							shoppingBanner.setCycle(true);
						} else {
							shoppingBanner.setScroll(false);
							shoppingBanner.setCycle(false);
						}
						loadedCount = 0;
					}
				}
			});
			requestQueue.add(imageRequest);
		}
	}

	// 进入之前改变宿舍
	private void changeHouseId() {

		// Acts only when the stored house id differs from the current one. It empties every list
		// and adapter, then calls clearCart on the already empty cart, which just refreshes the
		// count and button, and then reloads for the new house.
		if (!houseId.equals(Tool.getString(ShoppingActivity.this,
				"houseID", ""))) {
			casherFoods.clear();
			cartList.clear();
			casherType.clear();
			bannerData.clear();
			bannerImageList.clear();
			shopMessage.setText("");
			goodsTypeAdapter.notifyDataSetChanged();
			goodsAdapter.notifyDataSetChanged();
			showCartItemAdapter.notifyDataSetChanged();
			clearCart();

			houseId = Tool.getString(ShoppingActivity.this,
					"houseID", "");

			getHouseAndHotInfo(null);
		}

	}

	@Override
	public void getErrorData(String errorData, String tag) {
		// A failed product load shows a retry overlay, and retrying re-sends with the tapped view.
		// Failures with any other tag only show a toast.
		if (tag.equals("http://shop.example/Handler/App/Order.ashx?callBack=loadAllProducts")) {
			showError(true, "网络崩溃啦");
			setErrorAction(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getHouseAndHotInfo(v);
				}
			});
		} else {
			Tool.ToastShow(this, "网络异常");
		}
	}

	/**
	 * The logged-in user's id is sent when there is one, otherwise an empty string. Shop 0's agent
	 * id and the current houseId are sent with the serialized cart.
	 */
	private void submitCart(View v) {
		if (MainActivity.user != null) {// 存在已经登录的用户
			NetUtils.postNetData(this, this, "http://shop.example/Handler/App/Order.ashx?callBack=GetOrderPros",
					URL.getCartSubmit(dataChange(), MainActivity.user
							.getStu_id(), shBean.getShop().get(0).getAgt_id(),
							houseId), "http://shop.example/Handler/App/Order.ashx?callBack=GetOrderPros", true, true,
					v, true);
		} else {
			NetUtils.postNetData(this, this, "http://shop.example/Handler/App/Order.ashx?callBack=GetOrderPros",
					URL.getCartSubmit(dataChange(), "", shBean.getShop()
							.get(0).getAgt_id(), houseId),
					"http://shop.example/Handler/App/Order.ashx?callBack=GetOrderPros", true, true, v, true);
		}
	}

	/**
	 * Builds a JSON array with one CasherBean per cart entry, holding product id, name and count.
	 * The count is a string, so a quantity of 2 is sent as "2".
	 */
	private String dataChange() {
		Gson gson = new Gson();
		List<CasherBean> data = new ArrayList<CasherBean>();
		for (int i = 0; i < cartList.size(); i++) {
			CasherBean item = new CasherBean();
			item.setPro(cartList.get(i).getAp_proid());
			item.setName(cartList.get(i).getPro_name());
			item.setNum(cartList.get(i).getBuy_number() + "");

			data.add(item);
		}
		return gson.toJson(data);
	}

	/**
	 * The window background is made transparent so that only the inflated layout's own look shows.
	 * The content view is set after show, and the close text dismisses the dialog.
	 */
	private void initPop(String Content) {
		// 加载弹窗的布局文件
		final Dialog noticePop = new Dialog(this);

		noticePop.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View noticeView = inflater.inflate(
				R.layout.dialog_message_layout, null);

		noticePop.show();
		noticePop.setContentView(noticeView);
		TextView close = (TextView) noticeView
				.findViewById(R.id.message_title_back);
		TextView content = (TextView) noticeView
				.findViewById(R.id.message_content);
		content.setText(Content);

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				noticePop.dismiss();
			}
		});
	}

	// 供外部关闭本页面
	public static void closeShopping() {
		if (activity != null) {
			activity.finish();
		}
	}

	@Override
	protected void onDestroy() {
		choiceShop = null;
		activity = null;
		super.onDestroy();
	}

}
