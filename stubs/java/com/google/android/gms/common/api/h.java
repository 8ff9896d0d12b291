/*
 * Stand-in for Google Play services' GoogleApiClient.ConnectionCallbacks under its obfuscated name
 * (see e).
 */
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface h {
	void onConnected(Bundle connectionHint);

	void onConnectionSuspended(int cause);
}
