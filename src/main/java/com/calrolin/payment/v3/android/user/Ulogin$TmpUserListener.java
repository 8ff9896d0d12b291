package com.calrolin.payment.v3.android.user;

public interface Ulogin$TmpUserListener {
    void onGotUser(String username, String password);

    void onGotUserFailed();
}
