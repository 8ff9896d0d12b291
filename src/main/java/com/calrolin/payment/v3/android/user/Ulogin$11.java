package com.calrolin.payment.v3.android.user;

class Ulogin$11 extends Thread {
    Ulogin$11() {
    }

    @Override
    public void run() {
        if (Ulogin.user != null) {
            Ulogin.uCheck(Ulogin.user);
        }
        Ulogin.handler.sendEmptyMessage(5);
    }
}
