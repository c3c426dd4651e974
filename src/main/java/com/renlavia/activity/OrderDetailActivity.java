/*
 * Shows one order, picked by the id passed in the launching intent, and offers the actions its
 * state allows. Startup loads the order with a GET request; getSuccessData stores it in `order`,
 * builds a two-page ViewPager (status page, then detail page) and calls initBottom to label the
 * bottom buttons by state. Until that first load succeeds, `order` is null and onClick ignores
 * every button. Paying, cancelling or confirming receipt sends its own request. On success, each
 * of these finishes this screen and opens a new one (a fresh copy of this screen, or the payment
 * result screen).
 */
package com.renlavia.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renlavia.adapter.MyFragmentPagerAdapter;
import com.renlavia.bean.CheckBean;
import com.renlavia.bean.OrderDetailBean;
import com.renlavia.bean.OrderXmlBean;
import com.renlavia.bean.ProductBean;
import com.renlavia.bean.ProductOrderDetailBean;
import com.renlavia.bean.StateBean;
import com.renlavia.fragment.OrderDetailFragment;
import com.renlavia.fragment.OrderStatusFragment;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.net.URL;
import com.renlavia.tool.Tool;

import java.util.ArrayList;
import java.util.List;

/**订单详情界面*/
public class OrderDetailActivity extends BaseActivity implements NetCallBack{

    /**
     * Intent extra key for the order id; initContentView reads it, and the cancel, confirm and
     * failed-pay paths write it when they reopen this screen.
     */
    public static final String IDTAG = "id";	//id标签
    private MyFragmentPagerAdapter adapter;
    private FragmentManager fragmentManager;	//fragment管理
    private List<String> fragmentTag = new ArrayList<String>();
    /**
     * Stays null until getSuccessData parses a response; the click handlers and the phone icon
     * check it before reading order fields.
     */
    private OrderXmlBean order; //　订单数据

    private TextView titleContent;
    private ImageView back;
    private ImageView phone;
    /**
     * Static flag shared by every instance: when true, the back arrow also calls
     * MainActivity.gotoOrder before finishing; onDestroy sets it back to false.
     */
    public static  boolean goOrder = false;

    /**
     * Bottom-bar buttons whose text and visibility initBottom sets from the order state; both are
     * routed to onClick.
     */
    private TextView leftBtn,rightBtn;
    private RadioButton orderStatusRB,orderDetailRB;
    private ViewPager viewPager;
    private LinearLayout detailBottomLL;

    /**
     * Read once in initContentView and sent as a parameter on every request this screen makes.
     */
    private String orderId; //订单ID

