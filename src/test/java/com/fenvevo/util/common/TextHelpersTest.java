/*
 * Tests small text utilities: password encoding with a settable key, charset guessing, password
 * complexity, date formatting and comparison, a one-to-one map, and the path and XML helpers.
 */
package com.fenvevo.util.common;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TextHelpersTest {
	@TempDir Path tmp;

	@Test
	void teaPasswordRoundTripWithTheKeySet() {
		// setSTR sets the key used by the static encode and decode calls; with it, a six-character
		// password encodes to 16 upper-case hex digits.
		TeavUtilFile.setSTR("0123456789abcdef".getBytes());
		String enc = TeavUtilFile.encodePassword("sysdba");
		assertTrue(enc.matches("[0-9A-F]{16}"));
		assertEquals("sysdba", TeavUtilFile.decodePassword(enc));
		// Changing the first hex digit, wherever that digit occurs, changes the decoded text.
		assertNotEquals("sysdba", TeavUtilFile.decodePassword(enc.replace(enc.charAt(0), enc.charAt(0) == '0' ? '1' : '0')));
		// A key shorter than expected makes the constructor read past the end of the array.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> new TeavUtilFile("short".getBytes()));
	}

	@Test
	void textChecksAndConversions() throws Exception {
		// tryDecode recognises both UTF-8 and GB18030 bytes, and returns null for an empty array.
		assertEquals("中文", EncodeUtil.tryDecode("中文".getBytes("UTF-8")));
		assertEquals("中文", EncodeUtil.tryDecode("中文".getBytes(Charset.forName("GB18030"))));
		assertNull(EncodeUtil.tryDecode(new byte[0]));
		// These cases show a 16-character minimum, and that two character classes are not enough
		// while three are, with a symbol able to stand in for upper case.
		assertTrue(PasswordInspectionUtil.complexity("Abcdefgh12345678".toCharArray()));
		assertFalse(PasswordInspectionUtil.complexity("Abcdefgh1234567".toCharArray()));
		assertFalse(PasswordInspectionUtil.complexity("abcdefgh12345678".toCharArray()));
		assertTrue(PasswordInspectionUtil.complexity("abcdefgh1234567!".toCharArray()));

		Date d = new GregorianCalendar(2024, Calendar.MARCH, 5, 9, 7, 1).getTime();
		assertEquals("2024-03-05 09:07:01", DateUtil.format(d));
		// getHour and getMinute return plain numbers with no padding, unlike format.
		assertEquals("9:7", DateUtil.getHour(d) + ":" + DateUtil.getMinute(d));
		Date later = new GregorianCalendar(2024, Calendar.MARCH, 5, 23, 0).getTime();
		// compareByDay ignores the time of day, while compareByTime orders the full instants.
		assertEquals(0, DateUtil.compareByDay(d, later));
		assertTrue(DateUtil.compareByTime(d, later) < 0);

		// MatchMap keeps a one-to-one pairing: a right value that is already used, or a null key,
		// is refused, and remove needs the exact pair.
		MatchMap<String, Integer> m = new MatchMap<String, Integer>();
		m.put("a", 1);
		assertEquals("a", m.getLeftKey(1));
		assertThrows(IllegalArgumentException.class, () -> m.put("b", 1));
		assertThrows(NullPointerException.class, () -> m.put(null, 2));
		m.put("b", 2);
		assertThrows(IllegalArgumentException.class, () -> m.remove("a", 2));
		assertEquals(Integer.valueOf(2), m.getRightKey("b"));
		m.remove("a", 1);
		m.remove("b", 2);
		assertTrue(m.isEmpty());

		// The split comes after the last separator of either kind, and the separator stays with
		// the directory part.
		assertArrayEquals(new String[] { "C:\\a/", "b.txt" }, OscarUtil.parserFilePath("C:\\a/b.txt"));
		Path xml = Files.writeString(tmp.resolve("x.xml"), "<r><i>1</i></r>");
		assertEquals("1", OscarUtil.readXML(xml.toString()).getRootElement().elementText("i"));
		assertThrows(Exception.class, () -> OscarUtil.readXML(tmp + "/none.xml"));
	}
}
