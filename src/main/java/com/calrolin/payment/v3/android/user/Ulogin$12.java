package com.calrolin.payment.v3.android.user;

class Ulogin$12 extends Thread {
    private final String username;
    private final String password;

    Ulogin$12(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        Ulogin.uLogin(this.username, this.password);
        Ulogin.handler.sendEmptyMessage(1);
    }
}