    /**
     * 点击操作
     * */
    @Override
    public void onClick(View view) {
        // One Intent is built here and reused by whichever branch below needs to start an
        // activity, including the pay callback that runs later.
        Intent intent = new Intent();
        // Nothing responds, not even the two tab radio buttons, until getSuccessData has set
        // `order`.
        if(order!=null){
            switch(view.getId()){
                case R.id.left_btn:
                    delDialog(this);
                    break;
                case R.id.right_btn:

                    //根据当前订单状态执行对应操作
                    switch (order.getOrderDetail().getOrderstate()) {
                        case 0:
                            // State 0 (labelled "pay now"): POST a pay request for this order id;
                            // the balance the server returns comes back in a CheckBean.
                            NetUtils.postNetData(OrderDetailActivity.this, new NetCallBack() {
                                @Override
                                public void getSuccessData(String netData, String tag) {
                                    Gson gson = new Gson();
                                    CheckBean myCheckBean = gson.fromJson(netData, CheckBean.class);//获取反应用户余额

                                    // The cached user's balance is overwritten whether or not the
                                    // payment succeeded, as long as a user object is held.
                                    if(MainActivity.user!=null)
                                        MainActivity.user.setStu_fund(myCheckBean.getFund());//重置用户余额

                                    // State 1 means paid: open the payment result screen with a
                                    // converted copy of the order. Any other state shows a failure
                                    // toast and reopens this screen with the same id, so the order
                                    // is loaded again.
                                    if (myCheckBean.getState() == 1) {
                                        //如果支付成功转跳到支付成功界面
                                        intent.setClass(OrderDetailActivity.this,PlayActivity.class);
                                        intent.putExtra("data",changgeData(order.getOrderDetail()));
                                        startActivity(intent);
                                        OrderDetailActivity.this.finish();
                                    } else {
                                        Tool.ToastShow(OrderDetailActivity.this,"支付失败，请刷新再试");
                                        intent.setClass(OrderDetailActivity.this,OrderDetailActivity.class);
                                        intent.putExtra("id",orderId);
                                        startActivity(intent);
                                        OrderDetailActivity.this.finish();
                                    }

                                }

                                // Network errors on the pay request are ignored, so the screen
                                // stays as it was.
                                @Override
                                public void getErrorData(String errorData, String tag) {
                                }
                            },"http://m.shop.example/Handler/App/Order.ashx?callBack=OrderListPay", URL.getMyOrderId(orderId),
                                    "http://m.shop.example/Handler/App/Order.ashx?callBack=OrderListPay",true,true,view,true);
                            break;
                        // States 1, 3 and 4 all show "go browse" and share this navigation.
                        case 1:

                            //首先验证是否存在大学ID,如果不存在跳转到大学选择界面
                            if(Tool.isStringEmpty(Tool.getString(OrderDetailActivity.this,"schoolID",""))||
                                    Tool.isStringEmpty(Tool.getString(OrderDetailActivity.this,"schoolID",""))){
                                intent.setClass(OrderDetailActivity.this,SnackBarActivity.class);
                                startActivity(intent);
                            }else{
                                //否则直接跳转到附近商铺界面
                                intent.setClass(OrderDetailActivity.this,ShoppingActivity.class);
                                startActivity(intent);
                                OrderDetailActivity.this.finish();
                            }
                            break;
                        // State 2 ("confirm receipt") asks for confirmation first; the request is
                        // only sent from that dialog.
                        case 2:
                            sureDialog(OrderDetailActivity.this);
                            break;
                        case 3:
                            //首先验证是否存在大学ID,如果不存在跳转到大学选择界面
                            if(Tool.isStringEmpty(Tool.getString(OrderDetailActivity.this,"schoolID",""))||
                                    Tool.isStringEmpty(Tool.getString(OrderDetailActivity.this,"schoolID",""))){
                                intent.setClass(OrderDetailActivity.this,SnackBarActivity.class);
                                startActivity(intent);
                            }else{
                                //否则直接跳转到附近商铺界面
                                intent.setClass(OrderDetailActivity.this,ShoppingActivity.class);
                                startActivity(intent);
                                OrderDetailActivity.this.finish();
                            }
                            break;
                        case 4:
                            //首先验证是否存在大学ID,如果不存在跳转到大学选择界面
                            if(Tool.isStringEmpty(Tool.getString(OrderDetailActivity.this,"schoolID",""))||
                                    Tool.isStringEmpty(Tool.getString(OrderDetailActivity.this,"schoolID",""))){
                                intent.setClass(OrderDetailActivity.this,SnackBarActivity.class);
                                startActivity(intent);
                            }else{
                                //否则直接跳转到附近商铺界面
                                intent.setClass(OrderDetailActivity.this,ShoppingActivity.class);
                                startActivity(intent);
                                OrderDetailActivity.this.finish();
                            }
                            break;
                    }
                    break;
                // The tab radio buttons only move the pager; adapter is non-null only after a
                // successful load, so an earlier tap does nothing.
                case R.id.order_status_rb:
                    if(adapter!=null)
                        viewPager.setCurrentItem(0);
                    break;
                case R.id.order_detail_rb:
                    if(adapter!=null)
                       viewPager.setCurrentItem(1);
                    break;
            }
        }
    }

    /**
     *初始化内容
     * */
    @Override
    protected void initContentView() {
        // Reads the order id before any request is made; a missing id closes the screen.
        setContentView(R.layout.activity_order_detail_layout);
        fragmentManager = getSupportFragmentManager();
        orderId = getIntent().getStringExtra(IDTAG);
        // finish() only asks for the activity to close, so closeError below still runs.
        if(orderId==null){
            finish();
        }
        closeError();
    }

    /** 初始化标题*/

