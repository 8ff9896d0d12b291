/*
 * Stand-in for Google Play services' Plus under its obfuscated name: the Plus API, its login scope,
 * the people API (f) that gives the signed-in person, and the account API (g) that forgets the
 * device's account (see common.api.e).
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.e;

public class d {
	public static final Api b = new Api("plus");
	public static final Scope c = new Scope("https://www.googleapis.com/auth/plus.login");
	public static final People f = new People();
	public static final Account g = new Account();

	public static class People {
		/** The signed-in person of a connected client, or null. */
		public com.google.android.gms.plus.a.b.a_2 a(e client) {
			String account = e.account();
			if (!client.c() || account == null) {
				return null;
			}
			int bar = account.indexOf('|');
			return new com.google.android.gms.plus.a.b.a_2(account.substring(0, bar), account.substring(bar + 1));
		}
	}

	public static class Account {
		/** Clears the default account, so that the next connection asks for one. */
		public void a(e client) {
			System.clearProperty("gplus.account");
		}
	}
}
