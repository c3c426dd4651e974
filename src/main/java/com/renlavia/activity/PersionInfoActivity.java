/*
 * Shows the logged-in user's profile from the shared static MainActivity.user and lets the user
 * edit the nickname and gender in dialogs, open the phone and password screens, and replace the
 * avatar. The avatar flow runs through the choice popup, then camera or gallery, then a crop step,
 * then a multipart upload. The upload answer arrives in getSuccessData or getErrorData because the
 * activity registers itself as the NetCallBack. initLayout must build the popup before any click
 * reaches onClick. onStart reloads every label from MainActivity.user each time the screen becomes
 * visible, so changes made by other screens show up on return.
 */
package com.renlavia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renlavia.bean.ImageBean;
import com.renlavia.cache.ImageCache;
import com.renlavia.dialog.EditorItemDialog;
import com.renlavia.msshopping.R;
import com.renlavia.net.NetCallBack;
import com.renlavia.net.NetUtils;
import com.renlavia.tool.Tool;
import com.renlavia.widget.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息界面
 */
public class PersionInfoActivity extends BaseActivity implements NetCallBack {
    private ImageView titleBack;
    private TextView titleContent;
    private TextView titleRightTV;

    /**
     * Row containers. The gender and nickname rows also keep the current value in their tag, which
     * is handed to EditorItemDialog as the starting value.
     */
    private LinearLayout iconLL;
    private LinearLayout genderLL;
    private LinearLayout accountLL;
    private LinearLayout nicknameLL;
    private LinearLayout phoneLL;
    private LinearLayout passwordLL;

    private TextView userInfoAccount;
    private TextView userInfoName;
    private TextView userInfoGender;
    private TextView userInfoPhone;
    private CircleImageView userIcon;
    private TextView settingTV;

    /**
     * Edit modes passed to EditorItemDialog: editorType for free text input, booleanType for a
     * choice from a string array.
     */
    public static final int editorType = 1;// 编辑类型为可编辑
    public static final int booleanType = 3;// 编辑类型为选择类型

    /**
     * Created by initChoisePop during initLayout. onClick relies on it already existing.
     */
    private PopupWindow choisePop;

