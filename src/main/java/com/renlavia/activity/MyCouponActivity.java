/*
 * Shows coupons on two swipeable pages, usable and unusable, each a MyCouponFragment, with two
 * radio buttons kept in sync with the pager in both directions. Button clicks move the pager, and
 * page changes check the matching button. The fragment manager is fetched in initContentView and
 * used by initLayout, and onStart selects the first page once after the views exist.
 */
package com.renlavia.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renlavia.adapter.MyFragmentPagerAdapter;
import com.renlavia.fragment.MyCouponFragment;
import com.renlavia.msshopping.R;

import java.util.ArrayList;
import java.util.List;

//我的优惠券
public class MyCouponActivity extends BaseActivity {
    private ImageView titleBack;
    private TextView titleContent, titleRightTV;
    private ViewPager viewPager;
    private RadioButton ableCoupon, unableCoupon;
    private MyFragmentPagerAdapter adapter;

    private FragmentManager fragmentManager;
    private List<String> fragmentTag = new ArrayList<String>();
    /**
     * Guards the one-time selection in onStart, so coming back to this screen keeps the page the
     * user was on.
     */
    private boolean isInit = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Page indices follow the order in which initLayout adds the fragments: 0 is ABLE, 1
            // is UNABLE.
            case R.id.able_rb:
                if (adapter != null) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.unable_rb:
                if (adapter != null) {
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.title_textview_back://返回
                finish();
                break;

        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_coupon_layout);
        fragmentManager = getSupportFragmentManager();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initTitle() {
        titleBack = (ImageView) findViewById(R.id.title_textview_back);
        titleContent = (TextView) findViewById(R.id.title_textview_content);
        titleRightTV = (TextView) findViewById(R.id.title_textview_tv);
        titleBack.setOnClickListener(this);
        titleRightTV.setOnClickListener(this);
        titleContent.setText(R.string.my_coupon);
        titleRightTV.setVisibility(View.GONE);
    }

    @Override
    protected void initLayout() {
        ableCoupon = (RadioButton) findViewById(R.id.able_rb);
        unableCoupon = (RadioButton) findViewById(R.id.unable_rb);
        ableCoupon.setOnClickListener(this);
        unableCoupon.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.order_iframe);
        // Swiping to a page checks its button; any index other than 0 counts as the unusable page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                if (arg0 == 0) {
                    ableCoupon.setChecked(true);
                } else {
                    unableCoupon.setChecked(true);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // The order of this list fixes the page indices used by onClick and onPageSelected.
        List<Fragment> list = new ArrayList<>();
        list.add(new MyCouponFragment(MyCouponFragment.ABLE));
        list.add(new MyCouponFragment(MyCouponFragment.UNABLE));
        adapter = new MyFragmentPagerAdapter(fragmentManager, list);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        // Runs on every start, but only the first one checks the usable button and routes through
        // onClick to show page 0; it needs initLayout to have set ableCoupon already.
        if (!isInit) {
            isInit = true;
            ableCoupon.setChecked(true);
            onClick(ableCoupon);
        }
        super.onStart();
    }
}
