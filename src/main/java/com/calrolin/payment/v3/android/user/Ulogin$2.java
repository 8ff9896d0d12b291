package com.calrolin.payment.v3.android.user;

import com.calrolin.payment.v3.utils.HttpUtils;
import com.calrolin.payment.v3.utils.Params;

class Ulogin$2 extends Thread {
    private final String username;

    Ulogin$2(String username) {
        this.username = username;
    }

    @Override
    public void run() {
        Params p = new Params();
        p.addParameter("username", this.username);
        HttpUtils.postRequest(Ulogin.GETPASS, p.getMap(), 10);
    }
}
