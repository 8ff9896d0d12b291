/*
 * Runs under plain JUnit with the StandIn rule and no Android runner. It checks that a missing
 * file uploads nothing and returns an empty string, and that a POST with null extra arguments
 * still returns the server's body.
 */
package com.calrolin.payment.v3.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;

import server.StandIn;

public class HttpUtilsTest {
	@Rule
	public StandIn standIn = new StandIn();

	@Test
	public void aMissingPhotoUploadsNothingAndAPostWithoutACharsetKeepsItsAnswer() {
		assertEquals("", HttpUtils.uploadPhoto(new File("no-such-photo.jpg")));
		assertEquals("ok", HttpUtils.postRequest("https://portal.example/en/mobile/log", "uid=1", null, null, 10));
	}
}
