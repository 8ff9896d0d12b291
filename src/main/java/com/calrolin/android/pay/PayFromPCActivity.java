/*
 * Offers paying from a computer instead of the phone. getPCchannel builds the list entry that
 * PayCoreMobileActivity appends and points it at this activity. onCreate shows a full-screen
 * layout, and initView fills it with the user's id and a link to the web payment page tagged with
 * this app's package name, passing the login key when a user is logged in.
 */
package com.calrolin.android.pay;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrolin.android.model.Channels;
import com.calrolin.android.user.UserCore;
import com.calrolin.android.utils.ClassUtil;
import com.calrolin.android.utils.Cutil;
import com.calrolin.android.utils.GA;

public class PayFromPCActivity  extends Activity
{
  private static final String PC_PAY_URL = "http://web.paysite.example/pay/mobile_game";
  private static final String PC_LOGO = "http://payment.images.example/payment/pay/mobile/v2/pc2.png";
  
  /**
   * The last two fields are empty; setting the destination activity is what makes a tap on this
   * entry in the channel list open this screen instead of starting a payment.
   */
  protected static Channels getPCchannel(Activity mthis){
    Channels pc = new Channels(ClassUtil.getResourceString(mthis, "pay_from_pc_title"), "http://payment.images.example/payment/pay/mobile/v2/pc2.png", ClassUtil.getResourceString(mthis, "pay_from_pc_text"), "","");
    pc.setDstActivity(PayFromPCActivity.class);
    return pc;
  }

  private void initView() {
    TextView notice = (TextView)findViewById(ClassUtil.getID(this, "mobilev2_337_pay_from_pc_id_notice"));
    if(notice !=null){
      // Fills a string resource's format placeholder with PayCenter.getUid(); this is skipped when
      // the layout has no notice view.
      notice.setText(String.format(getString(ClassUtil.getIDfromR(this, "string", "pay_from_pc_id")), PayCenter.getUid()));
    }
    TextView payByPc = (TextView)findViewById(ClassUtil.getID(this, "mobilev2_337_paybypc"));
    payByPc.setTextColor(Color.BLUE);
    payByPc.setText(PC_PAY_URL);
    payByPc.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        GA.pay_event("do_pay_pc");
        String url = PC_PAY_URL+"?source="+getPackageName();
        Cutil.redirectTo337(PayFromPCActivity.this, url,UserCore.isLogin()? UserCore.getLoginUser().getLoginkey() : null);
      }
    });
  }
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(1);
    getWindow().setFlags(1024, 1024);

    LayoutInflater inflater = LayoutInflater.from(this);
    RelativeLayout mainView = (RelativeLayout)inflater.inflate(ClassUtil.getLayout(this, "mobilev2_337_act_payfrompc"), null);
    setContentView(mainView);
    GA.pay_event("view_pay_pc");
    initView();
  }
}
