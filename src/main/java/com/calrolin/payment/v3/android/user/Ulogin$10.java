package com.calrolin.payment.v3.android.user;

import com.calrolin.payment.v3.model.User;

class Ulogin$10 extends Thread {
    private final Ulogin.CheckUserListener listener;
    private final User u;

    Ulogin$10(User user, Ulogin.CheckUserListener checkUserListener) {
        this.u = user;
        this.listener = checkUserListener;
    }

    @Override
    public void run() {
        Ulogin.uCheck(this.u);
        if (Ulogin.user != null) {
            this.listener.onCheckUser(true);
        } else {
            this.listener.onCheckUser(false);
        }
    }
}
