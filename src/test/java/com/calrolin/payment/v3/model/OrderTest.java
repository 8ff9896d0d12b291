/*
 * Checks Order's JSON round trip, where values set on an Order and written by toJsonStr are read
 * back by getByJsonStr, and its handling of bad or partial JSON.
 */
package com.calrolin.payment.v3.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import host.HostRunner;

@RunWith(HostRunner.class)
public class OrderTest {

	@Test
	public void readsBackWhatItWrites() {
		Order o = new Order();
		o.setAmount(60);
		o.setAppId("app");
		o.setChannel("twm");
		o.setCurrency("TWD");
		o.setCustomData("c");
		o.setDescription("60 gems");
		// Three decimals check that the gross survives the round trip as an exact BigDecimal.
		o.setGross(new BigDecimal("12.345"));
		o.setOrderId("o1");
		o.setProductId("p1");
		o.setStatus(Order.Status.ORDER_CONFIRMED);
		o.setTimestamp(1234L);
		o.setTransId("t1");
		o.setUid("u1");
		Order back = Order.getByJsonStr(o.toJsonStr());
		assertEquals(60, back.getAmount());
		assertEquals(new BigDecimal("12.345"), back.getGross());
		assertEquals(Order.Status.ORDER_CONFIRMED, back.getStatus());
		assertEquals("c", back.getCustomData());
		assertEquals(1234L, back.getTimestamp());
	}

	@Test
	public void badJsonGivesNullAndAMissingKeyStopsThere() {
		// Text that is not JSON yields null rather than an exception.
		assertNull(Order.getByJsonStr("not json"));
		// Only amount and appId are present, so later fields such as channel stay null.
		Order part = Order.getByJsonStr("{\"amount\":5,\"appId\":\"a\"}");
		assertEquals(5, part.getAmount());
		assertEquals("a", part.getAppId());
		assertNull(part.getChannel());
	}
}
