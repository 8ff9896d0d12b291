package com.calrolin.payment.v3.android.user;

import android.os.Handler;
import android.os.Message;

class Ulogin$1 extends Handler {
    Ulogin$1() {
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (Ulogin.user != null) {
                    Ulogin.callback.onLoginSuccess(Ulogin.user);
                    return;
                } else {
                    Ulogin.callback.onLoginFailed(Ulogin.msg);
                    return;
                }
            case 2:
                if (Ulogin.user != null) {
                    Ulogin.callback.onRegisterSuccess(Ulogin.user);
                    return;
                } else {
                    Ulogin.callback.onRegisterFailed(Ulogin.msg);
                    return;
                }
            case 3:
                Ulogin.callback.onEditUserInfo(Ulogin.getCurrentLoginUser());
                return;
            case 4:
                if (Ulogin.user != null) {
                    Ulogin.callback.onCheckUser(true);
                    break;
                } else {
                    Ulogin.callback.onCheckUser(false);
                    break;
                }
            case 5:
                break;
            default:
                return;
        }
        Ulogin.sendXa();
        Ulogin.callback.onInitFinish();
    }
}
