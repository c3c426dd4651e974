package com.renlavia.msshopping;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int gen_array=0x7f040000;
    }
    public static final class attr {
        /**  添加后，ImageView可设置表框宽度，表框颜色 
             */
        public static final int border_color=0x7f010001;
        public static final int border_width=0x7f010000;
        /** 
 *           清空输入框<br>
 *           可响应的属性<br>
 *           enter:回车键触发的事件<br>
            </br> */
        public static final int clear=0x7f010002;
        public static final int def=0x7f010004;
        public static final int enter=0x7f010003;
    }
    public static final class color {
        public static final int app_theme=0x7f050000;
        public static final int ater=0x7f050001;
        public static final int del_gray_color=0x7f050013;
        public static final int font_black=0x7f05000d;
        public static final int font_dark_yellow=0x7f050011;
        public static final int font_gray=0x7f050010;
        public static final int font_luxury_gold=0x7f050012;
        public static final int font_orange=0x7f05000e;
        public static final int font_white=0x7f05000c;
        public static final int font_yellow=0x7f05000f;
        public static final int gray_bg=0x7f050002;
        public static final int light_blue=0x7f050007;
        public static final int light_yellow_bg=0x7f050006;
        public static final int line_gray=0x7f05000b;
        public static final int orange_bg=0x7f050005;
        public static final int red_bg=0x7f05000a;
        public static final int test=0x7f050008;
        public static final int test_tar=0x7f050009;
        public static final int white_bg=0x7f050003;
        public static final int yellow_bg=0x7f050004;
    }
    public static final class dimen {
        public static final int font_12sp=0x7f060005;
        public static final int font_14sp=0x7f060006;
        public static final int font_15sp=0x7f060007;
        public static final int font_16sp=0x7f060008;
        public static final int font_18sp=0x7f060009;
        public static final int font_20sp=0x7f06000a;
        public static final int font_30sp=0x7f06000b;
        public static final int footer_font_size=0x7f060000;
        public static final int lable_width=0x7f060003;
        public static final int lable_width_oreder_detail=0x7f060004;
        public static final int title_font_size=0x7f060002;
        public static final int title_height=0x7f060001;
        public static final int view_padding=0x7f06000d;
        public static final int view_small_padding=0x7f06000c;
    }
    public static final class drawable {
        public static final int a1=0x7f020000;
        public static final int a2=0x7f020001;
        public static final int a3=0x7f020002;
        public static final int a4=0x7f020003;
        public static final int a5=0x7f020004;
        public static final int a6=0x7f020005;
        public static final int a7=0x7f020006;
        public static final int a8=0x7f020007;
        public static final int able=0x7f020008;
        public static final int arrow_address=0x7f020009;
        public static final int back_icon=0x7f02000a;
        public static final int blue_btn=0x7f02000b;
        public static final int blue_btn_5dp=0x7f02000c;
        public static final int blue_line=0x7f02000d;
        public static final int blue_line_btn=0x7f02000e;
        public static final int blue_line_selector=0x7f02000f;
        public static final int blue_no_line=0x7f020010;
        public static final int cart=0x7f020011;
        public static final int check_gray=0x7f020012;
        public static final int check_green=0x7f020013;
        public static final int check_green_selector=0x7f020014;
        public static final int check_orange=0x7f020015;
        public static final int clear=0x7f020016;
        public static final int close_address=0x7f020017;
        public static final int close_white=0x7f020018;
        public static final int coupon_able=0x7f020019;
        public static final int coupon_unable=0x7f02001a;
        public static final int ddztk=0x7f02001b;
        public static final int default_user_icon=0x7f02001c;
        public static final int dftb=0x7f02001d;
        public static final int dh=0x7f02001e;
        public static final int edittext_clear=0x7f02001f;
        public static final int error_animation=0x7f020020;
        public static final int footer_color_selector=0x7f020021;
        public static final int goto_main=0x7f020022;
        public static final int gray_border_btn=0x7f020023;
        public static final int gray_btn_5dp=0x7f020024;
        public static final int gray_white_bg_btn=0x7f020025;
        public static final int gray_white_line=0x7f020026;
        public static final int green_radion_selector=0x7f020027;
        public static final int home_activity=0x7f020028;
        public static final int home_bing=0x7f020029;
        public static final int home_la=0x7f02002a;
        public static final int home_lingshi=0x7f02002b;
        public static final int home_location=0x7f02002c;
        public static final int home_logo=0x7f02002d;
        public static final int home_noddles=0x7f02002e;
        public static final int home_recruit=0x7f02002f;
        public static final int home_water=0x7f020030;
        public static final int hot=0x7f020031;
        public static final int ic_launcher=0x7f020032;
        public static final int indicator_bg=0x7f020033;
        public static final int indicator_checked=0x7f020034;
        public static final int indicator_normal=0x7f020035;
        public static final int juhua_animaiton=0x7f020036;
        public static final int light_gray_border_btn=0x7f020037;
        public static final int loading=0x7f020038;
        public static final int loading1=0x7f020039;
        public static final int loading2=0x7f02003a;
        public static final int loading3=0x7f02003b;
        public static final int loading4=0x7f02003c;
        public static final int loading_01=0x7f02003d;
        public static final int loading_02=0x7f02003e;
        public static final int loading_03=0x7f02003f;
        public static final int loading_04=0x7f020040;
        public static final int loading_05=0x7f020041;
        public static final int loading_06=0x7f020042;
        public static final int loading_07=0x7f020043;
        public static final int loading_08=0x7f020044;
        public static final int loading_09=0x7f020045;
        public static final int loading_10=0x7f020046;
        public static final int loading_11=0x7f020047;
        public static final int loading_12=0x7f020048;
        public static final int loading_animation=0x7f020049;
        public static final int location=0x7f02004a;
        public static final int main_check=0x7f02004b;
        public static final int main_selector=0x7f02004c;
        public static final int main_uncheck=0x7f02004d;
        public static final int message=0x7f02004e;
        public static final int mine_account=0x7f02004f;
        public static final int mine_backgrond=0x7f020050;
        public static final int mine_coupons=0x7f020051;
        public static final int mine_invite=0x7f020052;
        public static final int mine_share=0x7f020053;
        public static final int my_address=0x7f020054;
        public static final int my_help=0x7f020055;
        public static final int my_mss_check=0x7f020056;
        public static final int my_mss_selector=0x7f020057;
        public static final int my_mss_uncheck=0x7f020058;
        public static final int my_setting=0x7f020059;
        public static final int noimage=0x7f02005a;
        public static final int orange_btn=0x7f02005b;
        public static final int oranger_border_btn=0x7f02005c;
        public static final int order_check=0x7f02005d;
        public static final int order_selector=0x7f02005e;
        public static final int order_uncheck=0x7f02005f;
        public static final int qq=0x7f020060;
        public static final int radio_icon=0x7f020061;
        public static final int radio_red=0x7f020062;
        public static final int red_btn_5dp=0x7f020063;
        public static final int right_arrow=0x7f020064;
        public static final int roundness_blue=0x7f020065;
        public static final int roundness_gray=0x7f020066;
        public static final int roundness_orange=0x7f020067;
        public static final int sadone=0x7f020068;
        public static final int sadtwo=0x7f020069;
        public static final int shap_gray=0x7f02006a;
        public static final int share_friend=0x7f02006b;
        public static final int share_logo=0x7f02006c;
        public static final int share_qq=0x7f02006d;
        public static final int share_qzone=0x7f02006e;
        public static final int share_title=0x7f02006f;
        public static final int share_wx=0x7f020070;
        public static final int sign_in=0x7f020071;
        public static final int unable=0x7f020072;
        public static final int uncheck=0x7f020073;
        public static final int wait_pay=0x7f020074;
        public static final int wash=0x7f020075;
        public static final int white_btn=0x7f020076;
        public static final int white_right_arrow=0x7f020077;
        public static final int wxtb=0x7f020078;
        public static final int xlistview_arrow=0x7f020079;
        public static final int yellow_btn=0x7f02007a;
        public static final int zfbtb=0x7f02007b;
    }
    public static final class id {
        public static final int able_rb=0x7f0a004a;
        public static final int about_us_ll=0x7f0a0070;
        public static final int activity_ll=0x7f0a005e;
        public static final int activity_message_ll=0x7f0a0047;
        public static final int activity_money_tv=0x7f0a0060;
        public static final int activity_name_tv=0x7f0a005f;
        public static final int add_address_submit=0x7f0a0003;
        public static final int add_new_address=0x7f0a0082;
        public static final int add_show=0x7f0a0083;
        public static final int address_dorm_et=0x7f0a0000;
        public static final int address_list=0x7f0a0081;
        public static final int address_name_et=0x7f0a0001;
        public static final int address_phone_et=0x7f0a0002;
        public static final int alert_dailog_title=0x7f0a0084;
        public static final int alert_dialog_button_one=0x7f0a0086;
        public static final int alert_dialog_button_two=0x7f0a0087;
        public static final int alert_dialog_content=0x7f0a0085;
        public static final int apply_code_et=0x7f0a000a;
        public static final int apply_get_code=0x7f0a000b;
        public static final int apply_house_et=0x7f0a0006;
        public static final int apply_phone_et=0x7f0a0009;
        public static final int apply_school_et=0x7f0a0005;
        public static final int apply_submit=0x7f0a000c;
        public static final int apply_username_et=0x7f0a0007;
        public static final int bind_code_et=0x7f0a000e;
        public static final int bind_get_code=0x7f0a000f;
        public static final int bind_phone_et=0x7f0a000d;
        public static final int bind_submit=0x7f0a0010;
        public static final int cannel_order_btn=0x7f0a00de;
        public static final int cart_icon=0x7f0a007a;
        public static final int cart_number=0x7f0a007b;
        public static final int change_new_et=0x7f0a0013;
        public static final int change_old_et=0x7f0a0012;
        public static final int change_submit=0x7f0a0015;
        public static final int change_sure_et=0x7f0a0014;
        public static final int change_tv=0x7f0a010b;
        public static final int check_ok=0x7f0a0018;
        public static final int check_version_ll=0x7f0a006f;
        public static final int choice_current=0x7f0a0017;
        public static final int coupon_list=0x7f0a0016;
        public static final int choise_ok=0x7f0a0079;
        public static final int clear_all=0x7f0a0077;
        public static final int code_et=0x7f0a0068;
        public static final int content_cannel=0x7f0a008c;
        public static final int content_phone=0x7f0a0088;
        public static final int content_phone_tv=0x7f0a0089;
        public static final int content_qq=0x7f0a008a;
        public static final int content_qq_tv=0x7f0a008b;
        public static final int coupon_check=0x7f0a010e;
        public static final int coupon_condition=0x7f0a00d4;
        public static final int coupon_date=0x7f0a00d6;
        public static final int coupon_day=0x7f0a00d2;
        public static final int coupon_head_iv=0x7f0a00d3;
        public static final int coupon_head_ll=0x7f0a00d1;
        public static final int coupon_money=0x7f0a002e;
        public static final int coupon_title=0x7f0a002d;
        public static final int coupon_use_detail_ll=0x7f0a002c;
        public static final int creat_order_submit=0x7f0a0033;
        public static final int create_content=0x7f0a008d;
        public static final int create_no=0x7f0a008f;
        public static final int create_yes=0x7f0a008e;
        public static final int current_play_iv=0x7f0a0027;
        public static final int current_play_ll=0x7f0a0025;
        public static final int current_school=0x7f0a007c;
        public static final int detail_bottom_ll=0x7f0a004f;
        public static final int dialog_editor_content_ll=0x7f0a0090;
        public static final int discount_coupon_ll=0x7f0a00a1;
        public static final int dn_item_name=0x7f0a0094;
        public static final int dn_item_status=0x7f0a0095;
        public static final int dorm_et=0x7f0a001b;
        public static final int dorm_ll=0x7f0a001a;
        public static final int dormitory_list=0x7f0a0034;
        public static final int dormitory_number_list=0x7f0a0035;
        public static final int error_content_tv=0x7f0a0099;
        public static final int error_iv=0x7f0a0098;
        public static final int error_rl=0x7f0a0097;
        public static final int feedback_content=0x7f0a009c;
        public static final int feedback_date=0x7f0a009d;
        public static final int feedback_list=0x7f0a0036;
        public static final int feedback_ll=0x7f0a006e;
        public static final int feedback_opinion_et=0x7f0a0037;
        public static final int find_back_password=0x7f0a0041;
        public static final int foods_content_ll=0x7f0a002b;
        public static final int foods_item_name=0x7f0a00ea;
        public static final int foods_item_num=0x7f0a00eb;
        public static final int get_code=0x7f0a0069;
        public static final int goods_add=0x7f0a00fd;
        public static final int goods_buy=0x7f0a00c9;
        public static final int goods_list=0x7f0a0075;
        public static final int goods_name=0x7f0a00c8;
        public static final int goods_number=0x7f0a00fc;
        public static final int goods_price=0x7f0a00fa;
        public static final int goods_remove=0x7f0a00fb;
        public static final int goods_type_item_tv=0x7f0a00ca;
        public static final int goods_type_list=0x7f0a0074;
        public static final int goos_icon=0x7f0a00c7;
        public static final int had_account=0x7f0a006d;
        public static final int has_deduction=0x7f0a002f;
        public static final int help_coupon_ll=0x7f0a003b;
        public static final int help_order_ll=0x7f0a003a;
        public static final int help_other_ll=0x7f0a003c;
        public static final int help_play_ll=0x7f0a0039;
        public static final int image_indicator=0x7f0a0112;
        public static final int ivNotification=0x7f0a00e4;
        public static final int lab_password=0x7f0a0008;
        public static final int layout_viewager_content=0x7f0a010f;
        public static final int layout_viewpager_indicator=0x7f0a0111;
        public static final int left_btn=0x7f0a0050;
        public static final int left_iv=0x7f0a00a0;
        public static final int loading_iv=0x7f0a00cb;
        public static final int login_submit=0x7f0a0040;
        public static final int login_user_name=0x7f0a00ac;
        public static final int login_user_phone=0x7f0a00ad;
        public static final int main_banner_asvp=0x7f0a009e;
        public static final int main_footer=0x7f0a0043;
        public static final int main_iframe=0x7f0a0042;
        public static final int main_rb=0x7f0a0044;
        public static final int menu_settings=0x7f0a0120;
        public static final int message_center_iv=0x7f0a00a8;
        public static final int message_content=0x7f0a0093;
        public static final int message_list=0x7f0a0049;
        public static final int message_title=0x7f0a0092;
        public static final int message_title_back=0x7f0a0091;
        public static final int my_address_arrow_iv=0x7f0a00d0;
        public static final int my_address_del_item=0x7f0a00cf;
        public static final int my_address_info=0x7f0a001e;
        public static final int my_address_item=0x7f0a00cd;
        public static final int my_address_item_ll=0x7f0a00cc;
        public static final int my_address_list=0x7f0a0004;
        public static final int my_address_ll=0x7f0a00b4;
        public static final int my_address_phone=0x7f0a00ce;
        public static final int my_arrow_iv=0x7f0a00ae;
        public static final int my_balance_ll=0x7f0a00af;
        public static final int my_coin_tv=0x7f0a00b1;
        public static final int my_content=0x7f0a009a;
        public static final int my_coupon_arrow=0x7f0a00d5;
        public static final int my_coupon_tv=0x7f0a00b3;
        public static final int my_date=0x7f0a009b;
        public static final int my_discount_coupon_ll=0x7f0a00b2;
        public static final int my_edit_text=0x7f0a0096;
        public static final int my_help_ll=0x7f0a00b6;
        public static final int my_login_ll=0x7f0a00ab;
        public static final int my_mss_rb=0x7f0a0046;
        public static final int my_order_list=0x7f0a00c5;
        public static final int my_score_ll=0x7f0a00b0;
        public static final int my_setting_ll=0x7f0a00b7;
        public static final int my_share_ll=0x7f0a00b5;
        public static final int name_et=0x7f0a001d;
        public static final int need_play=0x7f0a0032;
        public static final int no_data_iv=0x7f0a00e2;
        public static final int no_data_rl=0x7f0a00e1;
        public static final int no_data_tv=0x7f0a00e3;
        public static final int older_ll=0x7f0a0011;
        public static final int order_address=0x7f0a001f;
        public static final int order_content=0x7f0a00da;
        public static final int order_date=0x7f0a0100;
        public static final int order_detail_address=0x7f0a00c1;
        public static final int order_detail_content=0x7f0a00ba;
        public static final int order_detail_date=0x7f0a00be;
        public static final int order_detail_id=0x7f0a00bd;
        public static final int order_detail_name=0x7f0a00c2;
        public static final int order_detail_phone=0x7f0a00c0;
        public static final int order_detail_play=0x7f0a00bc;
        public static final int order_detail_playmodel=0x7f0a00bf;
        public static final int order_detail_privilege=0x7f0a00bb;
        public static final int order_detail_rb=0x7f0a004e;
        public static final int order_detail_remark=0x7f0a00c3;
        public static final int order_foods=0x7f0a00db;
        public static final int order_icon=0x7f0a00d9;
        public static final int order_iframe=0x7f0a004c;
        public static final int order_item_name=0x7f0a00e8;
        public static final int order_item_num=0x7f0a00e9;
        public static final int order_message=0x7f0a0101;
        public static final int order_phone=0x7f0a0020;
        public static final int order_play=0x7f0a00dc;
        public static final int order_rb=0x7f0a0045;
        public static final int order_state=0x7f0a00d8;
        public static final int order_status_list=0x7f0a00c6;
        public static final int order_status_rb=0x7f0a004d;
        public static final int order_time=0x7f0a00d7;
        public static final int other_play_cb=0x7f0a0066;
        public static final int password=0x7f0a003f;
        public static final int password_et=0x7f0a006a;
        public static final int pbNotification=0x7f0a00e7;
        public static final int persion_account_ll=0x7f0a0054;
        public static final int persion_gender_ll=0x7f0a0058;
        public static final int persion_icon_ll=0x7f0a0052;
        public static final int persion_nickname_ll=0x7f0a0056;
        public static final int persion_password_ll=0x7f0a005c;
        public static final int persion_phone_ll=0x7f0a005a;
        public static final int phone_et=0x7f0a001c;
        public static final int play_icon_iv=0x7f0a0064;
        public static final int play_name_tv=0x7f0a0065;
        public static final int play_online_tv=0x7f0a0026;
        public static final int play_order_btn=0x7f0a00dd;
        public static final int play_submit=0x7f0a0067;
        public static final int pop_cannel=0x7f0a00ef;
        public static final int pop_carmar=0x7f0a00f0;
        public static final int pop_code_et=0x7f0a00ed;
        public static final int pop_message_content=0x7f0a00ec;
        public static final int pop_pic=0x7f0a00f1;
        public static final int pop_submit=0x7f0a00ee;
        public static final int radio_item_tv=0x7f0a00f2;
        public static final int raido_tiem_rb=0x7f0a00f3;
        public static final int register_submit=0x7f0a006c;
        public static final int remark_et=0x7f0a0028;
        public static final int right_btn=0x7f0a0051;
        public static final int right_iv=0x7f0a00a2;
        public static final int school_address=0x7f0a0019;
        public static final int school_item_tv=0x7f0a00f4;
        public static final int school_list=0x7f0a007e;
        public static final int see_order_btn=0x7f0a00e0;
        public static final int setting_tv=0x7f0a005d;
        public static final int share_bg=0x7f0a00f5;
        public static final int share_friend_ll=0x7f0a00f6;
        public static final int share_invite=0x7f0a007f;
        public static final int share_qq_ll=0x7f0a00f8;
        public static final int share_qzone_ll=0x7f0a00f9;
        public static final int share_wx_ll=0x7f0a00f7;
        public static final int shop_detail_name=0x7f0a00b9;
        public static final int shop_ll=0x7f0a00b8;
        public static final int shop_message_tv=0x7f0a0073;
        public static final int shopping_banner_asvp=0x7f0a0072;
        public static final int should_play=0x7f0a0031;
        public static final int show_cart_list=0x7f0a0078;
        public static final int show_cart_ll=0x7f0a0076;
        public static final int show_user_money=0x7f0a0062;
        public static final int sign_in_ll=0x7f0a009f;
        public static final int single_again=0x7f0a00c4;
        public static final int status_bottom_line=0x7f0a00ff;
        public static final int status_top_line=0x7f0a00fe;
        public static final int suer_submit=0x7f0a0038;
        public static final int sure_order_btn=0x7f0a00df;
        public static final int sure_password_et=0x7f0a006b;
        public static final int system_message_ll=0x7f0a0048;
        public static final int territory_item_tv=0x7f0a0102;
        public static final int territory_list=0x7f0a007d;
        public static final int test=0x7f0a0103;
        public static final int title_imageview_back=0x7f0a0104;
        public static final int title_imageview_content=0x7f0a0105;
        public static final int title_imageview_iv=0x7f0a0106;
        public static final int title_main_back=0x7f0a0107;
        public static final int title_main_content=0x7f0a0108;
        public static final int title_none_content=0x7f0a0109;
        public static final int title_textview_back=0x7f0a010a;
        public static final int title_textview_content=0x7f0a010c;
        public static final int title_textview_tv=0x7f0a010d;
        public static final int title_wash_back=0x7f0a0113;
        public static final int title_wash_close=0x7f0a0114;
        public static final int title_wash_content=0x7f0a0115;
        public static final int title_wash_iv=0x7f0a0116;
        public static final int total_play=0x7f0a0030;
        public static final int tvTip=0x7f0a00e6;
        public static final int tvTitle=0x7f0a00e5;
        public static final int type_bing=0x7f0a00a5;
        public static final int type_la=0x7f0a00a4;
        public static final int type_noddles=0x7f0a00a7;
        public static final int type_shop=0x7f0a00a3;
        public static final int type_water=0x7f0a00a6;
        public static final int un_login_tv=0x7f0a00aa;
        public static final int unable_rb=0x7f0a004b;
        public static final int use_coupon=0x7f0a002a;
        public static final int use_coupon_ll=0x7f0a0029;
        public static final int use_user_money=0x7f0a0061;
        public static final int user_cb=0x7f0a0063;
        public static final int user_detail_ll=0x7f0a00a9;
        public static final int user_icon=0x7f0a0053;
        public static final int user_info_account_tv=0x7f0a0055;
        public static final int user_info_gender_tv=0x7f0a0059;
        public static final int user_info_name_tv=0x7f0a0057;
        public static final int user_info_phone_tv=0x7f0a005b;
        public static final int user_quit=0x7f0a0071;
        public static final int username=0x7f0a003e;
        public static final int viewPager=0x7f0a0110;
        public static final int wash_web=0x7f0a0080;
        public static final int webview=0x7f0a003d;
        public static final int wx_play_iv=0x7f0a0024;
        public static final int wx_play_ll=0x7f0a0023;
        public static final int xlistview_footer_content=0x7f0a0117;
        public static final int xlistview_footer_hint_textview=0x7f0a0119;
        public static final int xlistview_footer_progressbar=0x7f0a0118;
        public static final int xlistview_header_arrow=0x7f0a011e;
        public static final int xlistview_header_content=0x7f0a011a;
        public static final int xlistview_header_hint_textview=0x7f0a011c;
        public static final int xlistview_header_progressbar=0x7f0a011f;
        public static final int xlistview_header_text=0x7f0a011b;
        public static final int xlistview_header_time=0x7f0a011d;
        public static final int zfb_play_iv=0x7f0a0022;
        public static final int zfb_play_ll=0x7f0a0021;
    }
    public static final class layout {
        public static final int activity_add_new_layout=0x7f030000;
        public static final int activity_address_layout=0x7f030001;
        public static final int activity_apply_online_layout=0x7f030002;
        public static final int activity_bind_phone_layout=0x7f030003;
        public static final int activity_change_pasword_layout=0x7f030004;
        public static final int activity_check_phone_layout=0x7f030005;
        public static final int activity_choice_coupon_layout=0x7f030006;
        public static final int activity_create_order_layout=0x7f030007;
        public static final int activity_dormitory_layout=0x7f030008;
        public static final int activity_feedback_detail_layout=0x7f030009;
        public static final int activity_feedback_editor_layout=0x7f03000a;
        public static final int activity_goto_main_layout=0x7f03000b;
        public static final int activity_help_center_layout=0x7f03000c;
        public static final int activity_help_web_layout=0x7f03000d;
        public static final int activity_login_layout=0x7f03000e;
        public static final int activity_main_layout=0x7f03000f;
        public static final int activity_message_center_layout=0x7f030010;
        public static final int activity_message_item_layout=0x7f030011;
        public static final int activity_message_list_layout=0x7f030012;
        public static final int activity_my_coin_web_layout=0x7f030013;
        public static final int activity_my_coupon_layout=0x7f030014;
        public static final int activity_order_detail_layout=0x7f030015;
        public static final int activity_persion_info_layout=0x7f030016;
        public static final int activity_play_layout=0x7f030017;
        public static final int activity_register_layout=0x7f030018;
        public static final int activity_setting_layout=0x7f030019;
        public static final int activity_shopping_layout=0x7f03001a;
        public static final int activity_snack_bar=0x7f03001b;
        public static final int activity_suggested_users_layout=0x7f03001c;
        public static final int activity_system_message_detail_layout=0x7f03001d;
        public static final int activity_title_web_layout=0x7f03001e;
        public static final int activity_wash_web_layout=0x7f03001f;
        public static final int activty_address_manager_layout=0x7f030020;
        public static final int add_new_address_layout=0x7f030021;
        public static final int alert_dialog_layout=0x7f030022;
        public static final int dialog_content_layout=0x7f030023;
        public static final int dialog_create_dn_layout=0x7f030024;
        public static final int dialog_del_or_sure_detail=0x7f030025;
        public static final int dialog_editor_item_layout=0x7f030026;
        public static final int dialog_message_layout=0x7f030027;
        public static final int dormitory_number_item_layout=0x7f030028;
        public static final int editortext_item=0x7f030029;
        public static final int error_layout=0x7f03002a;
        public static final int feedback_detail_item_layout=0x7f03002b;
        public static final int fragment_main_layout=0x7f03002c;
        public static final int fragment_my_coupon_layout=0x7f03002d;
        public static final int fragment_my_mss_layout=0x7f03002e;
        public static final int fragment_order_detail_layout=0x7f03002f;
        public static final int fragment_order_layout=0x7f030030;
        public static final int fragment_order_status_layout=0x7f030031;
        public static final int goods_item_layout=0x7f030032;
        public static final int goods_type_item_layout=0x7f030033;
        public static final int juhua_layout=0x7f030034;
        public static final int loading_layout=0x7f030035;
        public static final int my_address_item_layout=0x7f030036;
        public static final int my_coupon_item_layout=0x7f030037;
        public static final int my_order_item_layout=0x7f030038;
        public static final int no_data_layout=0x7f030039;
        public static final int notification=0x7f03003a;
        public static final int order_detail_item=0x7f03003b;
        public static final int order_goods_item_layout=0x7f03003c;
        public static final int pop_check_login_layout=0x7f03003d;
        public static final int pop_choice_image_layout=0x7f03003e;
        public static final int radio_item=0x7f03003f;
        public static final int school_item_layout=0x7f030040;
        public static final int share_layout=0x7f030041;
        public static final int show_cart_item_layout=0x7f030042;
        public static final int status_item_layout=0x7f030043;
        public static final int system_message_item_layout=0x7f030044;
        public static final int territory_item_layout=0x7f030045;
        public static final int test=0x7f030046;
        public static final int title_imageview=0x7f030047;
        public static final int title_main=0x7f030048;
        public static final int title_none=0x7f030049;
        public static final int title_shop_layout=0x7f03004a;
        public static final int title_textview=0x7f03004b;
        public static final int user_coupon_item_layout=0x7f03004c;
        public static final int view_cycle_viewpager_contet=0x7f03004d;
        public static final int view_cycle_viewpager_indicator=0x7f03004e;
        public static final int wash_title_layout=0x7f03004f;
        public static final int xlistview_footer=0x7f030050;
        public static final int xlistview_header=0x7f030051;
    }
    public static final class menu {
        public static final int activity_main=0x7f090000;
    }
    public static final class string {
        public static final int able=0x7f070046;
        public static final int about_us=0x7f070036;
        public static final int account=0x7f07003a;
        public static final int activity_message=0x7f070043;
        public static final int add_new_address=0x7f070058;
        public static final int app_name=0x7f070000;
        public static final int app_tip=0x7f070067;
        public static final int apply_online=0x7f07004f;
        public static final int balance=0x7f07000f;
        public static final int bind_phone=0x7f070040;
        public static final int cancel=0x7f07006c;
        public static final int check_phone=0x7f070041;
        public static final int check_version=0x7f070037;
        public static final int chinese_error=0x7f07005c;
        public static final int choice_dormitory=0x7f07004a;
        public static final int choice_school=0x7f070049;
        public static final int code=0x7f07004e;
        public static final int complete=0x7f070035;
        public static final int create_order=0x7f070055;
        public static final int discount_coupon=0x7f070008;
        public static final int dorm=0x7f070052;
        public static final int dorm_not_empty=0x7f070053;
        public static final int dormitory=0x7f07004c;
        public static final int editor=0x7f070034;
        public static final int empty_new_password=0x7f070061;
        public static final int empty_old_password=0x7f070060;
        public static final int feedback=0x7f070038;
        public static final int find_back_password=0x7f070032;
        public static final int gender=0x7f07003d;
        public static final int getting_prepayid=0x7f070068;
        public static final int had_account=0x7f070028;
        public static final int hello_world=0x7f070002;
        public static final int help_center=0x7f070011;
        public static final int hint_code=0x7f07002a;
        public static final int hint_dorm=0x7f070054;
        public static final int hint_goods_phone=0x7f07002d;
        public static final int hint_new_password=0x7f070062;
        public static final int hint_old_password=0x7f07005e;
        public static final int hint_password=0x7f07002b;
        public static final int hint_phone_number=0x7f070029;
        public static final int hint_sure_password=0x7f07002c;
        public static final int icon=0x7f07003b;
        public static final int input_code=0x7f070018;
        public static final int input_name=0x7f070017;
        public static final int input_password=0x7f070016;
        public static final int input_username=0x7f070015;
        public static final int list_address=0x7f070033;
        public static final int login=0x7f070014;
        public static final int main=0x7f070003;
        public static final int manager_recruiting=0x7f07000b;
        public static final int manager_recruiting_detail=0x7f07000c;
        public static final int menu_settings=0x7f070001;
        public static final int message_center=0x7f070045;
        public static final int modify=0x7f07003e;
        public static final int my_address=0x7f070012;
        public static final int my_coupon=0x7f070048;
        public static final int my_mss=0x7f070005;
        public static final int my_order=0x7f070013;
        public static final int name=0x7f07004d;
        public static final int name_not_empty=0x7f07001f;
        public static final int new_password=0x7f070026;
        public static final int nickname=0x7f07003c;
        public static final int old_password=0x7f07005f;
        public static final int opinion_not_empty=0x7f07001e;
        public static final int order=0x7f070004;
        public static final int order_detail=0x7f07005a;
        public static final int order_status=0x7f070059;
        public static final int password=0x7f070024;
        public static final int password_and_sure=0x7f070031;
        public static final int password_nodot=0x7f070025;
        public static final int password_not_empty=0x7f07001d;
        public static final int person_info=0x7f07003f;
        public static final int phone=0x7f070023;
        public static final int phone_error=0x7f07005b;
        public static final int phone_fuck=0x7f070022;
        public static final int phone_not_empty=0x7f07002e;
        public static final int phone_number=0x7f070021;
        public static final int play_online=0x7f070057;
        public static final int q_coupon=0x7f070066;
        public static final int q_order=0x7f070065;
        public static final int q_other=0x7f070064;
        public static final int q_play=0x7f070063;
        public static final int quit=0x7f070039;
        public static final int register=0x7f070020;
        public static final int remark=0x7f070050;
        public static final int school=0x7f07004b;
        public static final int setting=0x7f070010;
        public static final int sign_give=0x7f070007;
        public static final int sign_in=0x7f070006;
        public static final int sms_not_empty=0x7f07002f;
        public static final int snack_bar=0x7f070009;
        public static final int snack_bar_detail=0x7f07000a;
        public static final int submit=0x7f070019;
        public static final int sure=0x7f07005d;
        public static final int sure_bind=0x7f070042;
        public static final int sure_change=0x7f07001b;
        public static final int sure_password=0x7f070027;
        public static final int sure_password_not_empty=0x7f070030;
        public static final int sure_play=0x7f070056;
        public static final int sure_submit=0x7f07001a;
        public static final int system_message=0x7f070044;
        public static final int track_circuits=0x7f07000d;
        public static final int track_circuits_detail=0x7f07000e;
        public static final int unable=0x7f070047;
        public static final int updata_begin=0x7f07006b;
        public static final int updata_content=0x7f07006a;
        public static final int updata_warning=0x7f070069;
        public static final int usernamme_not_empty=0x7f07001c;
        public static final int write_remark=0x7f070051;
        public static final int xlistview_footer_hint_normal=0x7f070071;
        public static final int xlistview_footer_hint_ready=0x7f070072;
        public static final int xlistview_header_hint_loading=0x7f07006f;
        public static final int xlistview_header_hint_normal=0x7f07006d;
        public static final int xlistview_header_hint_ready=0x7f07006e;
        public static final int xlistview_header_last_time=0x7f070070;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int Dialog_Fullscreen=0x7f080002;
        public static final int TextView_Black_14sp=0x7f080011;
        public static final int TextView_Black_16sp=0x7f080010;
        public static final int TextView_Black_18sp=0x7f080004;
        public static final int TextView_Black_20sp=0x7f08000f;
        public static final int TextView_Gray_15sp=0x7f080012;
        public static final int TextView_White_16sp=0x7f080013;
        public static final int TextView_black_12sp=0x7f08000b;
        public static final int TextView_blue_16sp=0x7f080017;
        public static final int TextView_blue_20sp=0x7f080018;
        public static final int TextView_dark_yellow_12sp=0x7f080015;
        public static final int TextView_dark_yellow_14sp=0x7f080016;
        public static final int TextView_gary_16sp=0x7f080014;
        public static final int TextView_gray_12sp=0x7f08000c;
        public static final int TextView_gray_14sp=0x7f08000d;
        public static final int TextView_orange_12sp=0x7f080005;
        public static final int TextView_orange_14sp=0x7f080009;
        public static final int TextView_orange_16sp=0x7f08000a;
        public static final int TextView_orange_18sp=0x7f080006;
        public static final int TextView_orange_20sp=0x7f080007;
        public static final int TextView_orange_30sp=0x7f080008;
        public static final int TextView_white_14sp=0x7f08000e;
        public static final int Theme=0x7f08001c;
        public static final int blue_button=0x7f08001a;
        public static final int dialog_NoTitle=0x7f080003;
        public static final int editor_text=0x7f080019;
        public static final int orange_button=0x7f08001b;
        public static final int noAnimation=0x7f08001d;
    }
    public static final class styleable {
        /** Attributes that can be used with a CircleImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CircleImageView_border_color com.renlavia.msshopping:border_color}</code></td><td> 添加后，ImageView可设置表框宽度，表框颜色 
             </td></tr>
           <tr><td><code>{@link #CircleImageView_border_width com.renlavia.msshopping:border_width}</code></td><td></td></tr>
           </table>
           @see #CircleImageView_border_color
           @see #CircleImageView_border_width
         */
        public static final int[] CircleImageView = {
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the <code>{@link com.renlavia.msshopping.R.attr#border_color}</code>
          attribute's value can be found in the <code>CircleImageView</code> array.


          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".
          @attr description
          <p>添加后，ImageView可设置表框宽度，表框颜色 
             </p>

          @attr name com.renlavia.msshopping:border_color
        */
        public static final int CircleImageView_border_color = 1;
        /**
          <p>This symbol is the offset where the <code>{@link com.renlavia.msshopping.R.attr#border_width}</code>
          attribute's value can be found in the <code>CircleImageView</code> array.

          @attr name com.renlavia.msshopping:border_width
        */
        public static final int CircleImageView_border_width = 0;
        /** Attributes that can be used with a ClearEditText.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ClearEditText_clear com.renlavia.msshopping:clear}</code></td><td><! <br> <br> 可响应的属性<br> <br> clear:清空所触发的事件<br> </br> <br> enter:回车键触发的事件<br> </br> <br> clear:清空所触发的事件<br> </br> <br> enter:回车键触发的事件<br> </br>
           </td></tr>
           <tr><td><code>{@link #ClearEditText_def com.renlavia.msshopping:def}</code></td><td></td></tr>
           <tr><td><code>{@link #ClearEditText_enter com.renlavia.msshopping:enter}</code></td><td></td></tr>
           </table>
           @see #ClearEditText_clear
           @see #ClearEditText_def
           @see #ClearEditText_enter
         */
        public static final int[] ClearEditText = {
            0x7f010002, 0x7f010003, 0x7f010004
        };
        /**
          <p>This symbol is the offset where the <code>{@link com.renlavia.msshopping.R.attr#clear}</code>
          attribute's value can be found in the <code>ClearEditText</code> array.


          <p>Must be a string value, using '\\;' to escape characters such as
          '\\n' or '\\uxxxx' for a unicode character;
          @attr description
          <! <br> <br> 可响应的属性<br> <br> clear:清空所触发的事件<br> </br> <br> enter:回车键触发的事件<br> </br> <br> clear:清空所触发的事件<br> </br> <br> enter:回车键触发的事件<br> </br>
           </p>

          @attr name com.renlavia.msshopping:clear
        */
        public static final int ClearEditText_clear = 0;
        /**
          <p>This symbol is the offset where the <code>{@link com.renlavia.msshopping.R.attr#def}</code>
          attribute's value can be found in the <code>ClearEditText</code> array.

          @attr name com.renlavia.msshopping:def
        */
        public static final int ClearEditText_def = 2;
        /**
          <p>This symbol is the offset where the <code>{@link com.renlavia.msshopping.R.attr#enter}</code>
          attribute's value can be found in the <code>ClearEditText</code> array.

          @attr name com.renlavia.msshopping:enter
        */
        public static final int ClearEditText_enter = 1;
    };
}
