/*
 * Lets the user pick a dormitory building for a school. The school comes from the launching Intent
 * or, failing that, from stored preferences. The zone and house list is requested from the server,
 * and its zones fill the left list. Each call to refreshHouse with a zone index refills the right
 * list with that zone's houses. A static reference keeps only the newest instance open, and
 * returning from the school picker with any result data closes this screen.
 */
package com.renlavia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavia.adapter.DormitoryAdapter;
import com.renlavia.adapter.DormitoryNumberAdapter;
import com.renlavia.bean.HouseBean;
import com.renlavia.bean.SchoolBean;
import com.renlavia.bean.ZoneHouseBean;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.net.URL;
import com.renlavia.tool.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.renlavia.activity
 * @Description: 选择宿舍
 */
public class DormitoryActivity extends BaseActivity implements NetCallBack {

	/**
	 * Intent extra key under which the caller passes a serialized SchoolBean.
	 */
	public static final String SCHOOLID = "schoolId";

	/**
	 * Newest live instance; a new instance finishes the one held here, and onDestroy clears it
	 * only when it still points to itself so a newer instance's reference survives.
	 */
	private static DormitoryActivity hasActivity;

	private ImageView titleBack; // 返回
	private TextView titleContent; // 标题
	private TextView titleRightTV; // 选择学校

	private ListView dormitoryList; // 区
	private DormitoryAdapter dormitoryAdapter;
	/**
	 * Zones backing dormitoryAdapter; getSuccessData appends to this list and refreshHouse reads
	 * it by index.
	 */
	private List<ZoneHouseBean> data = new ArrayList<ZoneHouseBean>();

	private ListView dormitoryNumberList;
	private DormitoryNumberAdapter dormitoryNumberAdapter;

	/**
	 * Houses of the selected zone; the same list object is handed to dormitoryNumberAdapter, so it
	 * is refilled in place rather than replaced.
	 */
	private List<HouseBean> houseData = new ArrayList<HouseBean>();
	/**
	 * Read from the "isChoice" extra (0 when absent) and only passed through to the number
	 * adapter.
	 */
	private int isChoice = 0;

	private SchoolBean school;
	public String isChooiceSchool;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_textview_back:
			finish();
			break;
		case R.id.title_textview_tv: {
			Intent intent = new Intent();
			intent.setClass(DormitoryActivity.this, SnackBarActivity.class);
			startActivityForResult(intent, 1);
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initContentView() {
		// Closes any earlier instance before this one registers itself, so stacking a second
		// dormitory screen replaces the first.
		if (null != hasActivity) {
			hasActivity.finish();
			hasActivity = null;
		}
		hasActivity = DormitoryActivity.this;
		setContentView(R.layout.activity_dormitory_layout);
		school = (SchoolBean) getIntent().getSerializableExtra(SCHOOLID);
		isChooiceSchool = getIntent().getStringExtra("isChooiceSchool");
		isChoice = getIntent().getIntExtra("isChoice", 0);
		// Fallback to the saved school, used only when the stored "schoolID" is non-empty; name
		// and the "schoolED" value come from the same preferences.
		if (school == null) {
			String schoolID = Tool.getString(DormitoryActivity.this,
					"schoolID", "");
			if (!Tool.isStringEmpty(schoolID)) {
				school = new SchoolBean();
				school.setSch_id(schoolID);
				school.setSch_name(Tool.getString(DormitoryActivity.this,
						"schoolName", ""));
				school.setEnSchid(Tool.getString(DormitoryActivity.this,
						"schoolED", ""));
			}
		}
		// With no school from either source the screen closes.
		if (null == school) {
			finish();
		}
		closeError();
	}

	@Override
	protected void initTitle() {
		titleBack = (ImageView) findViewById(R.id.title_textview_back);
		titleContent = (TextView) findViewById(R.id.title_textview_content);
		titleRightTV = (TextView) findViewById(R.id.title_textview_tv);
		titleBack.setOnClickListener(this);
		titleRightTV.setOnClickListener(this);

		// Relies on school having been resolved in initContentView.
		titleContent.setText(school.getSch_name());
		titleRightTV.setText(R.string.choice_school);
	}

	@Override
	protected void initLayout() {
		dormitoryList = (ListView) findViewById(R.id.dormitory_list);
		dormitoryNumberList = (ListView) findViewById(R.id.dormitory_number_list);
		dormitoryAdapter = new DormitoryAdapter(this, data, this);
		dormitoryNumberAdapter = new DormitoryNumberAdapter(this, houseData,
				school, isChooiceSchool, isChoice);
		dormitoryList.setAdapter(dormitoryAdapter);
		dormitoryNumberList.setAdapter(dormitoryNumberAdapter);
		// The first load passes a null view; the retry action passes the tapped view instead.
		getHouseData(null);
	}

	/**
	 * @Title: refreshHouse
	 * @Description: 刷新右侧楼号列表
	 * @param position
	 * @return: void
	 */
	public void refreshHouse(int position) {
		// Cleared and refilled instead of reassigned because the adapter keeps this list; position
		// must be a valid index into data or get throws.
		houseData.clear();
		dormitoryNumberAdapter.setCurrentZone(data.get(position).getZonename());
		for (int i = 0; i < data.get(position).getHouses().size(); i++) {
			houseData.add(data.get(position).getHouses().get(i));
		}
		dormitoryNumberAdapter.notifyDataSetChanged();
	}

	/**
	 * @Title: getHouseData
	 * @Description: 获取楼号
	 * @return: void
	 */
	private void getHouseData(View view) {
		// Asks for the houses of the current school by its id; the same endpoint string is passed
		// again as the tag given back to the callbacks.
		NetUtils.getNetData(
				this,
				this,
				"http://m.campus-shop.example/Handler/App/Locate.ashx?callBack=GetHouse",
				URL.houseData(school.getSch_id()),
				"http://m.campus-shop.example/Handler/App/Locate.ashx?callBack=GetHouse",
				true, true, view, false);

	}

	@Override
	public void getSuccessData(String data, String tag) {
		Gson gson = new Gson();
		closeError();
		// The response is parsed as a JSON array of ZoneHouseBean and appended, so a second
		// successful load adds its zones after those already shown.
		List<ZoneHouseBean> zones = gson.fromJson(data,
				new TypeToken<ArrayList<ZoneHouseBean>>() {
				}.getType());
		for (int i = 0; i < zones.size(); i++) {
			this.data.add(zones.get(i));
		}
		dormitoryAdapter.notifyDataSetChanged();

	}

	@Override
	public void getErrorData(String data, String tag) {
		this.showError(true, "网络崩溃啦");
		// Tapping the error view sends the same request again, passing that view along.
		this.setErrorAction(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getHouseData(v);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Any non-null result data closes this screen regardless of request or result code.
		if (data != null) {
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
