/*
 * Opens the InMobi extension and calls setInMobiId with an id, with the literal two-quote string
 * and with no argument. The call with no argument returns null, and the three calls leave exactly
 * two status events: a success naming app42, then one failure.
 */
package com.dalrolio.inmobiad.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.adobe.fre.FREContext;

import java.util.Arrays;

import host.AirHost;
import host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(HostRunner.class)
public class InMobiTest {

	@Test
	public void setInMobiIdReportsTheDownload() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FREContext context = AirHost.open("com.dalrolio.inmobiad.ext.InMobiAdExtension", activity);
		AirHost.call(context, "setInMobiId", "app42");
		AirHost.call(context, "setInMobiId", "''");
		assertNull(AirHost.call(context, "setInMobiId"));
		assertEquals(Arrays.asList("Success IMAdTracker.init with app42", "Error IMAdTracker.init fail"),
				context.getStatusEvents());
	}
}
