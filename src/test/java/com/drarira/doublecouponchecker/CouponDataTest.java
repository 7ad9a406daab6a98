/*
 * Checks how CouponData turns a scanned number and its type (13 for EAN-13, 35 for DataBar) into
 * acceptance, sections and display rows. The EAN-13 case covers which leading digits are accepted
 * and which double. The DataBar cases trace the field order and show that placeholders remain when
 * the data ends early.
 */
package com.drarira.doublecouponchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CouponDataTest {
	/**
	 * Compares the row count first, so a missing or extra row fails before any text is compared;
	 * each row's name becomes the failure message.
	 */
	private static void assertRows(CouponData coupon, int section, String... rows) {
		assertEquals(rows.length, coupon.getNumberOfRows(section));
		for (int row = 0; row < rows.length; row++)
			assertEquals(coupon.getRowName(section, row), rows[row], coupon.getRowString(section, row));
	}

	@Test
	public void ean13PrefixesDecideAcceptanceAndDoubling() {
		CouponData coupon = new CouponData("0512345678900", 13);
		assertTrue(coupon.goodCoupon());
		assertEquals(1, coupon.getNumberOfSections());
		assertRows(coupon, 0, "$0.90 Off", "Unable to Decode", "Unable to Decode", "YES");

		// Prefixes 09 and 99 are still accepted, but they show NO for doubling where 05 showed
		// YES.
		for (String doesNotDouble : new String[] { "0912345678908", "9912345678901" }) {
			coupon = new CouponData(doesNotDouble, 13);
			assertTrue(coupon.goodCoupon());
			assertEquals("NO", coupon.getDouble());
		}
		assertFalse(new CouponData("1234567890128", 13).goodCoupon());
		assertFalse(new CouponData("0", 13).goodCoupon());
	}

	@Test
	public void dataBarFieldsAreDecoded() {
		// After 8110 this reads as: prefix-length digit 0 giving company 012345, then offer
		// 123456, then value length 3 giving 150, then purchase length 1 giving 2, then the digit
		// 0, then family 123, then field 3 holding 271231, shown as Dec 31, 2027.
		CouponData coupon = new CouponData("811000123451234563150120123327123190001", 35);
		assertTrue(coupon.goodCoupon());
		assertEquals(1, coupon.getNumberOfSections());
		assertRows(coupon, 0, "Buy 2 Get $1.50 Off", "012345", "123", "123456", "Dec 31, 2027", "NO");
	}

	@Test
	public void dataBarSecondAndThirdPurchaseSections() {
		CouponData coupon = new CouponData(
				"8110106141416543212251107891113045600987652121321011223395000", 35);
		assertEquals(3, coupon.getNumberOfSections());
		assertRows(coupon, 0, "25% Off (1st Qual. Item)", "0614141", "789", "654321", "Not Encoded", "YES");
		assertRows(coupon, 1, "098765", "456", "Buy 3");
		assertRows(coupon, 2, "112233", "321", "Unable to Decode");
	}

	@Test
	public void dataBarParseThatStopsEarlyKeepsThePlaceholders() {
		// The data ends inside the company prefix, so every row that is never reached keeps its
		// default text.
		CouponData coupon = new CouponData("811001234", 35);
		assertEquals("Unable to Decode", coupon.getRowString(0, 1));
		assertEquals("Unable to Decode", coupon.getRowString(0, 3));
		assertEquals("Not Encoded", coupon.getRowString(0, 4));

		// Data that ends after the offer, the saving value or the purchase value.
		for (String cut : new String[] { "81100012345123456", "811000123451234563150", "81100012345123456315012" })
			assertEquals("Unable to Decode", new CouponData(cut, 35).getRowString(0, 2));
		// An optional field cut short (expiration, other purchase amounts, savings type) stops the loop.
		for (String cut : new String[] { "32712", "11", "1134", "23", "91" }) {
			coupon = new CouponData("811000123451234563150120123" + cut, 35);
			assertEquals("123", coupon.getRowString(0, 2));
			assertEquals("Not Encoded", coupon.getRowString(0, 4));
		}
	}
}
