package com.calrolin.payment.v3.android.user;

import com.calrolin.payment.v3.android.xa.XA;

class Ulogin$3 extends Thread {
    Ulogin$3() {
    }

    @Override
    public void run() {
        if (Ulogin.user != null) {
            XA.update("web337", Ulogin.user.getIdentify_id(), "equip", "mobile");
        }
        if (Ulogin.user != null) {
            XA.action("web337", Ulogin.user.getIdentify_id(), "visit", "");
        }
        if (Ulogin.user != null) {
            XA.action("web337", Ulogin.user.getIdentify_id(), "playgame." + Ulogin.getUserApp().replace(".", "_"), "");
        }
    }
}
