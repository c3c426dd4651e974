/*
 * Lists the user's orders in a paged XListView. getOrderData requests page number `page` with
 * pageSize 10 while MainActivity.user is set, and NetUtils reports back through getSuccessData or
 * getErrorData. On success, the JSON is parsed with Gson into MyOrderListBean, the list is cleared
 * first if isfresh is set, then the page is appended and the adapter notified. Pull-to-refresh
 * resets page to 1 and sets isfresh, and load-more increments page. refeshData reloads every row
 * shown so far in one request, while refeshItem changes one order's state locally.
 */
package com.renlavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.renlavia.activity.MainActivity;
import com.renlavia.activity.PlayActivity;
import com.renlavia.adapter.OrderItemAdapter;
import com.renlavia.bean.MyOrderBean;
import com.renlavia.bean.MyOrderListBean;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.net.URL;
import com.renlavia.tool.Tool;
import com.renlavia.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment implements NetCallBack{

	private XListView orderList;
	private OrderItemAdapter adapter;
	/**
	 * This same list object is given to OrderItemAdapter and is only cleared and appended here,
	 * never reassigned.
	 */
	private List<MyOrderBean> data=new ArrayList<MyOrderBean>();
	private int page=1;
	private int pageSize=10;
	/**
	 * Marks that the next successful response should replace the list rather than extend it.
	 * clearIfRefresh consumes the flag.
	 */
	private boolean isfresh=false;
	@Override
	public void onClick(View arg0) {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_order_layout,null);
		initView();
		return view;
	}

	/**
	 * 界面初始化
	 */
	private void initView() {
		orderList=(XListView) view.findViewById(R.id.my_order_list);
		adapter=new OrderItemAdapter(getActivity(), data);
		orderList.setAdapter(adapter);
		//设置加载更多和刷新
		orderList.setPullLoadEnable(true);
		orderList.setPullRefreshEnable(true);
		closeError();
		setErrorDo(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getOrderData(true);
			}
		});
		//设置刷新
		orderList.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// A refresh restarts at page 1, and isfresh makes the next success drop the old
				// rows first.
				page=1;
				isfresh=true;
				getOrderData(false);
			}
			
			@Override
			public void onLoadMore() {
				// page is advanced before the request is sent.
				page++;
				getOrderData(false);
			}
		});
		Tool.eLog("调用数据");
		//获取数据
		getOrderData(true);
	}
	/**
	 * 获取订单数据
	 */
	private void getOrderData(boolean isShow){
		if (MainActivity.user!=null) {
			// The user id is read from preferences under "userID", defaulting to an empty string.
			NetUtils.getNetData(getActivity(), this, "http://m.shop.example/Handler/App/Order.ashx?callBack=LoadOrderById", URL.getOrder(Tool.getString(getActivity(), "userID", ""),pageSize+"", page+""), "http://m.shop.example/Handler/App/Order.ashx?callBack=LoadOrderById", true, isShow, null,false);
		}else {
			// With no logged-in user, no request is made and the empty-orders message is shown.
			showError(true, "亲你还没有订单哦");
		}
	}
	/**清空
	 * 
	 */
	private void clearIfRefresh(){
		// Runs only from getSuccessData, so a failed refresh keeps the rows already shown.
		if (isfresh) {
			data.clear();
			isfresh=false;
		}
	}
	/**单独更新一个数据
	 * @param id
	 */
	public void refeshItem(String id,int state){
		// Every matching order is updated, because the loop has no break.
		for (int i = 0; i < data.size(); i++) {
			if (id.equals(data.get(i).getOrd_id())) {
				data.get(i).setOrd_state(state);
			}
		}
		adapter.notifyDataSetChanged();
	}
	/**从web端加载最新的数据
	 * 
	 */
	public void refeshData(){
		isfresh=true;
		// Fetches page 1 with a size of pageSize*page, so after three pages it asks for 30 rows
		// and the refreshed list keeps its length.
		NetUtils.getNetData(getActivity(), this, "http://m.shop.example/Handler/App/Order.ashx?callBack=LoadOrderById", URL.getOrder(Tool.getString(getActivity(), "userID", ""),(pageSize*page)+"", "1"), "http://m.shop.example/Handler/App/Order.ashx?callBack=LoadOrderById", false, false, null,true);
	}
	@Override
	public void getSuccessData(String netData, String tag) {
		orderList.stopRefresh();
		orderList.stopLoadMore();
		closeError();
		Gson gson=new Gson();
		MyOrderListBean casherData=gson.fromJson(netData, MyOrderListBean.class);
		clearIfRefresh();
		//判断是否加载完
		if (page>1&&casherData.getOrder().size()==0) {
			orderList.setPullLoadEnable(false);
		}else {
			orderList.setPullLoadEnable(true);
		}
		for (int i = 0; i < casherData.getOrder().size(); i++) {
			data.add(casherData.getOrder().get(i));
		}
		adapter.notifyDataSetChanged();
		//判断加载的数据是否为0
		if (data.size()==0) {
			// The list is checked after appending, so the empty message appears only when nothing
			// at all has loaded.
			showError(false, "亲你还没有订单哦");
		}
	}

	@Override
	public void getErrorData(String errorData, String tag) {
		showError(true, "网络崩溃啦");
	}

	@Override
	public void onStart() {
		// PlayActivity.isfresh is reset before reloading, so only one of onStart or
		// onHiddenChanged acts on it.
		if (PlayActivity.isfresh) {
			isfresh=true;
			PlayActivity.isfresh=false;
			getOrderData(false);
		}
		super.onStart();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (PlayActivity.isfresh) {
			isfresh=true;
			PlayActivity.isfresh=false;
			getOrderData(false);
		}
		super.onHiddenChanged(hidden);
	}
	
}
