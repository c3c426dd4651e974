/*
 * Shows one order handed in through the constructor. onCreateView inflates the layout, initView
 * binds the views, and initData writes the order's fields into text views and builds one row per
 * product. Amounts arrive as strings and go through Float.parseFloat, so a non-numeric amount
 * throws NumberFormatException while the view is built. Tapping the shop row saves the order's
 * school and house ids and names with Tool.putString, opens ShoppingActivity with an
 * OrderAddressBean, and finishes the host activity. The repeat-order button only shows a toast.
 */
package com.renlavia.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavia.activity.ShoppingActivity;
import com.renlavia.bean.OrderAddressBean;
import com.renlavia.bean.OrderDetailBean;
import com.renlavia.bean.OrderDetailProductBean;
import com.renlavia.msshopping.R;
import com.renlavia.tool.Constant;
import com.renlavia.tool.Tool;

import java.util.List;

/**
 * The lint suppression covers the one-argument constructor. The order lives only in the field set
 * there, not in fragment arguments, so it must be non-null before onCreateView.
 */
@SuppressLint("ValidFragment")
public class OrderDetailFragment extends BaseFragment {
	private OrderDetailBean order;
	private TextView shop_detail_name;
	private TextView order_detail_privilege;
	private TextView order_detail_play;
	private TextView order_detail_id,order_detail_date,order_detail_playmodel,order_detail_phone,order_detail_address,order_detail_name,order_detail_remark;
	private LinearLayout orderfoodsContent;
	private TextView singleAgain;
	private LinearLayout shopLL;
	public OrderDetailFragment(OrderDetailBean order){
		this.order=order;
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.single_again:
			// Only a toast is shown; nothing is submitted.
			Tool.ToastShow(getActivity(), "再来一单");
			break;
		case R.id.shop_ll:
				//自动把地址添加到本地
				OrderAddressBean bean=new OrderAddressBean();
				// The bean is filled from the order: the house id comes from getShop(), and the
				// zone, school and house names from getZn(), getSch() and getHs().
				bean.setAdr_hseid(order.getShop());
				bean.setZone_name(order.getZn());
				bean.setSch_name(order.getSch());
				bean.setHs_name(order.getHs());
				
				//存入
				Tool.putString(getActivity(), "schoolID", order.getSchool());
				// The keys used here are fixed strings. houseName joins zone and house with no
				// separator, so zone "A" and house "3" are saved as "A3".
				Tool.putString(getActivity(), "schoolName", order.getSch());
				Tool.putString(getActivity(), "houseID", order.getShop());
				Tool.putString(getActivity(), "houseName", order.getZn()+order.getHs());
				Tool.putString(getActivity(), "wash", order.getHs_wstate());
				Tool.putString(getActivity(), "houseED", order.getEnHsid());
				Tool.putString(getActivity(), "schoolED", order.getEnSchid());
				Intent intent=new Intent();
				intent.setClass(getActivity(), ShoppingActivity.class);
				intent.putExtra("id", bean);
				startActivity(intent);
				// The activity is finished after starting ShoppingActivity, so pressing back from
				// there does not return to this detail screen.
				getActivity().finish();
			break;
		default:
			break;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_order_detail_layout, null);
		initView();
		return view;
	}
	private void initView() {
		shop_detail_name=(TextView) view.findViewById(R.id.shop_detail_name);
		order_detail_privilege=(TextView) view.findViewById(R.id.order_detail_privilege);
		order_detail_play=(TextView) view.findViewById(R.id.order_detail_play);
		order_detail_id=(TextView) view.findViewById(R.id.order_detail_id);
		order_detail_date=(TextView) view.findViewById(R.id.order_detail_date);
		order_detail_playmodel=(TextView) view.findViewById(R.id.order_detail_playmodel);
		order_detail_phone=(TextView) view.findViewById(R.id.order_detail_phone);
		order_detail_address=(TextView) view.findViewById(R.id.order_detail_address);
		order_detail_name=(TextView) view.findViewById(R.id.order_detail_name);
		order_detail_remark=(TextView) view.findViewById(R.id.order_detail_remark);
		orderfoodsContent=(LinearLayout) view.findViewById(R.id.order_detail_content);
		singleAgain=(TextView) view.findViewById(R.id.single_again);
		
		//店铺信息
		shopLL=(LinearLayout) view.findViewById(R.id.shop_ll);
		
		singleAgain.setOnClickListener(this);
		shopLL.setOnClickListener(this);
		// Called last, because initData writes into every view bound above.
		initData();
	}
	/**
	 * 根据传入的值显示
	 */
	private void initData(){
		shop_detail_name.setText(order.getHs());
		// The discount is total minus amount paid. For example, all "30.00" and sum "25.50" pass
		// 4.5 to Tool.getMoneyString, which is shown after the currency sign.
		order_detail_privilege.setText("￥"+Tool.getMoneyString(Float.parseFloat(order.getAll())-Float.parseFloat(order.getSum())));
		order_detail_play.setText("￥"+Tool.getMoneyString(Float.parseFloat(order.getSum())));
		order_detail_id.setText(order.getSn());
		order_detail_date.setText(order.getTm());
		// The payment-method text is whatever Constant.orderPlay returns for the order's pay
		// value.
		order_detail_playmodel.setText(Constant.orderPlay(order.getPay()));
		order_detail_phone.setText(order.getPh());
		// School, zone, house and room are joined with no separators.
		order_detail_address.setText(order.getSch()+order.getZn()+order.getHs()+order.getRom());
		order_detail_name.setText(order.getName());
		order_detail_remark.setText(order.getBzhu());
		//加载菜品
		contentInit(order.getPros());
	}
	/**加载菜品
	 * 
	 * @param products 菜品数据
	 */
	private void contentInit(List<OrderDetailProductBean> products){
		// products must not be null. An empty list leaves the item area empty.
		LayoutInflater inflater=LayoutInflater.from(getActivity());
		//清空
		orderfoodsContent.removeAllViews();
		// Inflates one order_detail_item row per product, in list order.
		for (int j = 0; j < products.size(); j++) {
			View view=inflater.inflate(R.layout.order_detail_item, null);//数据的显示
			TextView name=(TextView) view.findViewById(R.id.order_item_name);
			TextView num=(TextView) view.findViewById(R.id.order_item_num);
			name.setText(products.get(j).getOp_proname());
			// For quantity 2 and price "8", this shows "×2", four spaces, the currency sign, and
			// then Tool.getMoneyString(8.0).
			num.setText("×"+products.get(j).getOp_num()+"    ￥"+Tool.getMoneyString(Float.parseFloat(products.get(j).getOp_price())));
			orderfoodsContent.addView(view);
		}
	}
}
