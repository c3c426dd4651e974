/*
 * Binds a new phone number to the signed-in student in two steps: request an SMS code for the
 * typed number, then submit that code. Each click handler checks its fields first and only then
 * starts a request. Each request passes its endpoint string twice, once as the address and once as
 * the tag. getSuccessData compares the tag with the same strings to decide how to parse the reply.
 * On a successful bind, the number is written into the shared MainActivity.user and the screen
 * closes.
 */
package com.renlavia.activity;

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

public class BindPhoneActivity extends BaseActivity implements NetCallBack {

    private ImageView titleBack;

    private TextView titleContent, titleRightTV;

    private ClearEditText bindPhoneET, bindCode;

    private Code bindCodeButton;

    private TextView submit;

    /**
     * Clicks are routed by view id; the title's right text view is registered but has no case, so
     * its clicks do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_textview_back:
                finish();
                break;

            case R.id.bind_submit:
                if (checkData())
                    bindPhone(v);
                break;

            case R.id.bind_get_code:
                if (checkCodeData())
                    getCode(v);
                break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_bind_phone_layout);
    }

    @Override
    protected void initTitle() {
        titleBack = (ImageView) findViewById(R.id.title_textview_back);
        titleContent = (TextView) findViewById(R.id.title_textview_content);
        titleRightTV = (TextView) findViewById(R.id.title_textview_tv);
        titleBack.setOnClickListener(this);
        titleRightTV.setOnClickListener(this);
        titleContent.setText(R.string.bind_phone);
        titleRightTV.setVisibility(View.GONE);
    }

    @Override
    protected void initLayout() {
        bindPhoneET = (ClearEditText) findViewById(R.id.bind_phone_et);
        bindCode = (ClearEditText) findViewById(R.id.bind_code_et);
        bindCodeButton = (Code) findViewById(R.id.bind_get_code);
        submit = (TextView) findViewById(R.id.bind_submit);
        submit.setOnClickListener(this);
        bindCodeButton.setOnClickListener(this);
    }

    /**
     * Checks run in order and the first failure shows its own toast, so an empty number and an
     * empty code together report only the number. The format check by Tool.isPhoneNumber runs last
     * and gets the activity, so any message it gives comes from there.
     */
    private boolean checkData() {
        boolean isOk = false;
        if (Tool.isStringEmpty(bindPhoneET.getText().toString())) {
            Tool.ToastShow(BindPhoneActivity.this,
                    getResources().getString(R.string.phone_not_empty));
        } else if (Tool.isStringEmpty(bindCode.getText().toString())) {
            Tool.ToastShow(BindPhoneActivity.this,
                    getResources().getString(R.string.sms_not_empty));
        } else if (Tool.isPhoneNumber(bindPhoneET.getText().toString(),
                BindPhoneActivity.this)) {
            isOk = true;
        }
        return isOk;
    }

    /**
     * Same as checkData except that the code field is not required, because the code has not been
     * sent yet when this runs.
     */
    private boolean checkCodeData() {
        boolean isOk = false;
        if (Tool.isStringEmpty(bindPhoneET.getText().toString())) {
            Tool.ToastShow(BindPhoneActivity.this,
                    getResources().getString(R.string.phone_not_empty));
        } else if (Tool.isPhoneNumber(bindPhoneET.getText().toString(),
                BindPhoneActivity.this)) {
            isOk = true;
        }
        return isOk;
    }

    /**
     * The tag argument must stay identical to the string matched in getSuccessData, or the reply
     * will be ignored.
     */
    private void getCode(View view) {
        NetUtils.postCookNetData(
                BindPhoneActivity.this,
                this,
                "http://m.shop.example/Handler/App/AppCode.ashx?callBack=changeAndBindPhone",
                URL.smsData(bindPhoneET.getText().toString()),
                "http://m.shop.example/Handler/App/AppCode.ashx?callBack=changeAndBindPhone",
                true,
                true,
                view, true);
    }

    /**
     * The request body carries the typed code and the student id from MainActivity.user, not the
     * phone text. The number is only stored locally after the server answers with state 2.
     */
    private void bindPhone(View view) {
        NetUtils.postCookNetData(
                BindPhoneActivity.this,
                this,
                "http://m.shop.example/Handler/App/Student.ashx?callBack=ChangeStuPhone",
                URL.bindPhone(bindCode.getText().toString(), MainActivity.user.getStu_id()),
                "http://m.shop.example/Handler/App/Student.ashx?callBack=ChangeStuPhone",
                true,
                true,
                view, true);
    }

    @Override
    public void getSuccessData(String netData, String tag) {
        StateBean bean;
        CodeBean codeBean;
        Gson gson;
        // Code request reply: state 1 starts the Code button's countdown through time(). State 0
        // reports the number as already taken, and any other state reports that the SMS could not
        // be obtained.
        if (tag.equals("http://m.shop.example/Handler/App/AppCode.ashx?callBack=changeAndBindPhone")) {
            gson = new Gson();
            codeBean = gson.fromJson(netData, CodeBean.class);
            if (codeBean.getState() == 1) {
                bindCodeButton.time();
            } else if (codeBean.getState() == 0) {
                Tool.ToastShow(BindPhoneActivity.this, "手机号已占用");
            } else {
                Tool.ToastShow(BindPhoneActivity.this, "短信获取失败");
            }
        }
        if (tag.equals("http://m.shop.example/Handler/App/Student.ashx?callBack=ChangeStuPhone")) {
            gson = new Gson();
            bean = gson.fromJson(netData, StateBean.class);
            // Bind reply states: 0 number already registered, 1 wrong code, 2 bound, 3 bind
            // failed, 4 code expired. Any other value shows nothing and leaves the screen open.
            switch (bean.getState()) {
                case 0:
                    Tool.ToastShow(BindPhoneActivity.this, "手机号已注册");
                    break;

                case 1:
                    Tool.ToastShow(BindPhoneActivity.this, "验证码错误");
                    break;
                case 2:
                    Tool.ToastShow(BindPhoneActivity.this, "绑定成功");
                    // The shared user is updated before finish, so screens that read
                    // MainActivity.user afterwards see the new number without reloading.
                    MainActivity.user.setStu_phone(bindPhoneET.getText().toString());
                    finish();
                    break;
                case 3:
                    Tool.ToastShow(BindPhoneActivity.this, "绑定失败");
                    break;
                case 4:
                    Tool.ToastShow(BindPhoneActivity.this, "验证码失效");
                    break;
            }
        }
    }

    @Override
    public void getErrorData(String errorData, String tag) {

    }

}
