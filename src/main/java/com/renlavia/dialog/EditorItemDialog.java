/*
 * Shows a full-screen dialog that edits one value of the shared MainActivity.user, either as a
 * text box or as a single-choice list built from a string-array resource, chosen by type. As the
 * user types or picks, returnText and returnTag track the current value; the submit button added
 * under the content calls sendChangeData, which posts to an endpoint chosen by titleString. The
 * dialog is its own NetCallBack: getSuccessData parses the reply into StateBean, on state 1 copies
 * returnTag into the matching user field and sets isSave, then dismisses. getReturnTag and
 * getReturnText give an empty string unless that save succeeded.
 */
package com.renlavia.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renlavia.activity.BaseActivity;
import com.renlavia.activity.MainActivity;
import com.renlavia.activity.PersionInfoActivity;
import com.renlavia.bean.StateBean;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.net.URL;
import com.renlavia.tool.Tool;
import com.renlavia.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本信息修改列表
 */
public class EditorItemDialog extends FullScreenDialog implements
		OnClickListener, NetCallBack {

	/**
	 * Besides being the title text, titleString decides which request sendChangeData sends and
	 * which user field getSuccessData writes; only the two titles matched there do anything, and
	 * any other title sends no request.
	 */
	private String titleString;
	private ImageView back;
	private TextView save;
	private TextView title;
	private BaseActivity activity;
	private LinearLayout dialogContent;
	/**
	 * Matched against PersionInfoActivity.editorType and booleanType in createContentView; any
	 * other value leaves the content area empty.
	 */
	private int type;
	private ClearEditText editText;
	/**
	 * Only 1 is acted on, switching the text box to a numeric keyboard; any other value keeps the
	 * layout's input type.
	 */
	private int stringType = 0;
	/**
	 * Set only in getSuccessData after a state 1 reply, and it gates both return getters.
	 */
	private boolean isSave = false;
	private int chooseArray;
	/**
	 * Must be a String in editor mode because it is cast there; in list mode it is compared with
	 * Tool.returnArrayTag of each item, and null means no row is preselected.
	 */
	private Object tag;
	/**
	 * In editor mode returnText and returnTag both hold the trimmed text; in list mode returnText
	 * holds the full item and returnTag holds Tool.returnArrayTag of it. Both stay null until
	 * something sets them.
	 */
	private Object returnText;
	private Object returnTag;

	/**
	 * type 对话框的类型
	 * 
	 * stringType 如果是编辑文字的情况下，需要区分数字还是文字
	 * 
	 * tag 如果是编辑文字的情况就是初始文字，如果是选择列表就是当前选中项的tag字符串
	 * 
	 * choose 选择的情况下、数组的资源ID
	 */
	public EditorItemDialog(Context context, String titleString, int type,
			int stringType, Object tag, int choose) {
		super(context, R.style.dialog_NoTitle);
		this.titleString = titleString;
		// The cast means the context must be a BaseActivity, or construction throws
		// ClassCastException.
		this.activity = (BaseActivity) context;
		this.type = type;
		this.stringType = stringType;
		this.tag = tag;
		this.chooseArray = choose;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there reads from it.
		setContentView(R.layout.dialog_editor_item_layout);
		initViews();

	}

	private void initViews() {
		title = (TextView) findViewById(R.id.title_textview_content);
		back = (ImageView) findViewById(R.id.title_textview_back);
		save = (TextView) findViewById(R.id.title_textview_tv);
		dialogContent = (LinearLayout) findViewById(R.id.dialog_editor_content_ll);

		back.setOnClickListener(this);
		save.setOnClickListener(this);

		title.setText(titleString);
		// The label is set, but the button is hidden right after createContentView, so saving goes
		// through the submit button that each content view adds.
		save.setText("保存");

		createContentView(type);

		// 不显示标题栏的保存按钮
		save.setVisibility(View.GONE);
	}

	// 创建显示界面
	private void createContentView(int type) {
		switch (type) {
		case PersionInfoActivity.editorType:
			addEditorText();
			break;
		// This case has no break and falls into default, which only breaks, so the result is the
		// same.
		case PersionInfoActivity.booleanType:
			addChooseGroup(activity.getResources().getStringArray(chooseArray));
		default:
			break;
		}
	}

	// 编辑框显示界面
	private void addEditorText() {
		final View view = LayoutInflater.from(activity).inflate(
				R.layout.editortext_item, null);
		dialogContent.addView(view);
		// 添加确认修改框
		final TextView submit = new TextView(activity);
		int padding = Tool.dip2px(activity, 15);
		submit.setPadding(padding, padding, padding, padding);
		submit.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(padding, padding, padding, padding);
		submit.setLayoutParams(lp);
		submit.setBackgroundResource(R.drawable.blue_btn);
		submit.setText("确认修改");
		submit.setTextSize(Tool.dip2px(activity, 6));
		submit.setTextColor(Color.WHITE);
		dialogContent.addView(submit);

		editText = (ClearEditText) view.findViewById(R.id.my_edit_text);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When Tool.isStringEmpty reports the text empty, only a toast is shown and no
				// request is made; the list mode's submit has no such check.
				if (Tool.isStringEmpty(editText.getText().toString())) {
					Tool.ToastShow(activity, "不能为空");
				} else {
					sendChangeData(v);
				}
			}
		});
		// The preset text is loaded before the TextWatcher is attached, so setText does not reach
		// the watcher and the return fields are filled by hand.
		if (tag != null) {
			editText.setText((String) tag);
			// 不修改直接确认时提交初始文字
			returnTag = ((String) tag).trim();
			returnText = ((String) tag).trim();
		}
		inputValueType(stringType, editText);

		// Both callbacks store the same trimmed text, so after every edit returnTag and returnText
		// hold the box's text without outer spaces; for example, typing " ab " stores "ab".
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				returnTag = s.toString().trim();
				returnText = s.toString().trim();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				returnTag = s.toString().trim();
				returnText = s.toString().trim();
			}
		});
	}

	// 列表显示界面
	@SuppressLint("ResourceAsColor")
	private void addChooseGroup(String[] chooseList) {
		// Holds each row's indicator so that unSelectAllRG can mark exactly one of them as
		// checked.
		final List<ImageView> group = new ArrayList<ImageView>();
		for (int i = 0; i < chooseList.length; i++) {
			final View view = LayoutInflater.from(activity).inflate(
					R.layout.radio_item, null);
			final TextView tv = (TextView) view.findViewById(R.id.radio_item_tv);
			final ImageView rg = (ImageView) view
					.findViewById(R.id.raido_tiem_rb);
			tv.setText(chooseList[i]);
			final String item = chooseList[i];
			dialogContent.addView(view);
			group.add(rg);
			Tool.eLog(Tool.returnArrayTag(item) + ":" + tag);
			// Preselection compares Tool.returnArrayTag(item) with tag. With no match, returnTag
			// and returnText stay null until a row is tapped, and they are still null if submit is
			// pressed first.
			if (tag != null && Tool.returnArrayTag(item).equals(tag)) {
				rg.setImageResource(R.drawable.check_green);
				returnTag = Tool.returnArrayTag(item);
				returnText = item;
			} else {
				rg.setImageResource(R.drawable.uncheck);
			}
			// Each listener captures its own row view and reads the indicator and text from it, so
			// a tap updates the check marks and the return values for that row only.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageView rg = (ImageView) view
							.findViewById(R.id.raido_tiem_rb);
					TextView tv = (TextView) view
							.findViewById(R.id.radio_item_tv);
					unSelectAllRG(group, rg);
					returnTag = Tool.returnArrayTag(tv.getText().toString());
					returnText = tv.getText().toString();
				}
			});
		}
		// 添加确认修改框
		final TextView submit = new TextView(activity);
		int padding = Tool.dip2px(activity, 15);
		submit.setPadding(padding, padding, padding, padding);
		submit.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(padding, padding, padding, padding);
		submit.setLayoutParams(lp);
		submit.setBackgroundResource(R.drawable.blue_btn);
		submit.setTextSize(Tool.dip2px(activity, 6));
		submit.setTextColor(Color.WHITE);
		submit.setText("确认修改");
		dialogContent.addView(submit);

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChangeData(v);
			}
		});

	}

	// 更新单选框的选中状态
	private void unSelectAllRG(List<ImageView> group, ImageView ivg) {
		// Compares by reference, so only the passed indicator gets check_green; for example, with
		// three rows and the second one tapped, rows one and three get uncheck.
		for (int i = 0; i < group.size(); i++) {
			if (ivg != group.get(i)) {
				group.get(i).setImageResource(R.drawable.uncheck);
			} else {
				group.get(i).setImageResource(R.drawable.check_green);
			}
		}

	}

	// 输入框的类型
	private void inputValueType(int stringType, EditText et) {
		switch (stringType) {
		case 1:
			et.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;

		default:
			break;
		}
	}

	/**
	 * Returns an empty string rather than null until a state 1 reply sets isSave; for example,
	 * closing with back gives "", while a saved nickname "ab" gives "ab".
	 */
	public Object getReturnTag() {
		if (isSave) {
			return returnTag;
		}
		return "";
	}

	public Object getReturnText() {
		if (isSave) {
			return returnText;
		}
		return "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_textview_back:
			this.dismiss();
			break;
		// The title save button is set GONE in initViews, so this branch runs only if that button
		// is shown again.
		case R.id.title_textview_tv:
			sendChangeData(v);
			break;
		default:
			break;
		}
	}

	/**
	 * Both requests use MainActivity.user's stu_id, so that user must already be set. The nickname
	 * request sends returnText, and the gender request sends returnTag, which in list mode is the
	 * item's array tag rather than its display text.
	 */
	public void sendChangeData(View view) {
		if ("昵称修改".equals(titleString)) {
			NetUtils.postNetData(
					activity,
					this,
					"http://m.shop.example/Handler/App/Student.ashx?callBack=ModifyName",
					URL.modifyName(MainActivity.user.getStu_id(),
							(String) returnText),
					"http://m.shop.example/Handler/App/Student.ashx?callBack=ModifyName", true, true, view, true);
		} else if ("修改性别".equals(titleString)) {
			NetUtils.postNetData(
					activity,
					this,
					"http://m.shop.example/Handler/App/Student.ashx?callBack=ModifyGender",
					URL.modifyGende(MainActivity.user.getStu_id(),
							(String) returnTag),
					"http://m.shop.example/Handler/App/Student.ashx?callBack=ModifyGender", true, true, view, true);
		}

	}

	@Override
	public void getSuccessData(String netData, String method) {
		Gson gson = new Gson();
		StateBean state = gson.fromJson(netData, StateBean.class);
		switch (state.getState()) {
		case 1:
			if ("昵称修改".equals(titleString)) {
				MainActivity.user.setStu_nickname((String) returnTag);
				isSave = true;
			} else if ("修改性别".equals(titleString)) {
				MainActivity.user.setStu_gender((String) returnTag);
				isSave = true;
			}
			break;
		default:

			break;
		}
		this.dismiss();

	}

	@Override
	public void getErrorData(String error, String method) {

	}
}
