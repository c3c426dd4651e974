/*
 * Shows a two-pane school picker: zones in one list, the schools of a chosen zone in the other,
 * and a guessed nearby school above them. The zone list is filled first from a cached JSON string,
 * then refreshed from the network. A reply that differs from the cache replaces both the list and
 * the cache. Meanwhile the device location is requested, and a reply with the GetLocate tag comes
 * back through the same success callback and fills the guessed-school line. Tapping that line
 * opens DormitoryActivity, and a returned Intent closes this screen with result 1.
 */
package com.renlavia.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavia.adapter.SchoolItemAdapter;
import com.renlavia.adapter.TerritoryItemAdapter;
import com.renlavia.bean.LocationSchoolBean;
import com.renlavia.bean.SchoolBean;
import com.renlavia.bean.ZoneSchoolBean;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.tool.Tool;

import java.util.ArrayList;
import java.util.List;

public class SnackBarActivity extends BaseActivity implements NetCallBack {

	private ListView territoryList;
	private ListView schoolList;

	private List<ZoneSchoolBean> data = new ArrayList<ZoneSchoolBean>();
	private List<SchoolBean> schoolData = new ArrayList<SchoolBean>();

	private TerritoryItemAdapter territoryAdapter;
	private SchoolItemAdapter schoolAdapter;

	private ImageView titleBack;
	private TextView titleContent;
	private TextView titleRightTV;
	private TextView currentTextView;

	/**
	 * School passed in by the caller under ISCS; it is handed unchanged to SchoolItemAdapter and
	 * to DormitoryActivity.
	 */
	private String isChooiceSchool = null;
	/**
	 * Set just before a fresh network reply is parsed so that initGson empties the zone list
	 * first. Without it, the network entries would be appended after the cached ones.
	 */
	private boolean isClear = false;
	/**
	 * Read from ISCHOICE with a default of 0. A value of 1 hides the back icon, and the value is
	 * forwarded to the adapter and to DormitoryActivity.
	 */
	private int isChoice = 0;

	public final static String ISCS = "isChooiceSchool";
	public final static String ISCHOICE = "isChoice";

