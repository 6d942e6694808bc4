/*
 * Tests reading, querying, editing and rewriting an INI file. A file that is read and written back
 * keeps its comments, blank lines and order, an edit changes only its own line, and a new section
 * is appended at the end. A second test checks what a missing file and a missing section give.
 */
package com.fenvevo.pub;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IniFileTest {
	@TempDir Path tmp;

	@Test
	void readsChangesAndWritesSections() throws Exception {
		Path f = Files.writeString(tmp.resolve("a.ini"), "; head\n[db]\nname=OSRDB\n# note\nmsg=a\\nb \\u0041\n\n[net]\nport=2003\ndir=C:\\users\\x\n");
		IniFile ini = new IniFile();
		assertTrue(ini.read(f.toString()));
		IniFileSection db = ini.getSection("db");
		assertEquals("a\nb A", db.getValue("msg"));
		// getAttribute is the reverse lookup, from a value to its key.
		assertEquals("name", db.getAttribute("OSRDB"));
		assertArrayEquals(new String[] { "name=OSRDB", "msg=a\\nb \\u0041" }, ini.getSectionContents("db"));
		db.set("name", "X");
		// The second = stays in the value, since only the first = on a line separates the key from
		// the value.
		ini.getSection("new").set("k", "v=w");
		ini.write(tmp + "/b.ini");
		assertEquals("; head\n[db]\nname=X\n# note\nmsg=a\\nb \\u0041\n\n[net]\nport=2003\ndir=C:\\users\\x\n[new]\nk=v=w\n",
				Files.readString(tmp.resolve("b.ini")));
		IniFile back = new IniFile();
		back.read(tmp + "/b.ini");
		assertEquals("v=w", back.getSectionByMap("new").get("k"));
		assertEquals("2003", back.getSection("net").getValuesHash().get("port"));
		assertEquals("C:\\users\\x", back.getSection("net").getValue("dir"));
	}

	@Test
	void missingFileOrSection() {
		IniFile ini = new IniFile();
		assertFalse(ini.read(tmp + "/none.ini"));
		assertNull(ini.getSectionContents("db"));
		assertTrue(ini.getSectionByMap("db").isEmpty());
		assertNull(ini.getSection("db").getValue("x"));
	}
}
