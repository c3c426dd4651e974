/*
 * Confirms the student still controls the currently bound phone before a new number can be bound.
 * The stored number is shown, an SMS code is requested by student id, and the typed code is
 * submitted. A reply with state 1 opens BindPhoneActivity and closes this screen. It reuses the
 * bind layout's view ids and dispatches replies by tag, in the same way as the bind screen.
 */
package com.renlavia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renlavia.bean.CodeBean;
import com.renlavia.bean.StateBean;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.net.URL;
import com.renlavia.tool.Tool;
import com.renlavia.widget.ClearEditText;
import com.renlavia.widget.Code;

public class CheckPhoneActivity extends BaseActivity implements NetCallBack {

    private ImageView titleBack;

    private TextView titleContent, titleRightTV;

    private ClearEditText bindPhoneET, bindCode;

    private Code bindCodeButton;

    private TextView submit;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_textview_back:
                finish();
                break;

            case R.id.bind_submit:
                if (checkData())
                    sendCode(v);
                break;

            // No field check here, because the code request sends the student id rather than the
            // phone field's text.
            case R.id.bind_get_code:
                getCode(v);
                break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_check_phone_layout);
    }

    @Override
    protected void initTitle() {
        titleBack = (ImageView) findViewById(R.id.title_textview_back);
        titleContent = (TextView) findViewById(R.id.title_textview_content);
        titleRightTV = (TextView) findViewById(R.id.title_textview_tv);
        titleBack.setOnClickListener(this);
        titleRightTV.setOnClickListener(this);
        titleContent.setText(R.string.check_phone);
        titleRightTV.setVisibility(View.GONE);
    }

    @Override
    protected void initLayout() {
        bindPhoneET = (ClearEditText) findViewById(R.id.bind_phone_et);
        bindCode = (ClearEditText) findViewById(R.id.bind_code_et);
        bindCodeButton = (Code) findViewById(R.id.bind_get_code);
        submit = (TextView) findViewById(R.id.bind_submit);
        submit.setOnClickListener(this);
        submit.setText(R.string.submit);
        bindCodeButton.setOnClickListener(this);
        // Prefilled from the shared user for display only; no request in this class reads this
        // field.
        bindPhoneET.setText(MainActivity.user.getStu_phone());
    }

    /**
     * Only the code field is required, since the number comes from the stored user.
     */
    private boolean checkData() {
        boolean isOk = false;
        if (Tool.isStringEmpty(bindCode.getText().toString())) {
            Tool.ToastShow(CheckPhoneActivity.this,
                    getResources().getString(R.string.sms_not_empty));
        } else {
            isOk = true;
        }
        return isOk;
    }

    private void getCode(View view) {
        NetUtils.postCookNetData(
                CheckPhoneActivity.this,
                this,
                "http://m.shop.example/Handler/App/AppCode.ashx?callBack=SendSmsCodep",
                URL.stuID(MainActivity.user.getStu_id()),
                "http://m.shop.example/Handler/App/AppCode.ashx?callBack=SendSmsCodep",
                true,
                true,
                view, true);
    }

    /**
     * Sends only the typed code. The server reply decides whether the user moves on to the bind
     * screen.
     */
    private void sendCode(View view) {
        NetUtils.postCookNetData(
                CheckPhoneActivity.this,
                this,
                "http://m.shop.example/Handler/App/Student.ashx?callBack=testPhone",
                URL.checkPhone(bindCode.getText().toString()),
                "http://m.shop.example/Handler/App/Student.ashx?callBack=testPhone",
                true,
                true,
                view, true);
    }

    @Override
    public void getSuccessData(String netData, String tag) {
        StateBean bean;
        CodeBean codeBean;
        Gson gson;
        // State 1 starts the countdown on the Code button. Every other state shows the same SMS
        // failure toast, and unlike the bind screen there is no separate "number taken" case.
        if (tag.equals("http://m.shop.example/Handler/App/AppCode.ashx?callBack=SendSmsCodep")) {
            gson = new Gson();
            codeBean = gson.fromJson(netData, CodeBean.class);
            if (codeBean.getState() == 1) {
                bindCodeButton.time();
            } else {
                Tool.ToastShow(CheckPhoneActivity.this, "短信获取失败");
            }
        }
        if (tag.equals("http://m.shop.example/Handler/App/Student.ashx?callBack=testPhone")) {
            gson = new Gson();
            bean = gson.fromJson(netData, StateBean.class);
            // 1 opens the bind screen and finishes this one, so Back does not return here. 2 means
            // a wrong code, 3 an expired code, and anything else a generic failure.
            switch (bean.getState()) {
                case 1:
                    Intent intent = new Intent();
                    intent.setClass(CheckPhoneActivity.this, BindPhoneActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    Tool.ToastShow(CheckPhoneActivity.this, "验证错误");
                    break;

                case 3:
                    Tool.ToastShow(CheckPhoneActivity.this, "验证失效");
                    break;
                default:
                    Tool.ToastShow(CheckPhoneActivity.this, "验证失败");
                    break;
            }
        }
    }

    @Override
    public void getErrorData(String errorData, String tag) {

    }

}