	/**
	 * Points at the instance currently shown, so creating a new picker finishes the earlier one.
	 * onDestroy clears it only when it still points at this instance, so an older instance being
	 * destroyed cannot wipe the newer reference.
	 */
	private static SnackBarActivity hasActivity;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_textview_back:
			finish();
			break;
		}

	}

	@Override
	protected void initContentView() {
		if (hasActivity != null) {
			hasActivity.finish();
			hasActivity = null;
		}
		hasActivity = this;
		setContentView(R.layout.activity_snack_bar);

		isChooiceSchool = getIntent().getStringExtra(ISCS);
		isChoice = getIntent().getIntExtra(ISCHOICE, 0);
		closeError();
	}

	@Override
	protected void initTitle() {
		titleBack = (ImageView) findViewById(R.id.title_textview_back);
		titleContent = (TextView) findViewById(R.id.title_textview_content);
		titleRightTV = (TextView) findViewById(R.id.title_textview_tv);

		titleBack.setOnClickListener(this);
		titleRightTV.setOnClickListener(this);

		titleRightTV.setVisibility(View.GONE);
		titleContent.setText(R.string.choice_school);

		if (isChoice == 1) {
			titleBack.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initLayout() {
		territoryList = (ListView) findViewById(R.id.territory_list);
		schoolList = (ListView) findViewById(R.id.school_list);
		currentTextView = (TextView) findViewById(R.id.current_school);

		territoryAdapter = new TerritoryItemAdapter(this, data, this);
		schoolAdapter = new SchoolItemAdapter(this, schoolData, isChooiceSchool,
				isChoice);

		territoryList.setAdapter(territoryAdapter);
		schoolList.setAdapter(schoolAdapter);

		// Cached zone JSON is stored under "ZoneAndSchool". With no cache the request shows its
		// loading dialog. With a cache the list is built at once and the refresh runs without a
		// dialog.
		String casherString = Tool.getString(this, "ZoneAndSchool", "");
		if (casherString.equals("")) {
			getSchoolNetData(true, null);
		} else {
			initGson(casherString);
			getSchoolNetData(false, null); // 设置为不显示加载提示
		}
		currentTextView.setText("正在定位中...");
		// currentTextView keeps the locating text until a reply tagged GetLocate reaches
		// getSuccessData. This activity is the callback handed to Tool.getNearSchool.
		Tool.getCurrentLoaction(getApplicationContext(), new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				Tool.getNearSchool(SnackBarActivity.this, location,
						SnackBarActivity.this, false, null);

			}

		});

	}

	/**
	 * The same URL serves as both the request and its tag, and getSuccessData compares replies
	 * against that tag. v is passed through to NetUtils; the retry handler in getErrorData passes
	 * its tapped view here.
	 */
	private void getSchoolNetData(boolean isShowDialog, View v) {
		NetUtils.getNetData(this, this, "http://m.shop.example/Handler/App/Locate.ashx?callBack=GetShools", "",
				"http://m.shop.example/Handler/App/Locate.ashx?callBack=GetShools", true,
				isShowDialog, v, true);
	}

	/**
	 * Copies the chosen zone's schools into schoolData in place, because schoolAdapter holds that
	 * same list object; assigning a new list would leave the adapter showing the old one. postion
	 * must be a valid index into data.
	 */
	public void showSchoolList(int postion) {
		ZoneSchoolBean zsb = data.get(postion);
		schoolData.clear();
		for (int i = 0; i < zsb.getSch().size(); i++) {
			schoolData.add(zsb.getSch().get(i));
		}
		schoolAdapter.notifyDataSetChanged();
	}

	@Override
	public void getSuccessData(String netData, String tag) {
		if (tag.equals("http://m.shop.example/Handler/App/Locate.ashx?callBack=GetShools")) {
			closeError();
			String casherString = Tool.getString(this, "ZoneAndSchool", "");
			// Comparing the raw reply with the cached string avoids reparsing when nothing
			// changed. On a first launch the cache is "", so any non-empty reply differs and is
			// parsed, shown and stored.
			if (!netData.equals(casherString)) {
				isClear = true;
				initGson(netData);
				Tool.putString(this, "ZoneAndSchool", netData);
			}
		} else if (tag.equals("http://m.shop.example/Handler/App/Locate.ashx?callBack=GetLocate")) {

			Gson gson = new Gson();
			final LocationSchoolBean lsb = gson.fromJson(netData,
					LocationSchoolBean.class);
			currentTextView.setText(Html.fromHtml("猜你在："
					+ "<font color='#c0a885'>" + lsb.getSch_name() + "</font>"));

			// The listener captures lsb and copies its sch_id, sch_name and EnSchid into a new
			// SchoolBean. It then starts DormitoryActivity for a result with request code 1.
			currentTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					SchoolBean bean = new SchoolBean();
					bean.setSch_id(lsb.getSch_id());
					bean.setSch_name(lsb.getSch_name());
					bean.setEnSchid(lsb.getEnSchid());
					intent.putExtra("schoolId", bean);
					intent.putExtra(ISCS, isChooiceSchool);
					intent.putExtra(ISCHOICE, isChoice);
					intent.setClass(SnackBarActivity.this,
							DormitoryActivity.class);
					startActivityForResult(intent, 1);

				}
			});

		}
	}

	/**
	 * Parses a JSON array into ZoneSchoolBean items and appends them to data, the list
	 * territoryAdapter shows. Earlier entries are kept unless isClear was set.
	 */
	private void initGson(String netData) {
		Gson gson = new Gson();
		List<ZoneSchoolBean> casherData = gson.fromJson(netData,
				new TypeToken<ArrayList<ZoneSchoolBean>>() {
				}.getType());
		if (isClear) {
			data.clear();
			isClear = false;
		}
		for (int i = 0; i < casherData.size(); i++) {
			data.add(casherData.get(i));
		}
		territoryAdapter.notifyDataSetChanged();
	}

	@Override
	public void getErrorData(String errorData, String tag) {

		// The error page appears only while no zones are shown, so a failed refresh over cached
		// data stays silent. Retry repeats both the zone request, with its dialog, and the
		// location lookup.
		if (data.size() <= 0) {
			showError(true, "网络崩溃啦");
			setErrorAction(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getSchoolNetData(true, v);

					currentTextView.setText("正在定位中...");
					Tool.getCurrentLoaction(getApplicationContext(), new BDLocationListener() {

						@Override
						public void onReceiveLocation(BDLocation location) {
							Tool.getNearSchool(SnackBarActivity.this, location,
									SnackBarActivity.this, false, null);

						}

					});

				}
			});
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-null result Intent, whatever its request or result code, ends the picker with
		// result code 1 and an empty Intent.
		if (data != null) {
			Intent it = new Intent();
			setResult(1, it);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		if (hasActivity == this) {
			hasActivity = null;
		}
		super.onDestroy();
	}

}
