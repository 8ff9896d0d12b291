package com.calrolin.payment.v3.android.user;

import com.calrolin.payment.v3.model.User;

class Ulogin$9 extends Thread {
    private final User user;

    Ulogin$9(User user) {
        this.user = user;
    }

    @Override
    public void run() {
        Ulogin.uCheck(this.user);
        Ulogin.handler.sendEmptyMessage(4);
    }
}
