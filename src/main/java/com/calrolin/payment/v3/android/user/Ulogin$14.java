package com.calrolin.payment.v3.android.user;

import com.calrolin.payment.v3.model.User;

class Ulogin$14 extends Thread {
    private final User user;

    Ulogin$14(User user) {
        this.user = user;
    }

    @Override
    public void run() {
        Ulogin.uedit(this.user);
        Ulogin.handler.sendEmptyMessage(3);
    }
}
