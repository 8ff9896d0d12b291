package com.calrolin.lib;

/**
 * Each value packs package 0x7f, type 0x02 and an entry index, e.g. 0x7f02003a is entry 0x3a (58).
 * Values must match the resource table packaged with the app, or a lookup resolves to another
 * drawable or throws Resources.NotFoundException. As static final int constants, they are copied
 * by javac into every class that reads them, so a changed value only reaches those classes once
 * they are recompiled.
 */
public final class R$drawable {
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
