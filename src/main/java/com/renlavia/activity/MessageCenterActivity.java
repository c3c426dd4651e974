/*
 * Shows the message center screen and routes taps: the back icon closes it, and each of its two
 * rows opens MessageListActivity with a type extra that tells the list which kind of messages to
 * show. The base class init hooks set the layout, wire the title bar and register this activity as
 * the click listener for the rows.
 */
package com.renlavia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavia.msshopping.R;

//消息中心
public class MessageCenterActivity extends BaseActivity {
    private ImageView titleBack;
    private TextView titleContent,titleRightTV;
    private LinearLayout activityMessageLL,systemMessageLL;

    @Override
    public void onClick(View v) {
        // One Intent is built per click, but only the two row cases use it; they set the same
        // target class and differ only in the type value.
        Intent intent =new Intent();
        switch (v.getId()){
            case R.id.title_textview_back:    //返回
                finish();
                break;
            case R.id.activity_message_ll:    //活动通知
                // AMESSAGE makes MessageListActivity use the activity-notice title and adapter,
                // while SMESSAGE below selects the system variant, whose items can be tapped.
                intent.putExtra(MessageListActivity.MESSAGETYPE, MessageListActivity.AMESSAGE);
                intent.setClass(this,MessageListActivity.class);
                startActivity(intent);
                break;
            case R.id.system_message_ll:     //系统消息
                intent.putExtra(MessageListActivity.MESSAGETYPE, MessageListActivity.SMESSAGE);
                intent.setClass(this,MessageListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_message_center_layout);
    }

    @Override
    protected void initTitle() {
        titleBack = (ImageView) findViewById(R.id.title_textview_back);
        titleContent = (TextView) findViewById(R.id.title_textview_content);
        titleRightTV = (TextView) findViewById(R.id.title_textview_tv);
        titleBack.setOnClickListener(this);
        titleRightTV.setOnClickListener(this);
        titleContent.setText(R.string.message_center);
        titleRightTV.setVisibility(View.GONE);
    }

    @Override
    protected void initLayout() {
        activityMessageLL = (LinearLayout)findViewById(R.id.activity_message_ll);
        systemMessageLL = (LinearLayout)findViewById(R.id.system_message_ll);
        activityMessageLL.setOnClickListener(this);
        systemMessageLL.setOnClickListener(this);
    }

}
