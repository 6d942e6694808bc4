/*
 * Checks the helpers that shape SQL text and the login record: quoting of identifiers, comments
 * and query literals, turning an access list into GRANT statements, byte-array comparison, a
 * clipboard round trip of a login, and which logins count as equal.
 */
package com.fenvevo.anywhere;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TextHelpersTest {
	@Test
	void sqlTextForms() {
		assertEquals("MYDB", UniverStringUtil.toDBString("MYDB"));
		assertEquals("\"my db\"", UniverStringUtil.toDBString("my db"));
		assertEquals("a''b\\\\c", UniverStringUtil.toDBComments("a'b\\c"));
		assertEquals("O\\'Brien", UniverStringUtil.toQueryString("O'Brien"));
		// The empty grantee before "=U" becomes PUBLIC, and the * after ALICE's U adds WITH GRANT
		// OPTION; each statement is preceded by a newline, so the result starts with one.
		assertEquals("\nGRANT USAGE ON SCHEMA S TO PUBLIC;\nGRANT USAGE ON SCHEMA S TO ALICE WITH GRANT OPTION;",
				UniverStringUtil.parseACL("{=U/OWNER,ALICE=U*/OWNER}", "SCHEMA S"));
		// Two nulls compare equal, but an empty array against null does not.
		assertTrue(UniverUtil.compareByteArray(null, null));
		assertTrue(UniverUtil.compareByteArray(new byte[] { 1, 2 }, new byte[] { 1, 2 }));
		assertFalse(UniverUtil.compareByteArray(new byte[0], null));
		assertFalse(UniverUtil.compareByteArray(new byte[] { 1, 2 }, new byte[] { 1, 3 }));
	}

	@Test
	void loginCopiedToTheClipboardPastesBack() {
		LoginRegister lr = new LoginRegister("127.0.0.1", "2003", "OSRDB", "SYSDBA");
		// The static sysCutCopy puts the login out and sysCutPaste reads it back; the pasted copy
		// must equal the original and keep its user name.
		LoginRegister.sysCutCopy(lr);
		LoginRegister back = LoginRegister.sysCutPaste();
		assertEquals(lr, back);
		assertEquals("SYSDBA", back.getUsername());
	}

	@Test
	void equalLoginsHashAlikeAndEmptyOnesCompare() {
		LoginRegister lr = new LoginRegister("127.0.0.1", "2003", "OSRDB", "SYSDBA", "a");
		for (LoginRegister same : new LoginRegister[] { new LoginRegister("localhost", "2003", "osrdb", "SYSDBA", "b"),
				new LoginRegister("127.0.0.2", "2003", "OSRDB", "U", null) }) {
			assertEquals(lr, same);
			assertEquals(lr.hashCode(), same.hashCode());
		}
		// Hash codes also ignore the case of the server and database names.
		assertEquals(new LoginRegister("H1", "2003", "DB", "U").hashCode(), new LoginRegister("h1", "2003", "db", "U").hashCode());
		// An empty login differs from a filled one whichever side calls equals, yet two empty ones
		// are equal.
		assertNotEquals(lr, new LoginRegister());
		assertNotEquals(new LoginRegister(), lr);
		assertEquals(new LoginRegister(), new LoginRegister());
	}
}
