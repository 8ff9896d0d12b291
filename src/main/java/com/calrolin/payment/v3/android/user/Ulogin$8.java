package com.calrolin.payment.v3.android.user;

import com.calrolin.android.utils.Cutil;
import com.calrolin.payment.v3.utils.L;

class Ulogin$8 extends Thread {
    Ulogin$8() {
    }

    @Override
    public void run() {
        if (Cutil.checkNull(Ulogin.loadUsername())) {
            L.d("To get temp user");
            Ulogin.getTmpUser();
        }
        Ulogin.handler.sendEmptyMessage(5);
    }
}
