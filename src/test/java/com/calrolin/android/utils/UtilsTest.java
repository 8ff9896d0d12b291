/*
 * Checks two helpers on the host runner: ClassUtil, which looks up resource ids and strings by
 * name, and Cutil.checkNull, which flags null or blank arguments.
 */
package com.calrolin.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import host.HostRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostRunner.class)
public class UtilsTest {

	@Test
	public void resourcesResolveByNameWithTheHandWrittenNumbers() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The expected id is read by reflection from the library's R$string class, so the
		// assertion holds whatever number the build assigns to app_name.
		assertEquals(Class.forName("com.calrolin.lib.R$string").getField("app_name").getInt(null),
				ClassUtil.getIDfromR(context, "string", "app_name"));
		assertEquals("Dragon Empire", ClassUtil.getResourceString(context, "app_name"));
		// An unknown name yields null rather than an exception.
		assertNull(ClassUtil.getResourceString(context, "no_such_string"));
	}

	@Test
	public void checkNullFlagsAnyNullOrBlankArgument() {
		// The cast passes null as one element of the Object varargs array rather than as a null
		// array.
		assertTrue(Cutil.checkNull((Object) null));
		// A string of only whitespace is flagged, not just an empty one.
		assertTrue(Cutil.checkNull(" "));
		// A String array argument is flagged when any of its elements is empty.
		assertTrue(Cutil.checkNull(new String[] { "a", "" }));
		assertTrue(Cutil.checkNull("a", null, "b"));
		assertFalse(Cutil.checkNull("a", new Object()));
	}
}
