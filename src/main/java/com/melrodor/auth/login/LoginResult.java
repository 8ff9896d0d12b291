/*
 * Carries the error code, message and cause that SsoLogin's 804 handler passes to onLoginError.
 */
package com.melrodor.auth.login;

class LoginResult {

   final SsoLogin owner;
   int resultCode;
   String message;
   Throwable error;

   LoginResult(SsoLogin owner) {
      this.owner = owner;
   }
}
