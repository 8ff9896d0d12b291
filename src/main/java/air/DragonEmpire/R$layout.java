package air.DragonEmpire;

/**
 * Layout resources, type 0x03. The IDs are passed to setContentView or LayoutInflater.inflate.
 * Entries run from 0x0000 (activity_layer) to 0x0041 (webhost) in name order with no gaps, which
 * gives 66 layouts.
 */
public final class R$layout {
    public static final int activity_layer=0x7f030000;
    public static final int com_facebook_friendpickerfragment=0x7f030001;
    public static final int com_facebook_login_activity_layout=0x7f030002;
    public static final int com_facebook_picker_activity_circle_row=0x7f030003;
    public static final int com_facebook_picker_checkbox=0x7f030004;
    public static final int com_facebook_picker_image=0x7f030005;
    public static final int com_facebook_picker_list_row=0x7f030006;
    public static final int com_facebook_picker_list_section_header=0x7f030007;
    public static final int com_facebook_picker_search_box=0x7f030008;
    public static final int com_facebook_picker_title_bar=0x7f030009;
    public static final int com_facebook_picker_title_bar_stub=0x7f03000a;
    public static final int com_facebook_placepickerfragment=0x7f03000b;
    public static final int com_facebook_placepickerfragment_list_row=0x7f03000c;
    public static final int com_facebook_search_bar_layout=0x7f03000d;
    public static final int com_facebook_usersettingsfragment=0x7f03000e;
    public static final int elex_337_login=0x7f03000f;
    public static final int elex_337_register=0x7f030010;
    public static final int elex_337_userpage=0x7f030011;
    public static final int elex_pay_listinput=0x7f030012;
    public static final int elex_pay_listinput_select=0x7f030013;
    public static final int elex_pay_listitem=0x7f030014;
    public static final int elex_pay_listview=0x7f030015;
    public static final int elex_pay_listview_footer=0x7f030016;
    public static final int hs__actionbar_compat=0x7f030017;
    public static final int hs__actionbar_compat_home=0x7f030018;
    public static final int hs__badge_layout=0x7f030019;
    public static final int hs__conversation=0x7f03001a;
    public static final int hs__faqs=0x7f03001b;
    public static final int hs__local_msg_request_screenshot=0x7f03001c;
    public static final int hs__messages_fragment=0x7f03001d;
    public static final int hs__msg_confirmation_box=0x7f03001e;
    public static final int hs__msg_confirmation_status=0x7f03001f;
    public static final int hs__msg_request_screenshot=0x7f030020;
    public static final int hs__msg_review_accepted=0x7f030021;
    public static final int hs__msg_review_request=0x7f030022;
    public static final int hs__msg_screenshot_status=0x7f030023;
    public static final int hs__msg_txt_admin=0x7f030024;
    public static final int hs__msg_txt_user=0x7f030025;
    public static final int hs__new_conversation_fragment=0x7f030026;
    public static final int hs__no_faqs=0x7f030027;
    public static final int hs__question=0x7f030028;
    public static final int hs__question_fragment=0x7f030029;
    public static final int hs__questions_list=0x7f03002a;
    public static final int hs__search_list_footer=0x7f03002b;
    public static final int hs__section=0x7f03002c;
    public static final int hs__simple_list_item_1=0x7f03002d;
    public static final int hs__simple_list_item_2=0x7f03002e;
    public static final int hs__simple_search_view=0x7f03002f;
    public static final int hs__video_loading_progress=0x7f030030;
    public static final int hs__webview_custom_content=0x7f030031;
    /**
     * Entries continue in name order, so every mobilev2_ layout numbers after every hs__ one.
     * Inserting a layout name shifts the index of each layout sorted after it, so callers must be
     * rebuilt.
     */
    public static final int mobilev2_337_act_payfrompc=0x7f030032;
    public static final int mobilev2_337_currency_select_item=0x7f030033;
    public static final int mobilev2_337_pay_footer=0x7f030034;
    public static final int mobilev2_337_pay_fromcard_item=0x7f030035;
    public static final int mobilev2_337_pay_listchannels=0x7f030036;
    public static final int mobilev2_337_pay_listchannels_packages=0x7f030037;
    public static final int mobilev2_337_pay_listchannelsitem=0x7f030038;
    public static final int mobilev2_337_pay_showpackage=0x7f030039;
    public static final int mobilev2_337_pay_showpackage_item=0x7f03003a;
    public static final int mobilev2_337_payinput_select_bg=0x7f03003b;
    public static final int mobilev2_337_user_login=0x7f03003c;
    public static final int mobilev2_337_user_welcome=0x7f03003d;
    public static final int web337_edit_spinner_text=0x7f03003e;
    public static final int web337_forget=0x7f03003f;
    public static final int web337_user_header=0x7f030040;
    /**
     * Highest layout entry: 0x0041 is index 65, so a new layout sorting last would take
     * 0x7f030042.
     */
    public static final int webhost=0x7f030041;
}
