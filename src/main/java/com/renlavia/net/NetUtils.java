/*
 * Sends the app's HTTP requests through Volley and turns each reply into a callback. Three static
 * queues are created lazily on first use: a plain one that is also handed to ImageCache, one whose
 * HttpClient carries a cookie store, and one built on MultiPartStack for uploads. Each request
 * method disables the tapped view, can show one shared loading dialog, and queues a request. On
 * reply it dismisses the dialog, re-enables the view, and either parses the JSON envelope in
 * dataParser or passes the Volley error to the NetCallBack with the caller's tag.
 */
package com.renlavia.net;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renlavia.cache.ImageCache;
import com.renlavia.dialog.FullScreenDialog;
import com.renlavia.msshopping.R;
import com.renlavia.tool.MultiPartStack;
import com.renlavia.tool.MultiPartStringRequest;
import com.renlavia.tool.Tool;

import java.io.File;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {
	/**
	 * Created by initNet on the first getNetData or postNetData call. getBitmap and
	 * getRequestQueue read it without creating it, so one of those calls must have run first.
	 */
	private static RequestQueue requestQueue = null;
	/**
	 * Created by initCookNet; every request on this queue goes through one client and so shares
	 * one cookie store.
	 */
	private static RequestQueue cookRequestQueue = null;
	/**
	 * Upload queue, created inside postImageData the first time it runs.
	 */
	private static RequestQueue mSingleQueue = null;

	/**
	 * Does its work only once, so the queue is built with the context of the first call.
	 */
	private static void initNet(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
			ImageCache.instance(requestQueue);
		}
	}

	private static void initCookNet(Context context) {
		if (cookRequestQueue == null) {
			// 初始化cookie；队列的几个线程共用这个客户端，连接管理须线程安全
			DefaultHttpClient httpclient = new DefaultHttpClient();
			// The first client only supplies its default params and scheme registry. The client
			// actually used is rebuilt around a thread-safe manager with those same settings.
			httpclient = new DefaultHttpClient(new ThreadSafeClientConnManager(httpclient.getParams(),
					httpclient.getConnectionManager().getSchemeRegistry()), httpclient.getParams());
			CookieStore cookieStore = new PreferencesCookieStore(context);
			// Because the store is on the client, cookies set by one reply go out with every later
			// request on cookRequestQueue.
			httpclient.setCookieStore(cookieStore);
			HttpStack httpStack = new HttpClientStack(httpclient);
			cookRequestQueue = Volley.newRequestQueue(context, httpStack);
		}
	}

	/**
	 * Returns null until initNet has run.
	 */
	public static RequestQueue getRequestQueue() {
		return requestQueue;
	}

	/**
	 * 解析数据
	 * 
	 * @param data
	 * @param ncb
	 */
	private static void dataParser(String data, NetCallBack ncb, Context context, String tag, boolean toastShow) {
		// Expects an envelope such as {"success":true,"obj":...}. When success is true, obj is
		// passed on as text, since getString turns a nested object or array into its JSON string,
		// or as "" when obj is absent. When success is false, ncb is not called at all; a toast
		// with msg, or the fixed fallback text, appears only if toastShow is set. A reply with no
		// success key, or one that is not JSON, gives no callback either.
		try {
			JSONObject jsonData = new JSONObject(data);

			// getBoolean also accepts the strings "true" and "false"; any other value throws
			// JSONException into the empty catch. A JSONException thrown inside ncb.getSuccessData
			// lands there too, because the callback runs inside the try.
			if (jsonData.has("success")) {
				if (jsonData.getBoolean("success")) {
					if (jsonData.has("obj")) {
						ncb.getSuccessData(jsonData.getString("obj"), tag);
					} else {
						ncb.getSuccessData("", tag);
					}
				} else {
					if (jsonData.has("msg")) {
						if (toastShow) {
							Tool.ToastShow(context, jsonData.getString("msg"));
						}
					} else {
						if (toastShow) {
							Tool.ToastShow(context, "未知错误");
						}
					}
				}
			}

		} catch (JSONException e) {
			// 非JSON响应直接忽略
		}
	}

	/**
	 * One dialog is shared by all requests. A request started while another's dialog is up reuses
	 * it, and whichever reply arrives first dismisses it for both.
	 */
	public static Dialog dialog;

	public static void getNetData(final Context context, final NetCallBack ncb, String url, String data, final String tag, final boolean toastShow, final boolean showDialog,
			final View clickView, final boolean isjuhua) {

		// Stays disabled until the reply or the error arrives, so repeated taps cannot queue
		// duplicate requests.
		if (clickView != null) {
			clickView.setClickable(false);
		}

		initNet(context);

		// initLoadDialog has to come first, because showDialog uses the field directly.
		if (showDialog) {
			initLoadDialog(context, isjuhua);
			showDialog(context, isjuhua);
		}

		// data is appended as it is. The constants already end in ?callBack=..., so fragments
		// start with "&": GETINFO + getId("7") ends in "callBack=GetInfo&stuid=7".
		Tool.eLog(url + data);
		StringRequest stringRequset = new StringRequest(Method.GET, url + data, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Tool.eLog(response);

				// Volley delivers listeners on the main thread, so the dialog and the view can be
				// touched here.
				if (dialog != null) {
					dialog.dismiss();
				}
				if (clickView != null) {
					clickView.setClickable(true);
				}
				dataParser(response, ncb, context, tag, toastShow);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (clickView != null) {
					clickView.setClickable(true);
				}
				// Timeouts, HTTP error codes and connection failures come here as the VolleyError
				// text and never reach dataParser.
				ncb.getErrorData(error.toString(), tag);
			}
		});
		// The first timeout is 20000 ms. With Volley's defaults of one retry and multiplier 1, the
		// retry waits 20000 + 20000 × 1 = 40000 ms.
		stringRequset.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		requestQueue.add(stringRequset);
	}

	/**
	 * Same flow as getNetData, but on the cookie-carrying queue.
	 */
	public static void getCookNetData(final Context context, final NetCallBack ncb, String url, String data, final String tag, final boolean toastShow, final boolean showDialog,
			final View clickView, final boolean isjuhua) {

		if (clickView != null) {
			clickView.setClickable(false);
		}

		initCookNet(context);

		if (showDialog) {
			initLoadDialog(context, isjuhua);
			showDialog(context, isjuhua);
		}

		Tool.eLog(url + data);
		StringRequest stringRequset = new StringRequest(Method.GET, url + data, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Tool.eLog(response);

				if (dialog != null) {
					dialog.dismiss();
				}
				if (clickView != null) {
					clickView.setClickable(true);
				}
				dataParser(response, ncb, context, tag, toastShow);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (clickView != null) {
					clickView.setClickable(true);
				}
				ncb.getErrorData(error.toString(), tag);
			}
		});
		stringRequset.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		cookRequestQueue.add(stringRequset);
	}

	/**
	 * Loads an image into the view without the dialog or click handling. Failures are dropped,
	 * because no error listener is passed.
	 */
	public static void getBitmap(String url, final ImageView image) {

		// A maxWidth and maxHeight of 0 make Volley keep the decoded size. RGB_565 uses 2 bytes
		// per pixel instead of 4 and has no alpha channel.
		ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {

			@Override
			public void onResponse(Bitmap response) {
				image.setImageBitmap(response);
			}
		}, 0, 0, Config.RGB_565, null);

		// requestQueue is not created here, so a getNetData or postNetData call must come first.
		requestQueue.add(imageRequest);
	}

	/**
	 * POST form of getNetData: the url is sent unchanged and the map becomes a form-encoded body.
	 */
	public static void postNetData(final Context context, final NetCallBack ncb, String url, final Map<String, String> data, final String tag, final boolean toastShow,
			final boolean showDialog, final View clickView, final boolean isjuhua) {

		if (clickView != null) {
			clickView.setClickable(false);
		}

		initNet(context);

		if (showDialog) {
			initLoadDialog(context, isjuhua);
			showDialog(context, isjuhua);
		}
		StringRequest stringRequset = new StringRequest(Method.POST, url, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Tool.eLog(response);

				if (dialog != null) {
					dialog.dismiss();
				}
				if (clickView != null) {
					clickView.setClickable(true);
				}
				dataParser(response, ncb, context, tag, toastShow);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				if (dialog != null) {
					dialog.dismiss();
				}
				if (clickView != null) {
					clickView.setClickable(true);
				}
				ncb.getErrorData(error.toString(), tag);
			}
		}) {

			// Volley form-encodes this map into the request body.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return data;
			}
		};
		stringRequset.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(stringRequset);
	}

	/**
	 * POST on the cookie-carrying queue, so it sends stored cookies and keeps any that the reply
	 * sets.
	 */
	public static void postCookNetData(final Context context, final NetCallBack ncb, String url, final Map<String, String> data, final String tag, final boolean toastShow,
			final boolean showDialog, final View clickView, final boolean isjuhua) {
		if (clickView != null) {
			clickView.setClickable(false);
		}

		initCookNet(context);

		if (showDialog) {
			initLoadDialog(context, isjuhua);
			showDialog(context, isjuhua);
		}

		StringRequest stringRequset = new StringRequest(Method.POST, url, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Tool.eLog(response);

				if (dialog != null) {
					dialog.dismiss();
				}
				if (clickView != null) {
					clickView.setClickable(true);
				}

				dataParser(response, ncb, context, tag, toastShow);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (clickView != null) {
					clickView.setClickable(true);
				}
				ncb.getErrorData(error.toString(), tag);
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return data;
			}
		};
		stringRequset.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		cookRequestQueue.add(stringRequset);
	}

	/**
	 * Multipart POST: imageData holds the files and data holds the text fields, both handed to the
	 * request through the overrides below. Unlike the other request methods, it does not log the
	 * url.
	 */
	public static void postImageData(final Context context, final NetCallBack ncb, String url, final Map<String, File> imageData, final Map<String, String> data, final String tag,
			final boolean toastShow, final boolean showDialog, final View clickView, final boolean isjuhua) {
		if (clickView != null) {
			clickView.setClickable(false);
		}
		// Built here rather than in an init method, so it keeps the context from the first upload.
		if (mSingleQueue == null) {
			mSingleQueue = Volley.newRequestQueue(context, new MultiPartStack());
		}

		if (showDialog) {
			initLoadDialog(context, isjuhua);
			showDialog(context, isjuhua);
		}

		MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(Method.POST, url, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				Tool.eLog(response);

				if (dialog != null) {
					dialog.dismiss();
				}
				if (clickView != null) {
					clickView.setClickable(true);
				}

				dataParser(response, ncb, context, tag, toastShow);
			}

		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				if (dialog != null) {
					dialog.dismiss();
				}
				if (clickView != null) {
					clickView.setClickable(true);
				}

				ncb.getErrorData(error.toString(), tag);

			}
		}) {
			@Override
			public Map<String, File> getFileUploads() {
				return imageData;
			}

			@Override
			public Map<String, String> getStringUploads() {
				return data;
			}
		};

		// Uploads get 60000 ms, so the default single retry waits 60000 + 60000 × 1 = 120000 ms.
		multiPartRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mSingleQueue.add(multiPartRequest);
	}

	/**
	 * Keeps any existing dialog, so the first request's isjuhua decides the dialog class until it
	 * is dismissed.
	 */
	private static void initLoadDialog(Context context, boolean isjuhua) {
		if (dialog == null) {
			dialog = loadDialog(context, isjuhua);
		}
	}

	/**
	 * isjuhua gives a plain AlertDialog; otherwise a FullScreenDialog styled dialog_NoTitle is
	 * used. Both are non-cancelable, so Back cannot close them and only a reply or an error does.
	 */
	private static Dialog loadDialog(Context context, boolean isjuhua) {
		Dialog alertdialog;
		if (isjuhua) {
			alertdialog = new AlertDialog.Builder(context).create();
			alertdialog.setCancelable(false);
		} else {
			alertdialog = new FullScreenDialog(context, R.style.dialog_NoTitle);
			alertdialog.setCancelable(false);
		}
		return alertdialog;
	}

	/**
	 * Picks the layout by this call's isjuhua, whichever dialog class initLoadDialog created.
	 */
	private static void showDialog(Context context, boolean isjuhua) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view;
		if (isjuhua) {
			view = inflater.inflate(R.layout.juhua_layout, null);
		} else {
			view = inflater.inflate(R.layout.loading_layout, null);
		}
		// show() comes before setContentView because an AlertDialog installs its own content when
		// first shown, which would replace a view set earlier. Window animations are then turned
		// off.
		dialog.show();
		dialog.setContentView(view);
		dialog.getWindow().setWindowAnimations(0);

		// Each layout must contain an ImageView loading_iv whose drawable is an AnimationDrawable,
		// or this cast fails.
		ImageView loadingIV = (ImageView) view.findViewById(R.id.loading_iv);
		final AnimationDrawable animationDrawable = (AnimationDrawable) loadingIV.getDrawable();
		animationDrawable.start();
		// On dismiss, the animation stops and the shared field is cleared, so the next request
		// builds a fresh dialog with its own context.
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				animationDrawable.stop();
				NetUtils.dialog = null;
			}
		});
	}
}
