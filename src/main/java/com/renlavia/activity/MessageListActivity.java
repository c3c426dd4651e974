/*
 * Lists messages of one kind chosen by the caller. The type extra read in initContentView decides
 * the title in initTitle and the adapter in initLayout, so those hooks must run in that order.
 * Only the system-message variant reacts to item taps, and the list is filled with placeholder
 * entries rather than loaded data.
 */
package com.renlavia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavia.adapter.ActivityMessageItemAdapter;
import com.renlavia.adapter.SystemMessageItemAdapter;
import com.renlavia.msshopping.R;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity {
    /**
     * Holds AMESSAGE or SMESSAGE after initContentView; 0 means the extra was absent.
     */
    public int currentMessage = 0;//当前消息列表
    public static final int AMESSAGE = 1;//活动通知
    public static final int SMESSAGE = 2;//系统消息
    public static final String MESSAGETYPE = "type";
    private ImageView titleBack;
    private TextView titleContent, titleRightTV;
    private ListView messageList;
    private BaseAdapter adapter;
    private List<String> messageData = new ArrayList<String>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_textview_back: //返回
                finish();
                break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_message_list_layout);
        // A missing extra defaults to 0, which initTitle treats as an unknown type and finishes
        // the screen.
        currentMessage = getIntent().getIntExtra(MESSAGETYPE, 0);

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initTitle() {
        titleBack = (ImageView) findViewById(R.id.title_textview_back);
        titleContent = (TextView) findViewById(R.id.title_textview_content);
        titleRightTV = (TextView) findViewById(R.id.title_textview_tv);
        titleBack.setOnClickListener(this);
        titleRightTV.setOnClickListener(this);
        titleRightTV.setVisibility(View.GONE);
        if (currentMessage == AMESSAGE) {
            titleContent.setText(R.string.activity_message);
        } else if (currentMessage == SMESSAGE) {
            titleContent.setText(R.string.system_message);
        } else {
            finish();
        }
    }

    @Override
    protected void initLayout() {
        messageList = (ListView) findViewById(R.id.message_list);

        // Both adapters are given messageData itself, so later additions to that list appear after
        // notifyDataSetChanged.
        if (currentMessage == AMESSAGE) {
            adapter = new ActivityMessageItemAdapter(messageData, this);
        } else if (currentMessage == SMESSAGE) {
            adapter = new SystemMessageItemAdapter(messageData, this);
        }
        messageList.setAdapter(adapter);
        if (currentMessage == SMESSAGE) {
            messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Every item opens the same detail screen; neither the position nor the id is
                    // passed along.
                    startActivity(new Intent(MessageListActivity.this, SystemMessageDetailActivity.class));
                }
            });
        }
        addFakeData();//假数据

    }

    /**
     * Appends ten entries, the strings 0 to 9, to the shared list and refreshes the view. Each
     * call adds ten more rather than replacing them, so two calls give twenty rows.
     */
    public void addFakeData() {
        for (int i = 0; i < 10; i++) {
            messageData.add(i + "");
        }
        adapter.notifyDataSetChanged();
    }

}