    @Override
    public void onClick(View v) {
        // Only the phone and password cases use this intent; the other cases ignore it.
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.title_textview_back:// 后退按钮
            finish();
            break;
        case R.id.persion_icon_ll:// 头像按钮
            // The guard keeps the popup from being shown a second time while it is already open.
            if (!choisePop.isShowing()) {
                choisePop.showAtLocation(v, Gravity.TOP, 0, 0);
            }
            break;
        case R.id.persion_gender_ll:// 性别编辑
            // The row tag seeds the dialog's current choice, and R.array.gen_array supplies the
            // options.
            final EditorItemDialog dialogGender = new EditorItemDialog(this,
                    "修改性别", booleanType, 0, genderLL.getTag(), R.array.gen_array);
            dialogGender.show();
            dialogGender.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    String value = (String) dialogGender.getReturnText();
                    // An empty return text leaves both the label and the tag unchanged. Any other
                    // value updates both, so the next dialog opens on the new value.
                    if (!"".equals(value)) {
                        userInfoGender.setText(value);
                        genderLL.setTag(dialogGender.getReturnTag());
                    }
                }
            });

            break;
        case R.id.persion_nickname_ll:// 昵称编辑
            final EditorItemDialog dialogRealName = new EditorItemDialog(this,
                    "昵称修改", editorType, 0, nicknameLL.getTag(), 0);
            dialogRealName.show();
            dialogRealName.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    String value = (String) dialogRealName.getReturnText();
                    if (!"".equals(value)) {
                        userInfoName.setText(value);
                        nicknameLL.setTag(dialogRealName.getReturnTag());
                    }
                }
            });

            break;
        case R.id.persion_phone_ll:// 手机号码编辑

            intent.setClass(this, CheckPhoneActivity.class);
            startActivity(intent);

            break;
        case R.id.persion_password_ll:// 密码修改
            // A stored password of "0" is the same case in which initUser shows "设置密码". The extra
            // setting=1 passes that case on to ChangePasswordActivity.
            if ("0".equals(MainActivity.user.getPwd())) {
                intent.putExtra("setting", 1);
            }
            intent.setClass(this, ChangePasswordActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_persion_info_layout);
    }

    @Override
    protected void initTitle() {
        titleBack = (ImageView) findViewById(R.id.title_textview_back);
        titleContent = (TextView) findViewById(R.id.title_textview_content);
        titleRightTV = (TextView) findViewById(R.id.title_textview_tv);

        titleBack.setOnClickListener(this);
        titleRightTV.setOnClickListener(this);

        titleContent.setText(R.string.person_info);
        titleRightTV.setVisibility(View.GONE);
    }

    @Override
    protected void initLayout() {
        iconLL = (LinearLayout) findViewById(R.id.persion_icon_ll);
        genderLL = (LinearLayout) findViewById(R.id.persion_gender_ll);
        accountLL = (LinearLayout) findViewById(R.id.persion_account_ll);

        nicknameLL = (LinearLayout) findViewById(R.id.persion_nickname_ll);
        phoneLL = (LinearLayout) findViewById(R.id.persion_phone_ll);
        passwordLL = (LinearLayout) findViewById(R.id.persion_password_ll);

        userInfoAccount = (TextView) findViewById(R.id.user_info_account_tv);
        userInfoName = (TextView) findViewById(R.id.user_info_name_tv);
        userInfoGender = (TextView) findViewById(R.id.user_info_gender_tv);
        userInfoPhone = (TextView) findViewById(R.id.user_info_phone_tv);
        userIcon = (CircleImageView) findViewById(R.id.user_icon);
        settingTV = (TextView) findViewById(R.id.setting_tv);

        // Every row sends its clicks to onClick. accountLL has no case there, so its clicks fall
        // through to default and do nothing.
        iconLL.setOnClickListener(this);

        genderLL.setOnClickListener(this);

        accountLL.setOnClickListener(this);

        nicknameLL.setOnClickListener(this);

        phoneLL.setOnClickListener(this);

        passwordLL.setOnClickListener(this);
        
        initChoisePop();
    }

    @Override
    protected void onStart() {
        // Runs on every return to this screen. Labels edited only through the dialogs are
        // therefore overwritten again with the values held in MainActivity.user.
        initUser();
        super.onStart();
    }

    private void initUser() {
        // With no user, every label keeps its layout default.
        if (MainActivity.user != null) {
            userInfoAccount.setText(MainActivity.user.getStu_phone());
            // A null or empty nickname shows "未设置" and stores an empty tag, so the dialog opens
            // blank.
            if (MainActivity.user.getStu_nickname() != null && !Tool.isStringEmpty(MainActivity.user.getStu_nickname())) {
                userInfoName.setText(MainActivity.user.getStu_nickname());
                nicknameLL.setTag(MainActivity.user.getStu_nickname());
            } else {
                userInfoName.setText("未设置");
                nicknameLL.setTag("");
            }

            if (!Tool.isStringEmpty(MainActivity.user.getStu_gender())) {
                if (MainActivity.user.getStu_gender() != null) {
                    // The gender string is parsed as an int: "0" shows 女, "1" shows 男, and any
                    // other number shows 未设置. For example, "1" becomes 男.
                    switch (Integer.parseInt(MainActivity.user.getStu_gender())) {
                        case 0:
                            userInfoGender.setText("女");
                            break;
                        case 1:
                            userInfoGender.setText("男");
                            break;
                        default:
                            userInfoGender.setText("未设置");
                            break;
                    }
                }
            } else {
                userInfoGender.setText("未设置");
            }

            
            if ("0".equals(MainActivity.user.getPwd())) {
                settingTV.setText("设置密码");
            } else {
                settingTV.setText(R.string.modify);
            }

            // Concatenating with "" turns a null gender into the text "null" before it is stored
            // as the tag.
            genderLL.setTag(MainActivity.user.getStu_gender()+"");
            userInfoPhone.setText(MainActivity.user.getStu_phone());
            // stu_pic holds a path that is appended to the host prefix. The image loads through
            // the shared ImageCache loader.
            userIcon.setImageUrl("http://m.shop.example"+MainActivity.user.getStu_pic(),ImageCache.getImageLoader());
        }
    }
    
    /**
     * 上传头像窗
     */
    private void initChoisePop() {
        
        // Tool builds the popup from the layout. Its content view is then searched for the camera,
        // gallery and cancel options.
        choisePop = Tool.getFouseFullPopView(this, R.layout.pop_choice_image_layout);
        View view = choisePop.getContentView();
        TextView choiseCarmar = (TextView) view.findViewById(R.id.pop_carmar);
        
        TextView choisePhoto = (TextView) view.findViewById(R.id.pop_pic);
        TextView popCancel = (TextView) view.findViewById(R.id.pop_cannel);
        popCancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                choisePop.dismiss();
            }
        });

        choiseCarmar.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The popup closes right after the camera request starts, so it is not left open
                // behind the camera screen.
                Tool.choseHeadImageFromCameraCapture(PersionInfoActivity.this);
                choisePop.dismiss();
                
            }
        });
        
        choisePhoto.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Tool.choseHeadImageFromGallery(PersionInfoActivity.this);
                choisePop.dismiss();
                
            }
        });
        
       
       
    }
    
    /**
     * 上传头像图片到服务器
     * @param fileString 图片路径
     * @param userId 用户的id
     * @param view 直接替换的view
     */
    private void loadImage(String fileString, String userId,View view){
        // Multipart body: the image file goes under the key "uploadFile" and the user id goes in
        // the form field "stuid".
        Map<String, File> img = new HashMap<String, File>();
        img.put("uploadFile", new File(fileString));
        
        Map<String,String> data = new HashMap<String,String>();
        data.put("stuid", userId);
        
        // The result is delivered to getSuccessData or getErrorData on this activity, because it
        // is passed in as the callback.
        NetUtils.postImageData(this, this, "http://m.shop.example/Handler/App/Student.ashx?callBack=StuLogo", img, data, "http://m.shop.example/Handler/App/Student.ashx?callBack=StuLogo", true,
                true, view,true);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // Gallery result: the Uri of the chosen image is sent on to the crop step.
            case 160:// 从相册选择
                if (data != null) {
                    Tool.cropRawPhoto(data.getData(), this);
                }
                break;
            case 161:// 拍照
                // Camera result: the photo is read from temp_head_image.jpg in the external
                // storage root and cropped. When Tool.hasSdcard() is false, nothing happens.
                if (Tool.hasSdcard()) {
                    //裁剪拍照存到sd卡中的图片
                    File tempFile = new File(Environment.getExternalStorageDirectory(), "temp_head_image.jpg");
                    Tool.cropRawPhoto(Uri.fromFile(tempFile), this);
                }
                break;
            case 162:// 裁剪完成
                // Crop result: the intent data is only checked for null. The bitmap itself is read
                // from the fixed file small.jpg in external storage.
                if (data != null) {
                    //获取图片的uri地址
                    Uri uri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
                    try {
                        
                        InputStream in = getContentResolver().openInputStream(uri);
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        // A file that fails to decode yields a null bitmap, which skips the upload
                        // without any message.
                        if (bitmap != null) {
                            Tool.eLog(MainActivity.user.getStu_id());
                            
                            // SavePicInLocal returns a local path. A null or empty path shows the
                            // failure toast; any other path is uploaded with the current user's id
                            // and no target view.
                            if(Tool.SavePicInLocal(bitmap) == null||Tool.isStringEmpty(Tool.SavePicInLocal(bitmap))){
                                Tool.ToastShow(this, "上传失败");
                            }else{
                                
                                loadImage(Tool.SavePicInLocal(bitmap),MainActivity.user.getStu_id(),null);
                            }
                            
                            
                        }
                    } catch (IOException e) {
                        // An unreadable crop file is only logged, and the user sees nothing.
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
        
    }

    @Override
    public void getSuccessData(String data, String tag) {
        // The response is parsed as an ImageBean. Only state 1 stores the new relative path on the
        // shared user and reloads the avatar. Any other state changes nothing and shows no
        // message.
        Gson gson=new Gson();
        ImageBean bean = gson.fromJson(data, ImageBean.class);
        if(bean.getState()==1){
            MainActivity.user.setStu_pic(bean.getImg());
            userIcon.setImageUrl("http://m.shop.example"+MainActivity.user.getStu_pic(),ImageCache.getImageLoader());
                
            }
        }

    @Override
    public void getErrorData(String errorData, String tag) {
        // A network error shows the same "上传失败" toast as a failed local save.
        Tool.ToastShow(this, "上传失败");
        
    }
    
}
