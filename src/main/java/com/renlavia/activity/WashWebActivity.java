/*
 * Shows a web page in a WebView for the current user, after writing a cookie built from the user's
 * id and the school and dormitory ids saved in preferences. The page loads only from the
 * cookie-removal callback, so session cookies are cleared before the user cookie is written. Links
 * stay inside the WebView except tel: links, which go to the system. After each page loads, two
 * page elements are hidden by script, and the close icon shows only while history exists. The back
 * icon and the back key step back through history and finish the activity when none is left.
 */
package com.renlavia.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavia.msshopping.R;
import com.renlavia.tool.Tool;

public class WashWebActivity extends BaseActivity {

    private ImageView titleBack;
    private ImageView titleRight;
    private TextView titleContent;
    private ImageView titleClose;

    private WebView webView;
    
    

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_wash_back:

                goback();

                break;
            case R.id.title_wash_close:
                finish();

                break;
        }

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_wash_web_layout);

    }

    @Override
    protected void initTitle() {
        titleBack = (ImageView) findViewById(R.id.title_wash_back);
        titleRight = (ImageView) findViewById(R.id.title_wash_iv);
        titleContent = (TextView) findViewById(R.id.title_wash_content);
        titleClose = (ImageView) findViewById(R.id.title_wash_close);

        titleRight.setVisibility(View.GONE);
        titleContent.setText("污渍回收站");
        titleBack.setOnClickListener(this);
        titleClose.setOnClickListener(this);
    }

    @Override
    protected void initLayout() {
        webView = (WebView) findViewById(R.id.wash_web);

        // JavaScript must stay enabled because hidden and moveMe run their scripts through
        // javascript: URLs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);


        // MainActivity.user must already be set when this screen opens, since getEnStuid is read
        // from it directly. The school and dormitory ids come from the "schoolED" and "houseED"
        // preferences.
        setCookies(this, "http://m.shop.example/wash", getCookie(
                MainActivity.user.getEnStuid(),
                Tool.getString(this, "schoolED", ""),
                Tool.getString(this, "houseED", "")));
        // 覆写shouldOverrideUrlLoading实现内部显示网页
        webView.setWebViewClient(new WebViewClient() {
            // 覆盖shouldOverrideUrlLoading 方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true at the end tells the WebView the URL was handled here. Non-tel
                // URLs are loaded again into the same view, so navigation stays in-app instead of
                // leaving for a browser.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Both scripts run after every page finishes. The close icon follows canGoBack, so
                // it shows only when there is an earlier page to return to.
                hidden();
                moveMe();
                if (webView.canGoBack()) {
                    titleClose.setVisibility(View.VISIBLE);
                } else {
                    titleClose.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

        });
    }

    /**
     * 将用户信息拼接成cookie
     */
    private String getCookie(String userId, String schoolId,
            String dormitoryId) {
        // Example: user "abc", school "12", dormitory "5" give "Stu=sch=12&hs=5&stu=abc", one
        // cookie named Stu whose value holds the three fields.
        String cookie = "Stu=";
        cookie += "sch=" + schoolId;
        cookie += "&hs=" + dormitoryId;
        cookie += "&stu=" + userId;
        return cookie;
    }

    private void setCookies(Context context, final String url, final String cookieValue) {

        // createInstance must run before CookieSyncManager.getInstance() is called in the callback
        // below; sync then flushes the cookie on older platforms.
        CookieSyncManager.createInstance(context);
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // 会话 cookie 是异步移除的：移除完成后再写入用户 cookie、打开页面
        ValueCallback<Boolean> removed = new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                cookieManager.setCookie(url, cookieValue);
                CookieSyncManager.getInstance().sync();
                webView.loadUrl(url);
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { // SDK 21 以下没有带回调的移除
            cookieManager.removeSessionCookie();
            removed.onReceiveValue(true);
        } else {
            cookieManager.removeSessionCookies(removed);
        }
    }

    /**
     * 隐藏页面中的 btntc 元素
     */
    private void hidden() {
        // A javascript: URL runs the script in the current page without navigating away from it.
        webView.loadUrl("javascript:(function(){var objs = document.getElementById(\"btntc\");objs.style.display=\"none\"; })()");
    }

    /**
     * 隐藏页面中的 div_user 元素
     */
    private void moveMe() {
        webView.loadUrl("javascript:(function(){var objs = document.getElementById(\"div_user\");objs.style.display=\"none\"; })()");
    }

    /**
     * 返回上级页面
     */
    private void goback() {
        // One step back when history exists; otherwise the activity finishes. The close icon is
        // updated right after goBack, and onPageFinished sets it again once the earlier page has
        // loaded.
        if (webView.canGoBack()) {
            webView.goBack();
            if (webView.canGoBack()) {
                titleClose.setVisibility(View.VISIBLE);
            } else {
                titleClose.setVisibility(View.GONE);
            }
        } else {
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCOde, KeyEvent event) {
        boolean onKeyDown = false;
        // Only the down event of the back key is consumed, so the default back action does not
        // finish the activity before history is walked. Every other key goes to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCOde == KeyEvent.KEYCODE_BACK) {
            goback();
            onKeyDown = true;
        } else {
            onKeyDown = super.onKeyDown(keyCOde, event);
        }
        return onKeyDown;
    }

}
