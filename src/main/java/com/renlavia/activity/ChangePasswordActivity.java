/*
 * Serves both changing an existing password and setting one for the first time, chosen by an int
 * extra under ISSETTING. In change mode, submit first asks the server to verify the old password.
 * Only a reply with state 1 triggers the modify request, from inside the callback. In set mode,
 * the old-password row is hidden and submit goes straight to the modify request. A successful
 * change saves the returned token under "stu_token", updates the shared user and closes.
 */
package com.renlavia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renlavia.bean.StateBean;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.net.URL;
import com.renlavia.tool.Tool;
import com.renlavia.widget.ClearEditText;

public class ChangePasswordActivity extends BaseActivity implements
        NetCallBack {

    /**
     * Intent extra key; any non-zero value selects set mode.
     */
    public static final String ISSETTING = "setting";

    private ImageView titleBack;

    /**
     * 0 means change mode and is also the result when the extra is absent.
     */
    private int settingPassword = 0;

    private TextView titleContent;

    private TextView titleRightTV;

    private ClearEditText oldPassword;

    private ClearEditText newPassword;

    private ClearEditText surePassword;

    private TextView changeSubmit;

    private LinearLayout olderLL;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_textview_back:
                finish();
                break;

            // Without braces the else binds to the inner if, so nothing is sent when checkData
            // returns false.
            case R.id.change_submit:
                if (checkData())
                    if (settingPassword == 0)
                        checkNetPassword(v);
                    else
                        changeNetPassword(v);
                break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_change_pasword_layout);
        // Read here because the title and the layout both branch on it afterwards.
        settingPassword = getIntent().getIntExtra(ISSETTING, 0);
    }

    @Override
    protected void initTitle() {
        titleBack = (ImageView) findViewById(R.id.title_textview_back);
        titleContent = (TextView) findViewById(R.id.title_textview_content);
        titleRightTV = (TextView) findViewById(R.id.title_textview_tv);
        titleBack.setOnClickListener(this);
        titleRightTV.setOnClickListener(this);
        if (settingPassword != 0)
            titleContent.setText("设置密码");
        else
            titleContent.setText("修改密码");
        titleRightTV.setVisibility(View.GONE);
    }

    @Override
    protected void initLayout() {
        oldPassword = (ClearEditText) findViewById(R.id.change_old_et);
        olderLL = (LinearLayout) findViewById(R.id.older_ll);
        if (settingPassword != 0)
            olderLL.setVisibility(View.GONE);
        newPassword = (ClearEditText) findViewById(R.id.change_new_et);
        surePassword = (ClearEditText) findViewById(R.id.change_sure_et);
        changeSubmit = (TextView) findViewById(R.id.change_submit);
        changeSubmit.setOnClickListener(this);
    }

    /**
     * The old password is required only in change mode. The confirmation must equal the new
     * password exactly, so "abc" against "abc " is rejected with the mismatch toast.
     */
    private boolean checkData() {
        boolean isOk = false;
        if (settingPassword == 0
                && Tool.isStringEmpty(oldPassword.getText().toString()))
            Tool.ToastShow(ChangePasswordActivity.this,
                    getResources().getString(R.string.empty_old_password));
        else if (Tool.isStringEmpty(newPassword.getText().toString()))
            Tool.ToastShow(ChangePasswordActivity.this,
                    getResources().getString(R.string.empty_new_password));
        else if (Tool.isStringEmpty(surePassword.getText().toString())) {
            Tool.ToastShow(ChangePasswordActivity.this,
                    getResources().getString(R.string.sure_password_not_empty));
        } else if (!newPassword.getEditableText().toString()
                .equals(surePassword.getEditableText().toString())) {
            Tool.ToastShow(ChangePasswordActivity.this,
                    getResources().getString(R.string.password_and_sure));
        } else {
            isOk = true;
        }
        return isOk;
    }

    /*
     * 验证密码
     */
    private void checkNetPassword(View view) {
        NetUtils.postNetData(
                ChangePasswordActivity.this,
                this,
                "http://m.shop.example/Handler/App/Student.ashx?callBack=TestPwd",
                URL.testPwd(MainActivity.user.getStu_id(), oldPassword.getText()
                        .toString()),
                "http://m.shop.example/Handler/App/Student.ashx?callBack=TestPwd",
                true,
                true, view, true);
    }

    /*
     * 修改密码
     */
    private void changeNetPassword(View view) {
        NetUtils.postNetData(
                ChangePasswordActivity.this,
                this,
                "http://m.shop.example/Handler/App/Student.ashx?callBack=ModifyPwd",
                URL.testPwd(MainActivity.user.getStu_id(), newPassword.getText()
                        .toString()),
                "http://m.shop.example/Handler/App/Student.ashx?callBack=ModifyPwd",
                true,
                true, view, true);
    }

    @Override
    public void getSuccessData(String netData, String tag) {
        StateBean bean;
        Gson gson = new Gson();
        // Verification success chains straight into the modify request, passing changeSubmit
        // because the originally clicked view is not available in the callback.
        if (tag.equals("http://m.shop.example/Handler/App/Student.ashx?callBack=TestPwd")) {
            bean = gson.fromJson(netData, StateBean.class);
            if (bean.getState() == 1) {
                changeNetPassword(changeSubmit);
            } else {
                Tool.ToastShow(ChangePasswordActivity.this, "旧密码验证错误");
            }
        }
        if (tag.equals("http://m.shop.example/Handler/App/Student.ashx?callBack=ModifyPwd")) {
            bean = gson.fromJson(netData, StateBean.class);
            if (bean.getState() == 1) {
                Tool.ToastShow(ChangePasswordActivity.this, "修改成功");
                // The token returned with the change is saved before closing, and the shared
                // user's pwd is marked "1".
                Tool.putString(ChangePasswordActivity.this, "stu_token",
                        bean.getStu_token());
                MainActivity.user.setPwd("1");
                finish();
            } else {
                Tool.ToastShow(ChangePasswordActivity.this, "修改失败");
            }
        }

    }

    @Override
    public void getErrorData(String errorData, String tag) {

    }

}
