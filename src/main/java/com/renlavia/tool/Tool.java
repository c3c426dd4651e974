/*
 * Static helpers shared across the app: saved values in one private SharedPreferences file,
 * toasts, input checks that toast when they fail, view sizing by aspect ratio, picture intents
 * answered through onActivityResult, and network calls made through NetUtils. Answers arrive as
 * JSON and are parsed with Gson; autoLogin fills the shared MainActivity.user, and upApp compares
 * the server's version with the installed versionName.
 */
package com.renlavia.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.renlavia.activity.MainActivity;
import com.renlavia.bean.UserBean;
import com.renlavia.bean.VersionBean;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.net.URL;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * 公共工具方法
 */
public class Tool {
	private static final String PREFS_NAME = "renlavia";
	private static final String LOG_TAG = "renlavia";
	/** SnackBarActivity 按这个地址区分定位结果 */
	private static final String GETLOCATE = "http://m.shop.example/Handler/App/Locate.ashx?callBack=GetLocate";

	// ////////本地存储///////////

	public static String getString(Context context, String key, String defValue) {
		// Every caller shares one private preferences file, so key names must not clash; defValue
		// comes back for a key never stored.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}

	/**
	 * value 为 null 时删除该项
	 */
	public static void putString(Context context, String key, String value) {
		// commit() writes to disk on the calling thread before it returns, unlike apply().
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	// ////////常用方法///////////

	public static void ToastShow(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static boolean isStringEmpty(String s) {
		// Whitespace-only text counts as empty, e.g. "   " gives true.
		return s == null || s.trim().length() == 0;
	}

	public static void eLog(String msg) {
		// String.valueOf turns a null message into the text null, so Log.e always gets a string.
		Log.e(LOG_TAG, String.valueOf(msg));
	}

	/**
	 * 保留两位小数，如 70 → "70.00"
	 */
	public static String getMoneyString(float value) {
		// Locale.US fixes '.' as the decimal separator whatever the device locale, where some
		// locales would print a comma.
		return String.format(Locale.US, "%.2f", value);
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to nearest, e.g. 3dp at density 1.5 is 4.5, plus
		// 0.5 gives 5 rather than a truncated 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 设备号，取不到时返回空串
	 */
	public static String getImei(Context context) {
		try {
			// getDeviceId can be refused without the phone-state permission; both that
			// SecurityException and a null id give an empty string.
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static boolean isPhoneNumber(String phone, Context context) {
		// Needs exactly eleven digits, a 1 then 3 to 9, e.g. 13800138000 passes and the ten-digit
		// 1380013800 fails; phone must not be null.
		if (phone.matches("1[3-9]\\d{9}")) {
			return true;
		}
		ToastShow(context, "请输入正确的手机号码");
		return false;
	}

	public static boolean isChinese(String name, Context context) {
		// Accepts one or more characters from U+4E00 to U+9FA5 only, so a space, Latin letter or
		// digit anywhere fails.
		if (name.matches("[\\u4e00-\\u9fa5]+")) {
			return true;
		}
		ToastShow(context, "姓名请输入中文");
		return false;
	}

	/**
	 * 性别文字转编号：女 → 0，男 → 1
	 */
	public static String returnArrayTag(String item) {
		// Any other text, null included, maps to the empty string.
		return "女".equals(item) ? "0" : "男".equals(item) ? "1" : "";
	}

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	// ////////布局///////////

	/**
	 * 按宽高比设置 view 的宽和高
	 */
	public static void initViewHeight(Activity activity, View view, int width, int ratioW, int ratioH) {
		LayoutParams lp = view.getLayoutParams();
		lp.width = width;
		// Integer math with multiplication first, e.g. width 1080 at 16:9 gives 1080*9/16 = 607;
		// ratioW must not be 0 and the view must already have layout params.
		lp.height = width * ratioH / ratioW;
		view.setLayoutParams(lp);
	}

	public static void initViewHeight(Activity activity, View view, int ratioW, int ratioH) {
		// Uses the full screen width in pixels as the width.
		initViewHeight(activity, view, getScreenWidth(activity), ratioW, ratioH);
	}

	/**
	 * 按屏幕宽度和宽高比设置高度，宽度不变
	 */
	public static void initViewFrameLayoutHeight(Activity activity, View view, int ratioW, int ratioH) {
		LayoutParams lp = view.getLayoutParams();
		lp.height = getScreenWidth(activity) * ratioH / ratioW;
		view.setLayoutParams(lp);
	}

	/**
	 * 全屏弹窗（未显示），返回键和点击外部可关闭
	 */
	public static PopupWindow getFouseFullPopView(Activity activity, int layoutResId) {
		// The true flag makes the window focusable, and together with a non-null background this
		// lets the back key and outside touches dismiss it.
		PopupWindow pop = new PopupWindow(LayoutInflater.from(activity).inflate(layoutResId, null), LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return pop;
	}

	// ////////头像：160 相册，161 拍照，162 裁剪///////////

	public static void choseHeadImageFromGallery(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// The picked image's Uri comes back in the result intent's data under code 160.
		activity.startActivityForResult(intent, 160);
	}

	public static void choseHeadImageFromCameraCapture(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the photo to this fixed file instead of returning it, so after result
		// 161 the caller reads it back from external storage; each capture overwrites the last.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp_head_image.jpg")));
		activity.startActivityForResult(intent, 161);
	}

	public static void cropRawPhoto(Uri uri, Activity activity) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// The cropped square goes to small.jpg on external storage, and return-data false keeps
		// the bitmap out of the result intent, so the caller reads that file after result 162.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg"));
		intent.putExtra("return-data", false);
		activity.startActivityForResult(intent, 162);
	}

	/**
	 * 存为固定文件，返回路径；失败返回 null
	 */
	public static String SavePicInLocal(Bitmap bitmap) {
		// A fixed name, so each save replaces the previous upload file.
		File file = new File(Environment.getExternalStorageDirectory(), "upload_head_image.jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 is JPEG's highest; an IOException from opening or closing the file gives
			// null instead of a path.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			return null;
		}
	}

	// ////////网络和SDK///////////

	/**
	 * 有保存的用户和 token 时刷新 MainActivity.user
	 */
	public static void autoLogin(final Context context) {
		// Needs both the saved id and token; with either missing no request is sent and
		// MainActivity.user is left unchanged.
		String userID = getString(context, "userID", "");
		String token = getString(context, "stu_token", "");
		if (isStringEmpty(userID) || isStringEmpty(token)) {
			return;
		}
		NetUtils.getNetData(context, new NetCallBack() {

			@Override
			public void getSuccessData(String json, String tag) {
				UserBean user = new Gson().fromJson(json, UserBean.class);
				// Only state 1 is taken as a valid login; a non-empty returned token replaces the
				// saved one so the next start uses it.
				if (user.getState() == 1) {
					MainActivity.user = user;
					if (!isStringEmpty(user.getStu_token())) {
						putString(context, "stu_token", user.getStu_token());
					}
				}
			}

			// A failed request is ignored and the user stays as it was.
			@Override
			public void getErrorData(String json, String tag) {
			}
		}, URL.GETINFO, URL.getId(userID, token), URL.GETINFO, false, false, null, true);
	}

	/**
	 * 定位一次，客户端回调后自行停止
	 */
	public static void getCurrentLoaction(Context context, BDLocationListener listener) {
		LocationClient client = new LocationClient(context);
		client.registerLocationListener(listener);
		client.start();
	}

	/**
	 * 只对 GPS(61) 或网络(161) 定位结果查询最近的学校
	 */
	public static void getNearSchool(Context context, BDLocation location, NetCallBack ncb, boolean showDialog, View clickView) {
		// Any other location type sends no request, so ncb is never called for it.
		if (location.getLocType() == 61 || location.getLocType() == 161) {
			NetUtils.getNetData(context, ncb, GETLOCATE, URL.locationData(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude())),
					GETLOCATE, false, showDialog, clickView, true);
		}
	}

	/**
	 * 检查更新；cv_mupdate 为 1 时强制更新，没有取消按钮
	 */
	public static void upApp(final Activity activity, final boolean showDialog, View clickView) {
		NetUtils.getNetData(activity, new NetCallBack() {

			@Override
			public void getSuccessData(String json, String tag) {
				final VersionBean version = new Gson().fromJson(json, VersionBean.class);
				try {
					// An update is offered whenever cv_number differs from the installed
					// versionName at all, not only when it is newer; the up-to-date toast shows
					// only when showDialog is true.
					if (version.getCv_number().equals(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName)) {
						if (showDialog) {
							ToastShow(activity, "已是最新版本");
						}
						return;
					}
				} catch (NameNotFoundException e) {
					// If the installed package info cannot be read, no dialog is shown.
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage(version.getCv_des())
						.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Hands the download URL to whatever app handles ACTION_VIEW for
								// it.
								activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getCv_download())));
							}
						});
				if (version.getCv_mupdate() != 1) {
					builder.setNegativeButton(R.string.cancel, null);
				}
				builder.show();
			}

			@Override
			public void getErrorData(String json, String tag) {
			}
		}, URL.CHECKUPDATE, "&type=" + URL.ANDROID, URL.CHECKUPDATE, showDialog, showDialog, clickView, true);
	}

	public static void share(Activity activity, String title, String content, String url, View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// Content and url are joined with one space in the text extra; the chooser shows title as
		// its heading.
		intent.putExtra(Intent.EXTRA_TEXT, content + " " + url);
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
