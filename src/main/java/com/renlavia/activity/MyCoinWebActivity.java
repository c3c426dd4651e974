/*
 * Shows the user's points page in a WebView and lets the title button switch to the points-mall
 * page, with both pages keyed by the signed-in user's stu_id. The visibility of the right title
 * button doubles as the page state: visible means the points page is showing, gone means the mall
 * is. Both the back icon and the hardware back key use that state to return from the mall to the
 * points page, and otherwise close the screen.
 */
package com.renlavia.activity;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavia.msshopping.R;
import com.renlavia.tool.Tool;

//我的积分
public class MyCoinWebActivity extends BaseActivity {
    private ImageView titleBack;
    private TextView titleContent, titleRight;
    private WebView webView;
    /**
     * Built when the activity object is created, so MainActivity.user must already be set at that
     * point.
     */
    private String url = "http://m.shop.example/AppPage/myintegral.html?stuid=" + MainActivity.user.getStu_id();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_textview_back://返回
                if (titleRight.getVisibility() == View.GONE) {
                    titleContent.setText("我的积分");
                    // Only the back icon calls Tool.autoLogin before reloading; the back-key path
                    // below does not.
                    Tool.autoLogin(this);
                    titleRight.setVisibility(View.VISIBLE);
                    webView.loadUrl(url);
                } else {
                    finish();
                }

                break;
            case R.id.title_textview_tv://积分商城
                titleContent.setText("积分商城");
                titleRight.setVisibility(View.GONE);
                webView.loadUrl("http://m.shop.example/AppPage/integral-mall.html?stuid=" + MainActivity.user.getStu_id());
                break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_coin_web_layout);
    }

    @Override
    protected void initTitle() {
        titleBack = (ImageView) findViewById(R.id.title_textview_back);
        titleContent = (TextView) findViewById(R.id.title_textview_content);
        titleRight = (TextView) findViewById(R.id.title_textview_tv);
        titleBack.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        titleContent.setText("我的积分");
        titleRight.setText("积分商城");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initLayout() {
        webView = (WebView) findViewById(R.id.webview);
        // Loading the URL here and returning true keeps every link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView,
                                                    String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webView.requestFocus();
        webView.setWebChromeClient(new WebChromeClient());
        // A wide viewport with overview mode fits the page width to the screen; the zoom setting
        // is applied a second time here along with built-in zoom controls.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = false;
        // In the mall, this reloads the points page and returns true to consume the key; on the
        // points page it finishes and returns false. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (titleRight.getVisibility() == View.GONE) {
                titleContent.setText("我的积分");
                titleRight.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
                back = true;
            } else {
                finish();
            }
        } else {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

}
