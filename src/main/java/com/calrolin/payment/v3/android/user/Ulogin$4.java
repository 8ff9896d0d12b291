package com.calrolin.payment.v3.android.user;

class Ulogin$4 extends Thread {
    Ulogin$4() {
    }

    @Override
    public void run() {
        Ulogin.getTmpUser();
        Ulogin.bindhandler.sendEmptyMessage(10);
    }
}
