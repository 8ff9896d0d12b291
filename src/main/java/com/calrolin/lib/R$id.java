package com.calrolin.lib;

/**
 * Type byte 0x07 marks view ids. Fields are sorted by name, not value, so field order says nothing
 * about layout order. findViewById with an id that is absent from the inflated layout returns
 * null, so each id is usable only under the layout that declares it.
 */
public final class R$id {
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
