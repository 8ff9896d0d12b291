package com.calrolin.lib;

/**
 * Type byte 0x03 marks layouts, e.g. elex_337_login 0x7f03000f is entry 15. A layout id goes to
 * setContentView or LayoutInflater.inflate, and the matching R$id views exist only after that
 * inflation.
 */
public final class R$layout {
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
