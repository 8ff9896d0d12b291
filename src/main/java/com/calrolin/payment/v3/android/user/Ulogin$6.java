package com.calrolin.payment.v3.android.user;

import com.calrolin.payment.v3.model.User;

class Ulogin$6 extends Thread {
    private final String username;
    private final User user;
    private final String email;
    private final String password;

    Ulogin$6(User user, String username, String email, String password) {
        this.user = user;
        this.username = username;
        this.email = email;
        this.password = password;
    }

    @Override
    public void run() {
        Ulogin.bind(this.user, this.username, this.email, this.password);
        Ulogin.bindhandler.sendEmptyMessage(11);
    }
}
