package com.calrolin.payment.v3.android.user;

import android.os.Handler;
import android.os.Message;

import com.calrolin.android.utils.Cutil;

class Ulogin$7 extends Handler {
    Ulogin$7() {
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 10:
                if (!Cutil.checkNull(Ulogin.loadUsername())) {
                    if (Ulogin.tmpUserListener != null) {
                        Ulogin.tmpUserListener.onGotUser(Ulogin.loadUsername(), Ulogin.loadPassword());
                        return;
                    }
                    return;
                } else if (Ulogin.tmpUserListener != null) {
                    Ulogin.tmpUserListener.onGotUserFailed();
                    return;
                } else {
                    return;
                }
            case 11:
                if (Ulogin.getCurrentLoginUser() == null || !Ulogin.getCurrentLoginUser().isTempUser()) {
                    if (Ulogin.bindUserListener != null && Ulogin.getCurrentLoginUser() != null) {
                        Ulogin.bindUserListener.onBindSuccess(Ulogin.getCurrentLoginUser());
                        return;
                    }
                    return;
                } else if (Ulogin.bindUserListener != null) {
                    Ulogin.bindUserListener.onBindFailed(Ulogin.msg);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
