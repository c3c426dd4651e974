/*
 * Holds the server addresses the app calls and small helpers that build request arguments.
 * Endpoint constants end in a callBack query value. The String helpers return "&key=value"
 * fragments for appending to them in NetUtils' GET methods. The Map helpers return HashMaps of
 * form fields for its POST methods. Values are inserted as given, with no URL encoding.
 */
package com.renlavia.net;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class URL {

	/**
	 * Ends in "/", so each handler constant below adds its file name directly.
	 */
	public static final String BASEURL = "http://m.mall-app.example/Handler/App/";
	public static final String BASEHTMLURL = "http://m.mall-app.example/AppPage/";
	/**
	 * Unlike the two above, this has no trailing slash, so any appended path must supply its own.
	 */
	public static final String BASEIMAGEURL = "http://m.mall-app.example";
	/**
	 * These two are written out in full rather than built from BASEURL.
	 */
	public static final String ZFCALLBACK = "http://m.mall-app.example/order/notify_url.aspx";
	public static final String WXCALLBACK = "http://m.mall-app.example/order/NotifyPage.aspx";

	/**
	 * Same text as the literal "2" sent below as logtype and regtype, though those places do not
	 * refer to this constant.
	 */
	public static final String ANDROID = "2";

	/**
	 * Static pages built on BASEHTMLURL instead of the handler path.
	 */
	public static final String SHARE = BASEHTMLURL + "share.html";
	public static final String SHAREDOWNAPP = BASEHTMLURL + "download.html";
	public static final String HELPURL = BASEHTMLURL + "help.html";
	public static final String ABOUTURL = BASEHTMLURL + "about.html";
	public static final String MYCOINMALLURL = BASEHTMLURL + "integral-mall.html";
	public static final String MYCOINURL = BASEHTMLURL + "myintegral.html";
	public static final String HOUSESIGN = BASEHTMLURL + "HouseSign.html";
	/**
	 * The only page address here that is not under the app's own host.
	 */
	public static final String YOUNG = "http://z.maka.im/pcviewer/XHKV5TNW";

	// ////////start page///////////
	public static final String CHECKUPDATE = BASEURL + "StartUp.ashx?callBack=CheckUpdate";
	/**
	 * Every handler constant picks its action by the callBack value, so extra GET arguments must
	 * begin with "&", never "?".
	 */
	public static final String GETMAINWEBPIC = BASEURL + "StartUp.ashx?callBack=GetMainWebPic";

	// ////////wash page///////////
	public static final String WASHURL = "http://m.mall-app.example/wash";
	// ////////logo page///////////
	public static final String STULOGO = BASEURL + "Student.ashx?callBack=StuLogo";
	/**
	 * Student.ashx actions; GET arguments for them come from getId and the POST bodies from
	 * loginData, registerData and similar helpers.
	 */
	public static final String STULOGIN = BASEURL + "Student.ashx?callBack=StuLogin";
	public static final String STUREGISTER = BASEURL + "Student.ashx?callBack=StuRegister";
	public static final String SEARCHSTUPWD = BASEURL + "Student.ashx?callBack=SearchStuPwd";
	public static final String GETINFO = BASEURL + "Student.ashx?callBack=GetInfo";
	// ////////sms code///////////
	public static final String SENDSMSCODE = BASEURL + "AppCode.ashx?callBack=SendSmsCode";
	/**
	 * Differs from SENDSMSCODE only in the callBack value.
	 */
	public static final String SENDSMSCODEP = BASEURL + "AppCode.ashx?callBack=SendSmsCodep";
	/**
	 * Same callBack name as STUREGISTER, but sent to the AppCode handler instead of Student.
	 */
	public static final String SMSSTUREGISTER = BASEURL + "AppCode.ashx?callBack=StuRegister";
	public static final String BMSMS = BASEURL + "AppCode.ashx?callBack=BmSms";
	public static final String CHANGEANDBINDPHONE = BASEURL + "AppCode.ashx?callBack=changeAndBindPhone";
	// //////location page////////////
	public static final String GETLOCATE = BASEURL + "Locate.ashx?callBack=GetLocate";
	/**
	 * Locate.ashx actions, which take fragments such as locationData and houseData.
	 */
	public static final String GETHOUSE = BASEURL + "Locate.ashx?callBack=GetHouse";
	public static final String GETSHOOLS = BASEURL + "Locate.ashx?callBack=GetShools";
	public static final String SUMBIT = BASEURL + "Locate.ashx?callBack=Sumbit";
	// /////shop page//////////

	public static final String LOADALLPRODUCTS = BASEURL + "Order.ashx?callBack=loadAllProducts";
	/**
	 * Order.ashx actions.
	 */
	public static final String GETORDERPROS = BASEURL + "Order.ashx?callBack=GetOrderPros";
	public static final String PLACEORDER = BASEURL + "Order.ashx?callBack=PlaceOrder";
	public static final String TESTSTUPHONE = BASEURL + "Order.ashx?callBack=testStuPhone";
	public static final String LOADORDERBYID = BASEURL + "Order.ashx?callBack=LoadOrderById";
	public static final String CONFIRMORDER = BASEURL + "Order.ashx?callBack=ConfirmOrder";
	public static final String SELECTFUNDPAY = BASEURL + "Order.ashx?callBack=SelectFundPay";
	public static final String ORDERLISTPAY = BASEURL + "Order.ashx?callBack=OrderListPay";
	public static final String LOADORDERDETAIL = BASEURL + "Order.ashx?callBack=LoadOrderDetail";
	public static final String CANCLEORDER = BASEURL + "Order.ashx?callBack=CancleOrder";

	// ////////address page///////////
	public static final String GETALLADDR = BASEURL + "Address.ashx?callBack=GetAllAddr";
	/**
	 * Address.ashx actions; addAddress supplies the form for ADD.
	 */
	public static final String DEL = BASEURL + "Address.ashx?callBack=Del";
	public static final String ADD = BASEURL + "Address.ashx?callBack=Add";

	// /////cardcoupon page///////////
	public static final String GETTKTUSERFUL = BASEURL + "Student.ashx?callBack=GetTktUserful";
	/**
	 * Both ticket lists are on the Student handler; getCoupon builds their paging fields.
	 */
	public static final String GETTKTUNUSERFUL = BASEURL + "Student.ashx?callBack=GetTktUnuserful";

	// ////setting page////////
	public static final String MODIFYGENDE = BASEURL + "Student.ashx?callBack=ModifyGender";
	public static final String MODIFYNAME = BASEURL + "Student.ashx?callBack=ModifyName";
	public static final String MODIFYPWD = BASEURL + "Student.ashx?callBack=ModifyPwd";
	public static final String TESTPWD = BASEURL + "Student.ashx?callBack=TestPwd";
	public static final String TESTPHONE = BASEURL + "Student.ashx?callBack=testPhone";
	public static final String CHANGESTUPHONE = BASEURL + "Student.ashx?callBack=ChangeStuPhone";
	// ////feedback page////////
	public static final String ADDFEEDBACK = BASEURL + "Student.ashx?callBack=AddFeedback";
	public static final String LOADSTUFEEDBACK = BASEURL + "Student.ashx?callBack=LoadStuFeedback";
	// ////////////////////////////////////////////////////////////////

	/**
	 * 公共的定位函数
	 */
	public static String locationData(String lon, String lat) {
		// Example: GETLOCATE + locationData("116.4", "39.9") ends in
		// "callBack=GetLocate&lon=116.4&lat=39.9".
		return "&lon=" + lon + "&lat=" + lat;
	}

	public static String houseData(String schID) {
		return "&schid=" + schID;
	}

	public static String getShop(String houseId) {
		return "&hsid=" + houseId;
	}

	/**
	 * Page size and page number are strings; getOrder("5", "10", "1") gives
	 * "&stuid=5&pagesize=10&page=1".
	 */
	public static String getOrder(String stuid, String pagesize, String page) {
		return "&stuid=" + stuid + "&pagesize=" + pagesize + "&page=" + page;
	}

	public static String getAddressId(String addressId) {
		return "&adrid=" + addressId;
	}

	/**
	 * The String overload is for GET URLs; the Map overload with a student id is for POST bodies.
	 */
	public static String getOrderId(String orderId) {
		return "&ordid=" + orderId;
	}

	/**
	 * Fields ordid and stuid; getMyOrderId sends ordid alone.
	 */
	public static Map<String, String> getOrderId(String orderId, String studId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("ordid", orderId);
		map.put("stuid", studId);
		return map;
	}

	public static Map<String, String> addFeedBack(String content, String stuid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("content", content);
		map.put("stuid", stuid);
		return map;
	}

	public static Map<String, String> getMyOrderId(String orderId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("ordid", orderId);
		return map;
	}

	public static String getId(String id) {
		return "&stuid=" + id;
	}

	/**
	 * Adds token and a fixed logtype of 2 to the stuid fragment from the one-argument form.
	 */
	public static String getId(String id, String token) {
		return "&stuid=" + id + "&token=" + token + "&logtype=2";
	}

	/**
	 * Same value as bmsmsPhoneData, but under the key txtPhone instead of phone.
	 */
	public static String bmsmsData(String phone) {
		return "&txtPhone=" + phone;
	}

	public static String bmsmsPhoneData(String phone) {
		return "&phone=" + phone;
	}

	public static Map<String, String> smsData(String txtPhone) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("txtPhone", txtPhone);
		return map;
	}

	/**
	 * Six form fields; hsid and yzm keep the short names, the rest use the txt prefix.
	 */
	public static Map<String, String> applySubmit(String txtHouse, String hsid, String txtPhone, String txtSchool, String txtName, String yzm) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("txtHouse", txtHouse);
		map.put("hsid", hsid);
		map.put("txtPhone", txtPhone);
		map.put("txtSchool", txtSchool);
		map.put("txtName", txtName);
		map.put("yzm", yzm);
		return map;
	}

	/**
	 * regtype is fixed at "2"; the other six fields come from the caller.
	 */
	public static Map<String, String> registerData(String txtPhone, String pwd, String yzm, String schid, String hsid, String imei) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("txtPhone", txtPhone);
		map.put("pwd", pwd);
		map.put("yzm", yzm);
		map.put("schid", schid);
		map.put("hsid", hsid);
		map.put("regtype", "2");
		map.put("imei", imei);
		return map;
	}

	/**
	 * The new password goes under newpwd, alongside the phone number and yzm.
	 */
	public static Map<String, String> searchData(String txtPhone, String newpwd, String yzm) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("txtPhone", txtPhone);
		map.put("newpwd", newpwd);
		map.put("yzm", yzm);
		return map;
	}

	/**
	 * The phone number goes under "tel" here, not "txtPhone"; logtype is fixed at "2".
	 */
	public static Map<String, String> loginData(String tel, String pwd, String imei) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tel", tel);
		map.put("pwd", pwd);
		map.put("logtype", "2");
		map.put("imei", imei);
		return map;
	}

	/**
	 * The nickname is sent under the key txtName.
	 */
	public static Map<String, String> modifyName(String Stuid, String nickname) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("stuid", Stuid);
		map.put("txtName", nickname);
		return map;
	}

	public static Map<String, String> modifyGende(String Stuid, String gender) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("stuid", Stuid);
		map.put("gender", gender);
		return map;
	}

	/**
	 * Fields stuid and txtPwd.
	 */
	public static Map<String, String> testPwd(String Stuid, String txtPwd) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("stuid", Stuid);
		map.put("txtPwd", txtPwd);
		return map;
	}

	public static Map<String, String> stuID(String Stuid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("stuid", Stuid);
		return map;
	}

	/**
	 * The only helper that uses the key yzmp.
	 */
	public static Map<String, String> checkPhone(String yzmp) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("yzmp", yzmp);
		return map;
	}

	public static Map<String, String> bindPhone(String yzm, String stuid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("yzm", yzm);
		map.put("stuid", stuid);
		return map;
	}

	/**
	 * Paging values are sent as strings next to stuid.
	 */
	public static Map<String, String> getCoupon(String pagesize, String page, String stuid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pagesize", pagesize);
		map.put("page", page);
		map.put("stuid", stuid);
		return map;
	}

	/**
	 * The sid parameter is sent as stuid and agt_id as agtid. pros, sid and agt_id are also
	 * written to the error log; hsid is not.
	 */
	public static Map<String, String> getCartSubmit(String pros, String sid, String agt_id, String hsid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pros", pros);
		Log.e("", pros);
		map.put("stuid", sid);
		Log.e("", sid);
		map.put("agtid", agt_id);
		Log.e("", agt_id);
		map.put("hsid", hsid);
		return map;
	}

	/**
	 * Five address fields, all passed through unchanged.
	 */
	public static Map<String, String> addAddress(String hsid, String stuid, String room, String phone, String name) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("hsid", hsid);
		map.put("stuid", stuid);
		map.put("room", room);
		map.put("phone", phone);
		map.put("name", name);
		return map;
	}

}