    @Override
    protected void initTitle() {
        titleContent = (TextView)findViewById(R.id.title_imageview_content);
        back = (ImageView)findViewById(R.id.title_imageview_back);
        phone = (ImageView)findViewById(R.id.title_imageview_iv);
        phone.setImageResource(R.drawable.dh);
        // The pager is looked up here rather than in initLayout, and getSuccessData relies on it
        // being set before the first response arrives.
        viewPager = (ViewPager)findViewById(R.id.order_iframe);
        // Keeps the radio buttons in step with swipes: page 0 checks the status tab, and any other
        // page checks the detail tab.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                if(i==0){
                    orderStatusRB.setChecked(true);
                }else{
                    orderDetailRB.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        titleContent.setText("订单详情");
        //返回上一界面
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when goOrder is set does leaving this screen also send MainActivity to its
                // order view.
                if(goOrder){
                MainActivity.gotoOrder();
                }
                OrderDetailActivity.this.finish();
            }
        });
        //拨打电话
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the order loads there is no agent number, so the phone icon does nothing.
                if(order==null){
                    return;
                }
                // ACTION_CALL places the call straight away to the agent phone number from the
                // loaded order, without going through the dialer.
                Intent intent = new Intent(
                        Intent.ACTION_CALL, Uri.parse("tel:"
                        + order.getOrderDetail().getAgtphone()));
                startActivity(intent);
            }
        });
    }

    /**
     *初始化布局
     * */
    @Override
    protected void initLayout() {
        orderStatusRB = (RadioButton)findViewById(R.id.order_status_rb);
        orderDetailRB = (RadioButton)findViewById(R.id.order_detail_rb);
        detailBottomLL = (LinearLayout)findViewById(R.id.detail_bottom_ll);
        leftBtn = (TextView)findViewById(R.id.left_btn);
        rightBtn = (TextView)findViewById(R.id.right_btn);
        // Hidden until initBottom has labels to show, so no action button can be seen before the
        // order state is known.
        detailBottomLL.setVisibility(View.GONE);
        orderStatusRB.setOnClickListener(this);
        orderDetailRB.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        // Status is the default tab, so getSuccessData opens on page 0 on the first load.
        orderStatusRB.setChecked(true);
        // Starts the first load; its result comes back through this activity's getSuccessData or
        // getErrorData.
        getNetOrderDetail(null);
    }

    /**
     *获取订单详情
     * */
    private void getNetOrderDetail(View view){
        // Passes this activity as the callback, so success goes to getSuccessData and failure to
        // getErrorData; the id goes in through URL.getOrderId.
        NetUtils.getNetData(this,this,"http://m.shop.example/Handler/App/Order.ashx?callBack=LoadOrderDetail",URL.getOrderId(orderId),
                "http://m.shop.example/Handler/App/Order.ashx?callBack=LoadOrderDetail", true, true, null, false);
    }

    /**获取订单详情成功回调*/

    @Override
    public void getSuccessData(String netData, String tag) {
        // Clears any error screen left from a failed attempt when a retry succeeds.
        closeError();
        Gson gson = new Gson();
        // Each successful load replaces the order and rebuilds both pages and the bottom bar from
        // it.
        order = gson.fromJson(netData,OrderXmlBean.class);
        // The order here matters: index 0 must be the status page and index 1 the detail page, to
        // match the radio buttons and onPageSelected.
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(new OrderStatusFragment(order.getOrderDetail().getState()));
        list.add(new OrderDetailFragment(order.getOrderDetail()));
        adapter = new MyFragmentPagerAdapter(fragmentManager,list);
        viewPager.setAdapter(adapter);
        // A new adapter resets the pager, so the tab that is checked is reselected without
        // animation; on a reload from the detail tab, that tab stays shown.
        if(orderStatusRB.isChecked()){
            viewPager.setCurrentItem(0,false);
        }
        if(orderDetailRB.isChecked()){
            viewPager.setCurrentItem(1,false);
        }
        // Labels the bottom buttons from the freshly parsed state.
        initBottom(order.getOrderDetail().getOrderstate());
    }

    /**根据当前订单状态初始化内容*/

    private void initBottom(int orderState) {
        // Example: state 0 shows "cancel order" and "pay now"; state 2 hides the left button and
        // shows "confirm receipt". Values outside 0 to 4 change no labels, but the bar is still
        // made visible.
        switch(orderState){
            case 0:
                leftBtn.setVisibility(View.VISIBLE);
                leftBtn.setText("取消订单");
                rightBtn.setText("立即支付");
                break;
            case 1:
                leftBtn.setVisibility(View.GONE);
                rightBtn.setText("去逛逛");
                // In state 1 the cancel button comes back only when the order's pay field equals
                // 1.
                if(order.getOrderDetail().getPay()==1){
                    leftBtn.setVisibility(View.VISIBLE);
                    leftBtn.setText("取消订单");
                }
                break;
            case 2:
                leftBtn.setVisibility(View.GONE);
                rightBtn.setText("确认收货");
                break;
            case 3:
                leftBtn.setVisibility(View.GONE);
                rightBtn.setText("去逛逛");
                break;
            case 4:
                leftBtn.setVisibility(View.GONE);
                rightBtn.setText("去逛逛");
                break;
        }
        // Runs for every state, so the bar becomes visible after every successful load.
        detailBottomLL.setVisibility(View.VISIBLE);
    }

    /**获取订单失败回调*/
    @Override
    public void getErrorData(String errorData, String tag) {
        // Any load failure shows the error screen; its action retries the same request, and
        // getSuccessData clears the error if the retry succeeds.
        showError(true, "网络崩溃啦");
        setErrorAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNetOrderDetail(view);
            }
        });
    }

    /*
     * 转变数据
     * */
    private ProductOrderDetailBean changgeData(OrderDetailBean copyData){
        // Wraps the order in a one-item product list for the payment result screen. Both the
        // discount and the sum are filled from getSum(), and the id comes from orderId, not from
        // the order bean.
        ProductOrderDetailBean productOrderDetail = new ProductOrderDetailBean();
        ProductBean product = new ProductBean();
        product.setOrd_discount(copyData.getSum());
        product.setOrd_id(orderId);
        product.setOrd_no(copyData.getSn());
        product.setOrd_pay(copyData.getPay());
        product.setAct_count(copyData.getAct_count());
        product.setAct_des(copyData.getAct_des());
        product.setOrd_sum(copyData.getSum());
        List<ProductBean> products = new ArrayList<ProductBean>();
        products.add(product);
        productOrderDetail.setOrder(products);
        return productOrderDetail;
    }

    /*
     * 联系方式对话框（QQ、电话）
     * */
    public void initPop() {

        // Contact dialog with a transparent window background; it reads `order`, so it needs a
        // loaded order.
        final Dialog contactPop = new Dialog(this);
        contactPop.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_content_layout, null);
        // The layout is set right after show(), and the views are then looked up from the inflated
        // view rather than from the dialog.
        contactPop.show();
        contactPop.setContentView(view);
        final TextView qqTV = (TextView) view.findViewById(R.id.content_qq_tv);
        final TextView phoneTV = (TextView) view.findViewById(R.id.content_phone_tv);
        final LinearLayout qqLL = (LinearLayout) view.findViewById(R.id.content_qq);
        final LinearLayout phoneLL = (LinearLayout) view.findViewById(R.id.content_phone);
        final TextView cannel = (TextView) view.findViewById(R.id.content_cannel);
        // The dialog shows the agent's two contact fields, and the same fields drive the two
        // actions below.
        qqTV.setText(order.getOrderDetail().getAgtqq());
        phoneTV.setText(order.getOrderDetail().getAgtphone());
        // 取消的点击事件
        cannel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                contactPop.dismiss();
            }
        });

        qqLL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds a chat URI from the agent getAgtqq() value and opens it with ACTION_VIEW,
                // then closes the dialog.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + order.getOrderDetail().getAgtqq();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                contactPop.dismiss();
            }
        });
        phoneLL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dials the agent directly with ACTION_CALL, the same way the title-bar phone icon
                // does.
                Intent intent = new Intent(
                        Intent.ACTION_CALL, Uri.parse("tel:"
                        + order.getOrderDetail().getAgtphone()));
                startActivity(intent);
                contactPop.dismiss();
            }
        });
    }

    /**
     *　取消订单对话框
     * */

        private void delDialog(final Context context){
            // Cancel confirmation. The alert is shown first and then given the custom layout, so
            // the layout replaces the default alert content.
            final Dialog dialog = new AlertDialog.Builder(context).create();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog.show();
            View popupView = inflater.inflate(
                    R.layout.dialog_del_or_sure_detail, null);
            dialog.setContentView(popupView);

            TextView titleTV = (TextView) popupView
                    .findViewById(R.id.alert_dailog_title);
            TextView contentTV = (TextView) popupView
                    .findViewById(R.id.alert_dialog_content);
            TextView leftButton = (TextView) popupView
                    .findViewById(R.id.alert_dialog_button_one);
            TextView rightButton = (TextView) popupView
                    .findViewById(R.id.alert_dialog_button_two);

            titleTV.setText("提示");
            contentTV.setText("是否取消该订单");

            // The left button only closes the dialog; all the work happens behind the right
            // button.
            leftButton.setText(R.string.cancel);
            rightButton.setText("确定");

            leftButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                // GET cancel request for this order id. A failure toast leaves the dialog open, so
                // the user can try again or dismiss it.
                NetUtils.getNetData(context, new NetCallBack() {
                    @Override
                    public void getSuccessData(String netData, String tag) {
                    Gson gson  = new Gson();
                     StateBean state = gson.fromJson(netData, StateBean.class);
                     // On success: ask MainActivity to refresh its order list, reopen this screen
                     // so the new state loads, call Tool.autoLogin, then close the dialog and this
                     // screen.
                     if(state.getState()==1){
                         Intent intent = new Intent();
                         intent.putExtra(OrderDetailActivity.IDTAG,orderId);
                         MainActivity.refeshOrder();
                         intent.setClass(OrderDetailActivity.this,OrderDetailActivity.class);
                         startActivity(intent);
                         Tool.autoLogin(OrderDetailActivity.this);
                         dialog.dismiss();
                         OrderDetailActivity.this.finish();
                     }else{
                         Tool.ToastShow(OrderDetailActivity.this,"订单取消失败");
                     }
                    }

                    // Network errors on cancelling are ignored, and the dialog stays open.
                    @Override
                    public void getErrorData(String errorData, String tag) {
                        }
                }, "http://m.shop.example/Handler/App/Order.ashx?callBack=CancleOrder", URL.getOrderId(orderId),
                        "http://m.shop.example/Handler/App/Order.ashx?callBack=CancleOrder",true,true,v,true);
                }
            });
        }

    /*
   * 签收对话框
   * */
    private void sureDialog(final Context context){
        // Receipt confirmation dialog, built from the same layout and in the same show-then-set
        // order as delDialog.
        final Dialog dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog.show();
        View popupView = inflater.inflate(
                R.layout.dialog_del_or_sure_detail, null);
        dialog.setContentView(popupView);

        TextView titleTV = (TextView) popupView
                .findViewById(R.id.alert_dailog_title);
        TextView contentTV = (TextView) popupView
                .findViewById(R.id.alert_dialog_content);
        TextView leftButton = (TextView) popupView
                .findViewById(R.id.alert_dialog_button_one);
        TextView rightButton = (TextView) popupView
                .findViewById(R.id.alert_dialog_button_two);

        titleTV.setText("提示");
        contentTV.setText("是否确认收到货物");

        leftButton.setText(R.string.cancel);
        rightButton.setText("确定");

        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // POST confirm request that sends the order id together with the stored userID, or
               // an empty string if none is stored.
               NetUtils.postNetData(context, new NetCallBack() {
                   @Override
                   public void getSuccessData(String netData, String tag) {
                       Gson gson  = new Gson();
                       StateBean state = gson.fromJson(netData, StateBean.class);
                       // On success: reopen this screen with the same id to show the new state,
                       // ask MainActivity to refresh its order list, then close the dialog and
                       // this screen. On failure: show a toast and leave the dialog open.
                       if(state.getState()==1){
                           Intent intent = new Intent();
                           intent.putExtra(OrderDetailActivity.IDTAG,orderId);
                           intent.setClass(OrderDetailActivity.this,OrderDetailActivity.class);
                           startActivity(intent);
                           MainActivity.refeshOrder();
                           dialog.dismiss();
                           OrderDetailActivity.this.finish();
                       }else{
                           Tool.ToastShow(OrderDetailActivity.this,"确认失败");
                       }
                   }

                   // Network errors on confirming are ignored, and the dialog stays open.
                   @Override
                   public void getErrorData(String errorData, String tag) {

                   }
               }, "http://m.shop.example/Handler/App/Order.ashx?callBack=ConfirmOrder", URL.getOrderId(orderId,Tool.getString(context,"userID", "")),
                       "http://m.shop.example/Handler/App/Order.ashx?callBack=ConfirmOrder",true,true,v,true);
            }
        });
    }

    /**
     * 当界面销毁
     * */
    @Override
    protected void onDestroy() {
        // Resets the shared static flag so that a later instance of this screen does not inherit
        // it.
        goOrder = false;
        super.onDestroy();
    }
}
