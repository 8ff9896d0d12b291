package com.calrolin.payment.v3.android.user;

@Deprecated
public interface Ulogin$CheckUserListener {
    void onCheckUser(boolean legal);
}
