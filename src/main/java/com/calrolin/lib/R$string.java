package com.calrolin.lib;

/**
 * Type byte 0x09 marks strings, e.g. app_name 0x7f09007b is entry 0x7b (123). Resolve them with
 * getString or getText, since the int itself is not display text.
 */
public final class R$string {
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
