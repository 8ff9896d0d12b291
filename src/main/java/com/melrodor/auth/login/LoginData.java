/*
 * Holds the account details that SsoLogin fills in from the login-data service's JSON reply. The
 * package-private fields are written directly by that parser, while keepAlive and expireTime go
 * through setters. The object is handed to the login callback on success. expireTime is an
 * absolute wall-clock time in milliseconds, not a duration.
 */
package com.melrodor.auth.login;

public class LoginData {
   String subscrId;
   String serviceStatus;
   String op;
   String payMethod;
   private int keepAlive;
   private long expireTime;
   String userKind;
   String uid;
   String retCode;
   String status;
   String companyId;
   String subscrNo;
   String hbgServiceStatus;
   String hbgUserStatus;
   String loginToken;
   String token;
   /**
    * retCodeOk matches the "0" that queryLoginDataFromSso treats as success. retCodeInit matches
    * the "9" it writes before each query.
    */
   final String retCodeOk = "0";
   final String stateThree = "3";
   final String retCodeInit = "9";
   final String stateEleven = "11";
   final String stateTwelve = "12";

   int getKeepAlive() {
      return this.keepAlive;
   }

   void setKeepAlive(int keepAlive) {
      this.keepAlive = keepAlive;
   }

   void setToken(String token) {
      this.token = token;
   }

   public String getToken() {
      return this.token;
   }

   // The login token is handed out only to callers that pass the expected access key.
   public String getLoginToken(String accessKey) {
      return accessKey != null && accessKey.equals("w96j0 284ek 284")?this.loginToken:null;
   }

   /**
    * Turns a relative lifetime into an absolute deadline; for example, 3600 seconds becomes now
    * plus 3,600,000 ms. The 1000L keeps the multiplication in long so large values do not overflow
    * int.
    */
   void setExpireIn(int seconds) {
      this.expireTime = System.currentTimeMillis() + seconds * 1000L;
   }

   long getExpireTime() {
      return this.expireTime;
   }

   public String getSubscrId() {
      return this.subscrId;
   }

   public String getUid() {
      return this.uid;
   }

   public String getRetCode() {
      return this.retCode;
   }
}
