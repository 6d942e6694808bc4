/*
 * Tests reading the database list from admin/system.conf under a home directory. Each bracketed
 * section names a database, and the path lines after it give its control file and then its
 * configuration file. KEY=value lines such as DATABASE_ENC are not taken as paths. The tests also
 * cover lookup by name, name formatting, lines outside any section, a short last section and a
 * missing file.
 */
package com.fenvevo.util.db;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.fenvevo.db.Database;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OscarDbUtilTest {
	@TempDir Path home;

	@Test
	void listsTheDatabasesOfSystemConf() throws Exception {
		Files.createDirectories(home.resolve("admin"));
		Files.writeString(home.resolve("admin/system.conf"),
				"[OSRDB]\n/h/admin/OSRDB.ctrl\n/h/admin/oscar.conf\n[SECDB]\nDATABASE_ENC=1\n/h/admin/SECDB.ctrl\n/h/admin/SECDB.conf\n");
		List<Database> dbs = OscarDbUtil.getDatabases(home.toString());
		assertEquals(2, dbs.size());
		// The first path line is the control file and the second is the configuration file, as
		// OSRDB's oscar.conf shows.
		assertEquals("/h/admin/oscar.conf", dbs.get(0).getConfFilePath());
		Database sec = OscarDbUtil.getDbByName(home.toString(), "SECDB");
		assertEquals("/h/admin/SECDB.ctrl", sec.getCtrlFilePath());
		assertNull(OscarDbUtil.getDbByName(home.toString(), "NONE"));
		// Unquoted names are upper-cased, while quoted names lose their quotes and keep their
		// case.
		assertEquals("ABC", OscarDbUtil.formmatInputDbName("abc"));
		assertEquals("abc", OscarDbUtil.formmatInputDbName("\"abc\""));
	}

	@Test
	void skipsLinesOutsideSectionsAndKeepsAShortLastSection() throws Exception {
		Files.createDirectories(home.resolve("admin"));
		Files.writeString(home.resolve("admin/system.conf"),
				"# databases\n[OSRDB]\n/h/admin/OSRDB.ctrl\n/h/admin/oscar.conf\n\n[SECDB]\nDATABASE_ENC=1\n/h/admin/SECDB.ctrl\n");
		List<Database> dbs = OscarDbUtil.getDatabases(home.toString());
		assertEquals(2, dbs.size());
		assertEquals("/h/admin/oscar.conf", dbs.get(0).getConfFilePath());
		assertEquals("SECDB", dbs.get(1).getName());
		assertEquals("/h/admin/SECDB.ctrl", dbs.get(1).getCtrlFilePath());
		assertNull(dbs.get(1).getConfFilePath());
	}

	@Test
	void noSystemConfGivesNoDatabases() {
		assertTrue(OscarDbUtil.getDatabases(home.toString()).isEmpty());
		// Without a system.conf, looking up any name, even an empty one, gives null.
		assertNull(OscarDbUtil.getDbByName(home.toString(), ""));
	}
}
