package com.calrolin.payment.v3.android.user;

class Ulogin$13 extends Thread {
    private final String username;
    private final String email;
    private final String password;

    Ulogin$13(String username, String email, String password) {
        this.username = username;
        this.email = email;
        this.password = password;
    }

    @Override
    public void run() {
        Ulogin.uRegister(this.username, this.email, this.password);
        Ulogin.handler.sendEmptyMessage(2);
    }
}
