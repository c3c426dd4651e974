/*
 * Lets the user pick one coupon from the tickets of the MakeOrderBean passed as the "order" extra.
 * The coupon id given under CHOICEID is selected in advance. Confirming returns the adapter's
 * current choice under CHOICEID with result code 2, so the caller must check for that code.
 * changeChoice rewrites the summary line with the amount of the chosen coupon.
 */
package com.renlavia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavia.adapter.UseCouponAdapter;
import com.renlavia.bean.MakeOrderBean;
import com.renlavia.bean.OrderTicketBean;
import com.renlavia.msshopping.R;
import com.renlavia.tool.Tool;

import java.io.Serializable;
import java.util.List;

public class ChoiceCouponActivity extends BaseActivity {

    /**
     * The same key carries the preselected id in and the chosen value back out.
     */
    public static final String CHOICEID = "id";

    private ImageView titleBack;

    private TextView titleContent, titleRightTV;

    private ListView couponList;

    private UseCouponAdapter adapter;

    private List<OrderTicketBean> data;

    private TextView choiceCurrent;

    private TextView checkOk;

    private String currentId;

    private MakeOrderBean order;

    @Override
    public void onClick(View v) {
        // A new Intent is built on every click but is filled and used only for the confirm button.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_textview_back:
                finish();
                break;

            case R.id.check_ok:
                intent.putExtra(CHOICEID, adapter.getCurretChoice());
                setResult(2, intent);
                finish();
                break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_choice_coupon_layout);
        // Without the order extra, finish is requested and order and data are left unset.
        Serializable se = getIntent().getSerializableExtra("order");
        currentId = getIntent().getStringExtra(CHOICEID);
        if (se == null)
            finish();
        else {
            order = (MakeOrderBean) se;
            data = order.getTickets();
        }
    }

    @Override
    protected void initTitle() {
        titleBack = (ImageView) findViewById(R.id.title_textview_back);
        titleContent = (TextView) findViewById(R.id.title_textview_content);
        titleRightTV = (TextView) findViewById(R.id.title_textview_tv);
        titleBack.setOnClickListener(this);
        titleRightTV.setOnClickListener(this);
        titleContent.setText("我的优惠券");
        titleRightTV.setVisibility(View.GONE);
    }

    @Override
    protected void initLayout() {
        closeError();
        couponList = (ListView) findViewById(R.id.coupon_list);
        // The header is added before setAdapter, which older Android versions require for ListView
        // header views.
        initHead();
        adapter = new UseCouponAdapter(data, ChoiceCouponActivity.this, this);
        choiceCurrent = (TextView) findViewById(R.id.choice_current);
        checkOk = (TextView) findViewById(R.id.check_ok);
        couponList.setAdapter(adapter);
        if (currentId != null)
            adapter.setChoice(currentId);
        checkOk.setOnClickListener(this);
        if (data.size() == 0) {
            showError(false, "亲没有可用的优惠券哦");
        }
        // Only when nothing was preselected does the summary start at ￥0.00; with a preselected id
        // this call is skipped.
        if (currentId == null)
            changeChoice(currentId);
    }

    /**
     * A null or empty value shows ￥0.00. Any other value is parsed as a float and formatted by
     * Tool.getMoneyString, so it must be numeric: "5" becomes getMoneyString(5.0f), and
     * non-numeric text throws NumberFormatException.
     */
    public void changeChoice(String choice) {
        if (choice == null || Tool.isStringEmpty(choice)) {
            choiceCurrent.setText("使用一张￥0.00优惠券");
        } else {
            choiceCurrent.setText("使用一张￥"
                    + Tool.getMoneyString(Float.parseFloat(choice)) + "优惠券");
        }
    }

    /**
     * The count is taken from data.size() once, when the header is built, and is not refreshed
     * later.
     */
    private void initHead() {
        TextView text = new TextView(ChoiceCouponActivity.this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        text.setPadding(0, 10, 0, 10);
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(params);
        text.setTextSize(14);
        text.setTextColor(Color.BLACK);
        text.setText("可用优惠券(" + data.size() + ")张");
        couponList.addHeaderView(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
