/*
 * Stand-in for Google Play services' OnConnectionFailedListener under its obfuscated name (see e).
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.a_2;

public interface i {
	void onConnectionFailed(a_2 result);
}
