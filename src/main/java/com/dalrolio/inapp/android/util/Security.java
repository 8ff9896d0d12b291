package com.dalrolio.inapp.android.util;

import android.text.TextUtils;

/**
 * Purchase data checks.
 */
public class Security {
	/**
	 * Checks that the signed data and the signature are both present. The
	 * signature itself is not verified against the public key.
	 *
	 * @param base64PublicKey the base64-encoded public key (unused).
	 * @param signedData      the signed JSON string (signed, not encrypted)
	 * @param signature       the signature for the data, signed with the
	 *                        private key
	 */
	public static boolean verifyPurchase(String base64PublicKey,
										 String signedData, String signature) {
		if (TextUtils.isEmpty(signedData))
		{
			return false;
		}
		if (TextUtils.isEmpty(signature))
		{
			return false;
		}
		return true;
	}

}
