/*
 * Stand-in for Google Play services' Plus: the Plus API, its login scope, the people API that
 * gives the signed-in person, and the account API that forgets the device's account (see
 * common.api.GoogleApiClient).
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public class Plus {
	public static final Api API = new Api("plus");
	public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
	public static final People PeopleApi = new People();
	public static final Account AccountApi = new Account();

	public static class People {
		/** The signed-in person of a connected client, or null. */
		public Person getCurrentPerson(GoogleApiClient client) {
			String account = GoogleApiClient.account();
			if (!client.isConnected() || account == null) {
				return null;
			}
			int bar = account.indexOf('|');
			return new Person(account.substring(0, bar), account.substring(bar + 1));
		}
	}

	public static class Account {
		/** Clears the default account, so that the next connection asks for one. */
		public void clearDefaultAccount(GoogleApiClient client) {
			System.clearProperty("gplus.account");
		}
	}
}
