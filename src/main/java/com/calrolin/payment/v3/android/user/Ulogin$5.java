package com.calrolin.payment.v3.android.user;

import com.calrolin.android.utils.Cutil;

class Ulogin$5 extends Thread {
    Ulogin$5() {
    }

    @Override
    public void run() {
        Ulogin.getTmpUser();
        if (!Cutil.checkNull(Ulogin.loadUsername(), Ulogin.loadPassword())) {
            Ulogin.uLogin(Ulogin.loadUsername(), Ulogin.loadPassword());
        }
        Ulogin.handler.sendEmptyMessage(1);
    }
}
