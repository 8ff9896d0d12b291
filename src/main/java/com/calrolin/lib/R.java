package com.calrolin.lib;

public final class R {
/**
 * Every value here shares type byte 0x04 after package byte 0x7f; only the low four hex digits
 * differ, e.g. l2rin 0x7f040002 is entry 2.
 */
public static final class anim {
    public static final int d2uin = 0x7f040000;
    public static final int d2uout = 0x7f040001;
    public static final int l2rin = 0x7f040002;
    public static final int l2rout = 0x7f040003;
    public static final int r2lin = 0x7f040004;
    public static final int r2lout = 0x7f040005;
    public static final int u2din = 0x7f040006;
    public static final int u2dout = 0x7f040007;
}

/**
 * Each value packs package 0x7f, type 0x02 and an entry index, e.g. 0x7f02003a is entry 0x3a (58).
 * Values must match the resource table packaged with the app, or a lookup resolves to another
 * drawable or throws Resources.NotFoundException. As static final int constants, they are copied
 * by javac into every class that reads them, so a changed value only reaches those classes once
 * they are recompiled.
 */
public static final class drawable {
    public static final int checkbox_no = 0x7f020000;
    public static final int checkbox_yes = 0x7f020001;
    public static final int elex_337_login_backbtnbg = 0x7f02003a;
    public static final int elex_337_login_bg = 0x7f02003b;
    public static final int elex_337_login_btnbg = 0x7f02003c;
    public static final int elex_337_login_btnlinkbg = 0x7f02003d;
    public static final int elex_337_login_checkboxbg = 0x7f02003e;
    public static final int elex_337_login_editbg = 0x7f02003f;
    public static final int elex_337_login_labelbg = 0x7f020040;
    public static final int elex_337_login_titbg = 0x7f020041;
    public static final int elex_loading_default = 0x7f020042;
    public static final int elex_pay_listview_backbg = 0x7f020043;
    public static final int elex_pay_listview_channelbg = 0x7f020044;
    public static final int elex_pay_listview_titbg = 0x7f020045;
    public static final int ic_action_search = 0x7f020068;
    public static final int ic_launcher = 0x7f020069;
    public static final int mobile_337_click = 0x7f02006f;
    public static final int mobile_337_click2 = 0x7f020070;
    public static final int mobile_337_close = 0x7f020071;
    public static final int mobile_337_editallbg = 0x7f020072;
    public static final int mobile_337_editonebg = 0x7f020073;
    public static final int mobile_337_edittitle = 0x7f020074;
    public static final int mobile_337_email = 0x7f020075;
    public static final int mobile_337_login_fb9_1 = 0x7f020076;
    public static final int mobile_337_login_fb9_2 = 0x7f020077;
    public static final int mobile_337_login_fbbg = 0x7f020078;
    public static final int mobile_337_logo = 0x7f020079;
    public static final int mobile_337_password = 0x7f02007a;
    public static final int mobile_337_repass = 0x7f02007b;
    public static final int mobile_337_username = 0x7f02007c;
    public static final int mobilev2_337_btn_cancel_bg = 0x7f02007d;
    public static final int mobilev2_337_btn_imgback = 0x7f02007e;
    public static final int mobilev2_337_btn_ok_bg = 0x7f02007f;
    public static final int mobilev2_337_btn_payback_bg = 0x7f020080;
    /**
     * The currency icons occupy consecutive entries 0x81 to 0x85 only because of name order. Do
     * not pick one by adding an offset to another, since a new resource can shift them.
     */
    public static final int mobilev2_337_currency_brl = 0x7f020081;
    public static final int mobilev2_337_currency_cny = 0x7f020082;
    public static final int mobilev2_337_currency_try = 0x7f020083;
    public static final int mobilev2_337_currency_twd = 0x7f020084;
    public static final int mobilev2_337_currency_usd = 0x7f020085;
    public static final int mobilev2_337_edit_bg = 0x7f020086;
    public static final int mobilev2_337_input_select_bg_on = 0x7f020087;
    public static final int mobilev2_337_logo = 0x7f020088;
    public static final int mobilev2_337_pay_currency_bg = 0x7f020089;
    public static final int mobilev2_337_pay_listchannelsitem_bg = 0x7f02008a;
    public static final int mobilev2_337_pay_method_dopay = 0x7f02008b;
    public static final int mobilev2_337_pay_methodblock_bg = 0x7f02008c;
    public static final int mobilev2_337_pay_methodinput_select_off = 0x7f02008d;
    public static final int mobilev2_337_pay_methodinput_select_on = 0x7f02008e;
    public static final int mobilev2_337_pay_methodinput_spinner_bg = 0x7f02008f;
    public static final int mobilev2_337_pay_methodinput_text_bg = 0x7f020090;
    public static final int mobilev2_337_pay_showpackage_bg = 0x7f020091;
    public static final int mobilev2_337_pay_showpackageitem_bg = 0x7f020092;
    public static final int mobilev2_337_payback = 0x7f020093;
    public static final int mobilev2_337_payback2 = 0x7f020094;
    public static final int mobilev2_337_payfrompc_footer = 0x7f020095;
    public static final int mobilev2_337_payfrompc_holder = 0x7f020096;
    public static final int mobilev2_337_payfrompc_screen = 0x7f020097;
    public static final int mobilev2_337_paylist_title_bg = 0x7f020098;
    /**
     * The _off/_on and _2 variants are separate entries (0x99 to 0x9c). Switching state means
     * swapping the whole id, not adjusting a number.
     */
    public static final int mobilev2_337_paymethod_bg_off = 0x7f020099;
    public static final int mobilev2_337_paymethod_bg_off_2 = 0x7f02009a;
    public static final int mobilev2_337_paymethod_bg_on = 0x7f02009b;
    public static final int mobilev2_337_paymethod_bg_on_2 = 0x7f02009c;
    public static final int mobilev2_337_paynext = 0x7f02009d;
    public static final int mobilev2_337_paynext_2 = 0x7f02009e;
    public static final int mobilev2_337_user_bg = 0x7f02009f;
    public static final int mobilev2_337_user_welcome_bg = 0x7f0200a0;
    public static final int mobilev2_337_user_welcome_btn_bg = 0x7f0200a1;
    public static final int mobilev2_337_useredit_bg = 0x7f0200a2;
    public static final int web337_edit = 0x7f0200a3;
    public static final int web337_edit_bg = 0x7f0200a4;
    public static final int web337_edit_long_bg = 0x7f0200a5;
    public static final int web337_edit_on = 0x7f0200a6;
    public static final int web337_edit_pen = 0x7f0200a7;
    public static final int web337_edit_spinner_bg = 0x7f0200a8;
}

/**
 * Type byte 0x07 marks view ids. Fields are sorted by name, not value, so field order says nothing
 * about layout order. findViewById with an id that is absent from the inflated layout returns
 * null, so each id is usable only under the layout that declares it.
 */
public static final class id {
    /**
     * ItemImage_pay 0x4a, ItemTitle_pay 0x4b and ItemText_pay 0x4c appear here in alphabetical
     * order, which differs from their numeric order.
     */
    public static final int ItemImage_pay = 0x7f07004a;
    public static final int ItemText_pay = 0x7f07004c;
    public static final int ItemTitle_pay = 0x7f07004b;
    public static final int elex_337_login_closebtn = 0x7f07001e;
    public static final int elex_337_login_forgotbtn = 0x7f070023;
    public static final int elex_337_login_loginbtn = 0x7f070026;
    public static final int elex_337_login_password_value = 0x7f070022;
    public static final int elex_337_login_registerbtn = 0x7f070025;
    public static final int elex_337_login_saveuser = 0x7f070028;
    public static final int elex_337_login_username_value = 0x7f070020;
    public static final int elex_337_register_cancelbtn = 0x7f070032;
    public static final int elex_337_register_closebtn = 0x7f070029;
    public static final int elex_337_register_email_value = 0x7f07002d;
    public static final int elex_337_register_password_value = 0x7f07002f;
    public static final int elex_337_register_registerbtn = 0x7f070033;
    public static final int elex_337_register_repassword_value = 0x7f070031;
    public static final int elex_337_register_username_value = 0x7f07002b;
    public static final int elex_337_userpage_avatar = 0x7f070035;
    public static final int elex_337_userpage_closebtn = 0x7f070034;
    public static final int elex_337_userpage_email_edit = 0x7f07003a;
    public static final int elex_337_userpage_email_label = 0x7f070038;
    public static final int elex_337_userpage_email_val = 0x7f070039;
    public static final int elex_337_userpage_gender_edit = 0x7f070040;
    public static final int elex_337_userpage_gender_label = 0x7f07003e;
    public static final int elex_337_userpage_gender_val = 0x7f07003f;
    public static final int elex_337_userpage_logoutbtn = 0x7f070046;
    public static final int elex_337_userpage_newpass_edit = 0x7f070044;
    public static final int elex_337_userpage_nick_edit = 0x7f07003d;
    public static final int elex_337_userpage_nick_label = 0x7f07003b;
    public static final int elex_337_userpage_nick_val = 0x7f07003c;
    public static final int elex_337_userpage_oldpass_edit = 0x7f070043;
    public static final int elex_337_userpage_oldpass_label = 0x7f070041;
    public static final int elex_337_userpage_oldpass_open = 0x7f070042;
    public static final int elex_337_userpage_renewpass_edit = 0x7f070045;
    public static final int elex_337_userpage_savebtn = 0x7f070047;
    public static final int elex_337_userpage_username = 0x7f070037;
    public static final int elex_pay_backbtn = 0x7f070054;
    public static final int elex_pay_contact = 0x7f070051;
    public static final int elex_pay_email = 0x7f070053;
    public static final int elex_pay_input_select = 0x7f070049;
    public static final int elex_pay_listfooter = 0x7f070050;
    public static final int elex_pay_listinput_closebtn = 0x7f070048;
    public static final int elex_pay_listview = 0x7f07004f;
    public static final int elex_pay_phone = 0x7f070052;
    /**
     * Despite its prefix, 0x7f070027 lies inside the 0x1e to 0x28 run of elex_337_login_* ids,
     * between loginbtn 0x26 and saveuser 0x28.
     */
    public static final int mobile_337_login_facebookbtn = 0x7f070027;
    public static final int mobilev2_337_back = 0x7f070090;
    public static final int mobilev2_337_back_package = 0x7f070095;
    public static final int mobilev2_337_currency_select = 0x7f070092;
    public static final int mobilev2_337_currency_select_img = 0x7f07008c;
    public static final int mobilev2_337_currency_select_img_package = 0x7f070097;
    public static final int mobilev2_337_currency_select_package = 0x7f070096;
    public static final int mobilev2_337_currency_select_text = 0x7f07008d;
    public static final int mobilev2_337_currency_select_text_package = 0x7f070098;
    public static final int mobilev2_337_des = 0x7f070091;
    public static final int mobilev2_337_pay_from_pc_id_notice = 0x7f07008b;
    public static final int mobilev2_337_pay_listview = 0x7f070094;
    public static final int mobilev2_337_pay_listview_package = 0x7f070099;
    public static final int mobilev2_337_pay_mount = 0x7f070093;
    public static final int mobilev2_337_pay_packages_list = 0x7f07009a;
    public static final int mobilev2_337_pay_problem = 0x7f07008e;
    public static final int mobilev2_337_pay_showpackage_amount = 0x7f07009b;
    public static final int mobilev2_337_pay_showpackage_currency = 0x7f07009e;
    public static final int mobilev2_337_pay_showpackage_des = 0x7f07009c;
    public static final int mobilev2_337_pay_showpackage_gross = 0x7f07009d;
    public static final int mobilev2_337_paybypc = 0x7f07008a;
    public static final int mobilev2_337_payinput_select_text = 0x7f07009f;
    /**
     * The mobilev2_337_user_* ids run 0xa0 to 0xae. userflip 0xa0 opens the run, ahead of the
     * register, login and welcome ids.
     */
    public static final int mobilev2_337_user_btn_backlogin = 0x7f0700a9;
    public static final int mobilev2_337_user_btn_dologin = 0x7f0700aa;
    public static final int mobilev2_337_user_btn_doregister = 0x7f0700a6;
    public static final int mobilev2_337_user_btn_gologin = 0x7f0700a5;
    public static final int mobilev2_337_user_facebookbtn = 0x7f0700ac;
    public static final int mobilev2_337_user_forgotbtn = 0x7f0700ab;
    public static final int mobilev2_337_user_login_password_val = 0x7f0700a8;
    public static final int mobilev2_337_user_login_username_val = 0x7f0700a7;
    public static final int mobilev2_337_user_register_email_val = 0x7f0700a2;
    public static final int mobilev2_337_user_register_password_val = 0x7f0700a3;
    public static final int mobilev2_337_user_register_repass_val = 0x7f0700a4;
    public static final int mobilev2_337_user_register_username_val = 0x7f0700a1;
    public static final int mobilev2_337_user_welcome_btn = 0x7f0700ae;
    public static final int mobilev2_337_user_welcome_msg = 0x7f0700ad;
    public static final int mobilev2_337_userflip = 0x7f0700a0;
    public static final int pay_from_card_item = 0x7f07008f;
    public static final int payelexDes = 0x7f07004e;
    public static final int payelexTitle = 0x7f07004d;
    public static final int web337_forgot_cancelbtn = 0x7f0700b2;
    public static final int web337_forgot_closebtn = 0x7f0700af;
    public static final int web337_forgot_linkbtn = 0x7f0700b3;
    public static final int web337_forgot_username_value = 0x7f0700b1;
    /**
     * 0x7f070024 sits between elex_337_login_forgotbtn 0x23 and registerbtn 0x25, so renaming by
     * prefix would separate it from ids it is numbered with.
     */
    public static final int web337_login_msg = 0x7f070024;
    public static final int web337_user_header_closebtn = 0x7f0700b4;
    public static final int web_337_user_getpass_edittitle_username = 0x7f0700b0;
    /**
     * The edittitle ids interleave with the value ids: username title 0x1f, username value 0x20,
     * password title 0x21, password value 0x22.
     */
    public static final int web_337_user_login_edittitle_password = 0x7f070021;
    public static final int web_337_user_login_edittitle_username = 0x7f07001f;
    public static final int web_337_user_register_edittitle_email = 0x7f07002c;
    public static final int web_337_user_register_edittitle_password = 0x7f07002e;
    public static final int web_337_user_register_edittitle_repassword = 0x7f070030;
    public static final int web_337_user_register_edittitle_username = 0x7f07002a;
    public static final int web_337_userpage_editbtn = 0x7f070036;
}

/**
 * Type byte 0x03 marks layouts, e.g. elex_337_login 0x7f03000f is entry 15. A layout id goes to
 * setContentView or LayoutInflater.inflate, and the matching R.id views exist only after that
 * inflation.
 */
public static final class layout {
    public static final int elex_337_login = 0x7f03000f;
    public static final int elex_337_register = 0x7f030010;
    public static final int elex_337_userpage = 0x7f030011;
    public static final int elex_pay_listinput = 0x7f030012;
    public static final int elex_pay_listinput_select = 0x7f030013;
    public static final int elex_pay_listitem = 0x7f030014;
    public static final int elex_pay_listview = 0x7f030015;
    public static final int elex_pay_listview_footer = 0x7f030016;
    /**
     * The mobilev2_337_* layouts run 0x32 to 0x3d, separate from the elex_* run 0x0f to 0x16.
     */
    public static final int mobilev2_337_act_payfrompc = 0x7f030032;
    public static final int mobilev2_337_currency_select_item = 0x7f030033;
    public static final int mobilev2_337_pay_footer = 0x7f030034;
    public static final int mobilev2_337_pay_fromcard_item = 0x7f030035;
    public static final int mobilev2_337_pay_listchannels = 0x7f030036;
    public static final int mobilev2_337_pay_listchannels_packages = 0x7f030037;
    public static final int mobilev2_337_pay_listchannelsitem = 0x7f030038;
    public static final int mobilev2_337_pay_showpackage = 0x7f030039;
    public static final int mobilev2_337_pay_showpackage_item = 0x7f03003a;
    public static final int mobilev2_337_payinput_select_bg = 0x7f03003b;
    public static final int mobilev2_337_user_login = 0x7f03003c;
    public static final int mobilev2_337_user_welcome = 0x7f03003d;
    public static final int web337_edit_spinner_text = 0x7f03003e;
    public static final int web337_forget = 0x7f03003f;
    public static final int web337_user_header = 0x7f030040;
}

/**
 * Type byte 0x09 marks strings, e.g. app_name 0x7f09007b is entry 0x7b (123). Resolve them with
 * getString or getText, since the int itself is not display text.
 */
public static final class string {
    public static final int app_name = 0x7f09007b;
    public static final int pay_back = 0x7f090096;
    public static final int pay_card_confirm = 0x7f09009e;
    public static final int pay_contact_email = 0x7f090098;
    public static final int pay_contact_phone = 0x7f090099;
    public static final int pay_contact_tip = 0x7f090097;
    public static final int pay_description = 0x7f09009a;
    public static final int pay_from_pc_id = 0x7f09009f;
    public static final int pay_from_pc_text = 0x7f09009d;
    public static final int pay_from_pc_title = 0x7f09009c;
    public static final int pay_input_error = 0x7f0900a1;
    public static final int pay_select_channel = 0x7f0900a2;
    public static final int pay_select_package = 0x7f0900a3;
    public static final int pay_title = 0x7f09009b;
    public static final int pay_to_pc = 0x7f0900a0;
    public static final int sys_loading = 0x7f0900a4;
    public static final int sys_network_timeout = 0x7f0900aa;
    public static final int title_activity_main = 0x7f09007c;
    public static final int user_bind = 0x7f090094;
    public static final int user_camera = 0x7f09008e;
    public static final int user_cancel = 0x7f090085;
    public static final int user_check_load = 0x7f090095;
    public static final int user_email = 0x7f090080;
    /**
     * The empty-field errors are consecutive: username 0xa5, password 0xa6, email 0xa7, followed
     * by user_repassword_error 0xa8. Name order hides this.
     */
    public static final int user_email_empty_error = 0x7f0900a7;
    public static final int user_fblogin = 0x7f090093;
    public static final int user_forgotpass = 0x7f090084;
    public static final int user_gallery = 0x7f09008f;
    public static final int user_getpass_send = 0x7f090092;
    public static final int user_login = 0x7f090082;
    public static final int user_logout = 0x7f090087;
    public static final int user_nameorpasswrong = 0x7f0900a9;
    public static final int user_newpass = 0x7f090091;
    public static final int user_nickname = 0x7f090089;
    public static final int user_ok = 0x7f090086;
    public static final int user_oldpass = 0x7f090090;
    public static final int user_password = 0x7f09007f;
    public static final int user_password_empty_error = 0x7f0900a6;
    public static final int user_register = 0x7f09007d;
    public static final int user_register_failed = 0x7f0900ab;
    public static final int user_remember = 0x7f090083;
    public static final int user_repass = 0x7f090081;
    public static final int user_repassword_error = 0x7f0900a8;
    public static final int user_save = 0x7f090088;
    public static final int user_sex = 0x7f09008a;
    public static final int user_sex_female = 0x7f09008d;
    public static final int user_sex_male = 0x7f09008c;
    public static final int user_sex_secret = 0x7f09008b;
    public static final int user_username = 0x7f09007e;
    public static final int user_username_empty_error = 0x7f0900a5;
}

/**
 * Type byte 0x0b marks styles; AppTheme 0x7f0b000e is entry 14. These ids go to setTheme or a
 * style attribute, not to getString.
 */
public static final class style {
    public static final int AppTheme = 0x7f0b000e;
    public static final int elex337logincheckbox = 0x7f0b000f;
    public static final int mobile337user = 0x7f0b0010;
    public static final int pay_car_value_style = 0x7f0b0011;
}
}
