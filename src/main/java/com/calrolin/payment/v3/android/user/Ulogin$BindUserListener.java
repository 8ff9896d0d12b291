package com.calrolin.payment.v3.android.user;

import com.calrolin.payment.v3.model.ErrorMsg;
import com.calrolin.payment.v3.model.User;

public interface Ulogin$BindUserListener {
    void onBindFailed(ErrorMsg errorMsg);

    void onBindSuccess(User user);
}
