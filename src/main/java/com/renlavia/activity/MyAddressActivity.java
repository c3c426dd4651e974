/*
 * Shows the signed-in user's delivery addresses fetched from the server and lets the title button
 * toggle the adapter between viewing and editing. initLayout binds an empty list to the adapter
 * and starts the request. The NetCallBack methods then append the parsed addresses, or show an
 * error panel whose retry action repeats the request. With no signed-in user, the edit button is
 * hidden and nothing is requested.
 */
package com.renlavia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renlavia.adapter.MyAddressAdapter;
import com.renlavia.bean.MyAddressBean;
import com.renlavia.bean.OrderAddressBean;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.net.URL;
import com.renlavia.tool.Tool;

import java.util.ArrayList;
import java.util.List;

//我的配送地址
public class MyAddressActivity extends BaseActivity implements NetCallBack {
    private ImageView titleBack;
    private TextView titleContent, titleRightTV;
    private ListView myAddressList;
    /**
     * Shared with the adapter and filled only in getSuccessData.
     */
    private List<OrderAddressBean> list = new ArrayList<>();
    private MyAddressAdapter adapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_textview_back://返回
                finish();
                break;
            case R.id.title_textview_tv://编辑切换
                if (adapter != null) {
                    adapter.changeStatus();
                    // The label names the next action: while editing it reads complete, otherwise
                    // editor, so it is set only after changeStatus has flipped the mode.
                    if (adapter.checkIsEditor()) {
                        titleRightTV.setText(R.string.complete);
                    } else {
                        titleRightTV.setText(R.string.editor);
                    }


                }
                break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_address_layout);
    }

    @Override
    protected void initTitle() {
        titleBack = (ImageView) findViewById(R.id.title_textview_back);
        titleContent = (TextView) findViewById(R.id.title_textview_content);
        titleRightTV = (TextView) findViewById(R.id.title_textview_tv);
        titleBack.setOnClickListener(this);
        titleRightTV.setOnClickListener(this);
        titleContent.setText(R.string.list_address);
        titleRightTV.setText(R.string.editor);
        if (MainActivity.user == null) {
            titleRightTV.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initLayout() {
        closeError();
        myAddressList = (ListView) findViewById(R.id.my_address_list);
        adapter = new MyAddressAdapter(this, list, true);
        myAddressList.setAdapter(adapter);
        // Null because no view triggered the first load; retries pass the clicked error view
        // instead.
        myAddress(null);

    }

    private void myAddress(View v) {
        if (MainActivity.user != null) {
            // The request parameter is built from the user id stored under userID, or from an
            // empty string if none is stored.
            NetUtils.getNetData(this, this, "http://m.shop.example/Handler/App/Address.ashx?callBack=GetAllAddr",
                    URL.getId(Tool.getString(this, "userID", "")),
                    "http://m.shop.example/Handler/App/Address.ashx?callBack=GetAllAddr", true, true, v, false);
        }
    }


    /**
     * Called only after a successful load, so an empty list here means the server returned no
     * addresses, not a failure; this panel gets false as its first argument, unlike the failure
     * paths.
     */
    public void checkIsEmpty() {
        if (list.size() == 0) {
            showError(false, "I Miss You,不知道你在哪里");
        }
    }

    @Override
    public void getSuccessData(String data, String tag) {
        closeError();
        Gson gson = new Gson();
        MyAddressBean bean = gson.fromJson(data, MyAddressBean.class);
        // State 1 marks success; any other state shows the failure panel with a retry that calls
        // myAddress again.
        if (bean.getState() == 1) {
            // Entries are appended after whatever the list already holds.
            for (int i = 0; i < bean.getAddress().size(); i++) {
                list.add(bean.getAddress().get(i));
            }
            adapter.notifyDataSetChanged();
            checkIsEmpty();

        } else {
            showError(true, "获取失败");
            setErrorAction(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    myAddress(v);
                }
            });
        }
    }

    @Override
    public void getErrorData(String data, String tag) {
        // A network failure gets the same retry action as a failed state.
        showError(true, "网络崩溃啦");
        setErrorAction(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myAddress(v);
            }
        });
    }

}
