package air.DragonEmpire;

public final class R {
/**
 * Resource IDs for views and other named ID entries. Each value is a 32-bit number laid out as
 * 0xPPTTEEEE: PP is the package (0x7f for the app's own resources), TT is the resource type (0x07
 * for every field here) and EEEE is the entry index. Every field is a compile-time constant, so
 * classes compiled against it hold the bare number, not a reference to the field. If a value
 * changes here without rebuilding those classes and the resource table together, they will look up
 * a different view or a missing one.
 */
public static final class id {
    /**
     * Worked split: 0x7f07004a is package 0x7f, type 0x07, entry 0x004a (74). findViewById returns
     * null for an ID that is not in the inflated hierarchy, so a value out of step with the
     * layouts fails only at the call that uses it.
     */
    public static final int ItemImage_pay=0x7f07004a;
    public static final int ItemText_pay=0x7f07004c;
    public static final int ItemTitle_pay=0x7f07004b;
    public static final int com_facebook_login_activity_progress_bar=0x7f07000b;
    public static final int com_facebook_picker_activity_circle=0x7f07000a;
    public static final int com_facebook_picker_checkbox=0x7f07000d;
    public static final int com_facebook_picker_checkbox_stub=0x7f070011;
    public static final int com_facebook_picker_divider=0x7f070015;
    public static final int com_facebook_picker_done_button=0x7f070014;
    public static final int com_facebook_picker_image=0x7f07000e;
    public static final int com_facebook_picker_list_section_header=0x7f070012;
    public static final int com_facebook_picker_list_view=0x7f070009;
    public static final int com_facebook_picker_profile_pic_stub=0x7f07000f;
    public static final int com_facebook_picker_row_activity_circle=0x7f07000c;
    public static final int com_facebook_picker_search_text=0x7f07001a;
    public static final int com_facebook_picker_title=0x7f070010;
    public static final int com_facebook_picker_title_bar=0x7f070017;
    public static final int com_facebook_picker_title_bar_stub=0x7f070016;
    public static final int com_facebook_picker_top_bar=0x7f070013;
    public static final int com_facebook_search_bar_view=0x7f070019;
    public static final int com_facebook_usersettingsfragment_logo_image=0x7f07001b;
    public static final int com_facebook_usersettingsfragment_profile_name=0x7f07001c;
    public static final int com_facebook_usersettingsfragment_login_button=0x7f07001d;
    public static final int elex_337_login_closebtn=0x7f07001e;
    public static final int elex_337_login_username_value=0x7f070020;
    public static final int elex_337_login_password_value=0x7f070022;
    public static final int elex_337_login_loginbtn=0x7f070026;
    public static final int elex_337_login_registerbtn=0x7f070025;
    public static final int elex_337_login_forgotbtn=0x7f070023;
    public static final int elex_337_login_saveuser=0x7f070028;
    public static final int mobile_337_login_facebookbtn=0x7f070027;
    public static final int elex_337_register_closebtn=0x7f070029;
    public static final int elex_337_register_username_value=0x7f07002b;
    public static final int elex_337_register_email_value=0x7f07002d;
    public static final int elex_337_register_password_value=0x7f07002f;
    public static final int elex_337_register_registerbtn=0x7f070033;
    public static final int elex_337_register_cancelbtn=0x7f070032;
    public static final int elex_337_register_repassword_value=0x7f070031;
    public static final int elex_337_userpage_closebtn=0x7f070034;
    public static final int elex_337_userpage_avatar=0x7f070035;
    public static final int web_337_userpage_editbtn=0x7f070036;
    public static final int elex_337_userpage_username=0x7f070037;
    public static final int elex_337_userpage_email_label=0x7f070038;
    public static final int elex_337_userpage_email_val=0x7f070039;
    public static final int elex_337_userpage_email_edit=0x7f07003a;
    public static final int elex_337_userpage_nick_label=0x7f07003b;
    public static final int elex_337_userpage_nick_val=0x7f07003c;
    public static final int elex_337_userpage_nick_edit=0x7f07003d;
    public static final int elex_337_userpage_gender_label=0x7f07003e;
    public static final int elex_337_userpage_gender_val=0x7f07003f;
    public static final int elex_337_userpage_gender_edit=0x7f070040;
    public static final int elex_337_userpage_oldpass_label=0x7f070041;
    public static final int elex_337_userpage_oldpass_open=0x7f070042;
    public static final int elex_337_userpage_oldpass_edit=0x7f070043;
    public static final int elex_337_userpage_newpass_edit=0x7f070044;
    public static final int elex_337_userpage_renewpass_edit=0x7f070045;
    /**
     * Entry 0x00b4 sits among neighbours near 0x0046. Numbers come from the resource table, not
     * from position in this file, so a new ID cannot be picked as the next number after its
     * neighbour.
     */
    public static final int web337_user_header_closebtn=0x7f0700b4;
    public static final int elex_337_userpage_logoutbtn=0x7f070046;
    public static final int elex_337_userpage_savebtn=0x7f070047;
    public static final int elex_pay_listinput_closebtn=0x7f070048;
    public static final int elex_pay_input_select=0x7f070049;
    public static final int pay_from_card_item=0x7f07008f;
    public static final int payelexTitle=0x7f07004d;
    public static final int payelexDes=0x7f07004e;
    public static final int elex_pay_listview=0x7f07004f;
    public static final int elex_pay_listfooter=0x7f070050;
    public static final int elex_pay_contact=0x7f070051;
    public static final int elex_pay_email=0x7f070053;
    public static final int elex_pay_phone=0x7f070052;
    public static final int elex_pay_backbtn=0x7f070054;
    public static final int hs__actionbar_compat=0x7f070055;
    public static final int hs__actionbar_compat_up=0x7f070056;
    public static final int hs__actionbar_compat_home=0x7f070057;
    /**
     * Declared mid-file but this is entry 0x0000, the lowest in the type. Nothing depends on field
     * order, only on the values staying distinct within type 0x07.
     */
    public static final int hs__actionbar_compat_title=0x7f070000;
    public static final int hs__actionbar_compat_item_refresh_progress=0x7f070001;
    public static final int hs__conversation_icon=0x7f070058;
    public static final int hs__notifcation_badge=0x7f070059;
    public static final int hs__root=0x7f07005a;
    public static final int hs__fragment_holder=0x7f07005b;
    public static final int hs__newConversationFooter=0x7f07005c;
    public static final int hs__faqs_fragment_sync_status=0x7f07005d;
    public static final int hs__faqs_fragment_sync_status_text=0x7f07005e;
    public static final int hs__faqs_fragment_sync_status_spinner=0x7f07005f;
    public static final int hs__faqs_fragment_sync_status_icon=0x7f070060;
    public static final int hs__faqs_fragment=0x7f070061;
    public static final int hs__helpshiftActivityFooter=0x7f070062;
    public static final int hs__messagesList=0x7f070063;
    public static final int hs__confirmation=0x7f070064;
    public static final int hs__new_conversation=0x7f070065;
    /**
     * Generic names like textView1 and relativeLayout1 are real entries like any other. Renaming
     * one here alone makes this class disagree with the resource names it mirrors.
     */
    public static final int textView1=0x7f070066;
    public static final int hs__new_conversation_btn=0x7f070067;
    public static final int relativeLayout1=0x7f070068;
    public static final int hs__sendMessageBtn=0x7f07006a;
    public static final int hs__messageText=0x7f070069;
    public static final int hs__conversationDetail=0x7f07006b;
    public static final int hs__screenshot=0x7f07006c;
    public static final int hs__username=0x7f07006d;
    public static final int hs__email=0x7f07006e;
    public static final int hs__question_container=0x7f07006f;
    public static final int hs__question_fragment=0x7f070070;
    public static final int hs__questionContent=0x7f070071;
    public static final int hs__webViewParent=0x7f070072;
    public static final int hs__contactUsContainer=0x7f070073;
    public static final int hs__question=0x7f070076;
    public static final int hs__action_faq_helpful=0x7f070074;
    public static final int hs__action_faq_unhelpful=0x7f070075;
    public static final int hs__contact_us_btn=0x7f070078;
    public static final int hs__helpful_text=0x7f070079;
    public static final int hs__unhelpful_text=0x7f070077;
    public static final int hs__customViewContainer=0x7f07007a;
    public static final int hs__pager_tab_strip=0x7f07007c;
    public static final int hs__sections_pager=0x7f07007b;
    public static final int report_issue=0x7f07007d;
    public static final int hs__faq_section_sync_status=0x7f07007e;
    public static final int hs__faq_section_sync_status_text=0x7f07007f;
    public static final int hs__faq_section_sync_status_spinner=0x7f070080;
    public static final int hs__faq_section_sync_status_icon=0x7f070081;
    public static final int hs__sectionContainer=0x7f070082;
    public static final int hs__sectionFooter=0x7f070083;
    public static final int picker_subtitle=0x7f070018;
    public static final int hs__search_query=0x7f070084;
    public static final int hs__search_query_clear=0x7f070085;
    public static final int hs__search_button=0x7f070086;
    public static final int hs__webview_main_content=0x7f070089;
    public static final int progress_indicator=0x7f070087;
    public static final int mobilev2_337_currency_select_img=0x7f07008c;
    public static final int mobilev2_337_pay_from_pc_id_notice=0x7f07008b;
    public static final int mobilev2_337_paybypc=0x7f07008a;
    public static final int mobilev2_337_back=0x7f070090;
    public static final int mobilev2_337_des=0x7f070091;
    public static final int mobilev2_337_currency_select=0x7f070092;
    public static final int mobilev2_337_pay_listview=0x7f070094;
    public static final int mobilev2_337_pay_mount=0x7f070093;
    public static final int mobilev2_337_currency_select_text=0x7f07008d;
    public static final int mobilev2_337_pay_problem=0x7f07008e;
    /**
     * These short names share the ID type with view IDs and take the low entries 0x0002 to 0x0008.
     * A name may appear only once in this class, because Java rejects a second field with the same
     * name.
     */
    public static final int none=0x7f070005;
    public static final int hybrid=0x7f070008;
    public static final int normal=0x7f070003;
    public static final int satellite=0x7f070006;
    public static final int terrain=0x7f070007;
    public static final int large=0x7f070004;
    public static final int small=0x7f070002;
    public static final int progressBar=0x7f0700b5;
    public static final int hs__attach_screenshot=0x7f0700b7;
    public static final int hs__action_search=0x7f0700b9;
    public static final int hs__action_report_issue=0x7f0700ba;
    public static final int hs__action_add_conversation=0x7f0700b8;
    public static final int mobilev2_337_back_package=0x7f070095;
    public static final int mobilev2_337_currency_select_package=0x7f070096;
    public static final int mobilev2_337_currency_select_text_package=0x7f070098;
    public static final int mobilev2_337_currency_select_img_package=0x7f070097;
    public static final int mobilev2_337_pay_listview_package=0x7f070099;
    public static final int mobilev2_337_pay_packages_list=0x7f07009a;
    public static final int mobilev2_337_pay_showpackage_amount=0x7f07009b;
    public static final int mobilev2_337_pay_showpackage_des=0x7f07009c;
    public static final int mobilev2_337_pay_showpackage_gross=0x7f07009d;
    public static final int mobilev2_337_pay_showpackage_currency=0x7f07009e;
    public static final int web_337_user_getpass_edittitle_username=0x7f0700b0;
    public static final int web337_forgot_closebtn=0x7f0700af;
    public static final int web337_forgot_username_value=0x7f0700b1;
    public static final int web337_forgot_cancelbtn=0x7f0700b2;
    public static final int web337_forgot_linkbtn=0x7f0700b3;
    public static final int webView=0x7f0700b6;
    public static final int mobilev2_337_userflip=0x7f0700a0;
    public static final int mobilev2_337_user_register_username_val=0x7f0700a1;
    public static final int mobilev2_337_user_register_email_val=0x7f0700a2;
    public static final int mobilev2_337_user_register_password_val=0x7f0700a3;
    public static final int mobilev2_337_user_register_repass_val=0x7f0700a4;
    public static final int mobilev2_337_user_btn_doregister=0x7f0700a6;
    public static final int mobilev2_337_user_btn_gologin=0x7f0700a5;
    public static final int mobilev2_337_user_btn_backlogin=0x7f0700a9;
    public static final int mobilev2_337_user_btn_dologin=0x7f0700aa;
    public static final int mobilev2_337_user_login_username_val=0x7f0700a7;
    public static final int mobilev2_337_user_login_password_val=0x7f0700a8;
    public static final int mobilev2_337_user_forgotbtn=0x7f0700ab;
    public static final int mobilev2_337_user_facebookbtn=0x7f0700ac;
    public static final int mobilev2_337_user_welcome_msg=0x7f0700ad;
    public static final int mobilev2_337_user_welcome_btn=0x7f0700ae;
    public static final int web_337_user_login_edittitle_username=0x7f07001f;
    public static final int web_337_user_login_edittitle_password=0x7f070021;
    public static final int web337_login_msg=0x7f070024;
    public static final int web_337_user_register_edittitle_username=0x7f07002a;
    public static final int web_337_user_register_edittitle_email=0x7f07002c;
    public static final int web_337_user_register_edittitle_password=0x7f07002e;
    public static final int web_337_user_register_edittitle_repassword=0x7f070030;
    public static final int mobilev2_337_payinput_select_text=0x7f07009f;
    /**
     * The 187 fields here match the 187 indexes from 0x0000 to 0x00ba. A new ID therefore takes
     * 0x00bb or later, and a duplicate value would mean some index is left unused.
     */
    public static final int hs__fullscreen_custom_content=0x7f070088;
}
/**
 * Integer resources, type 0x08. The integer itself lives in the resource table; these fields hold
 * only the ID passed to Resources.getInteger.
 */
public static final class integer {
    public static final int google_play_services_version=0x7f080002;
    public static final int hs__chat_max_lines=0x7f080001;
    public static final int hs__conversation_detail_lines=0x7f080000;
}
/**
 * Layout resources, type 0x03. The IDs are passed to setContentView or LayoutInflater.inflate.
 * Entries run from 0x0000 (activity_layer) to 0x0041 (webhost) in name order with no gaps, which
 * gives 66 layouts; translucent, the purchase screen's layout, follows at 0x0042.
 */
public static final class layout {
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
    public static final int translucent=0x7f030042;
}
/**
 * Menu resources, type 0x0d. The IDs are passed to MenuInflater.inflate, which adds their items to
 * an existing Menu.
 */
public static final class menu {
    public static final int hs__add_conversation_menu=0x7f0d0000;
    public static final int hs__faqs_fragment=0x7f0d0001;
    public static final int hs__messages_menu=0x7f0d0002;
    public static final int hs__show_conversation=0x7f0d0003;
}
/**
 * Plurals resources, type 0x0a. The ID goes to getQuantityString, which picks the text form from
 * the count it is given.
 */
public static final class plurals {
    public static final int hs__notification_content_title=0x7f0a0000;
}
}
