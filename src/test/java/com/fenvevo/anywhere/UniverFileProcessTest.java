/*
 * Checks the host register file kept by the UniverFileProcess singleton. Saving a list of logins
 * writes bracketed key=[value] lines, and reading it back leaves out the "memory" entry. Adding a
 * login for a server already listed drops the old entry and appends the new one last. A missing or
 * directory path reads as an empty list.
 */
package com.fenvevo.anywhere;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UniverFileProcessTest {
	@TempDir Path tmp;
	private final UniverFileProcess ufp = UniverFileProcess.getInstance();

	/**
	 * Flattens a read-back entry to server:port/database@user so a whole entry compares as one
	 * string.
	 */
	private static String row(Object o) {
		LoginRegister lr = (LoginRegister) o;
		return lr.getServer() + ":" + lr.getPort() + "/" + lr.getDatabase() + "@" + lr.getUsername();
	}

	@Test
	void hostRegisterIsSavedReadAndUpdated() throws Exception {
		String f = tmp + "/host/OSCAR10.hst";
		Vector v = new Vector();
		v.add(new LoginRegister("h1", "2003", "DB1", "U1"));
		v.add(new LoginRegister("memory", "0", "MEM", "U0"));
		ufp.saveConnectionRegister(f, v);
		// Each login is written as server, port, database and username lines in that order, the
		// memory login included.
		assertTrue(Files.readString(Path.of(f)).startsWith("server=[h1]\nport=[2003]\ndatabase=[DB1]\nusername=[U1]\nserver=[memory]"));
		Vector read = ufp.getConnectionRegister(f);
		// Only one entry comes back, so reading skips the "memory" login that was written.
		assertEquals(1, read.size());
		assertEquals("h1:2003/DB1@U1", row(read.get(0)));

		ufp.addConnectionInfo(f, new LoginRegister("h2", "2005", "DB3", "U3"));
		// h1 is already listed, so after this call the old h1 entry is gone and the new one
		// follows h2.
		ufp.addConnectionInfo(f, new LoginRegister("h1", "2004", "DB2", "U2"));
		read = ufp.getConnectionRegister(f);
		assertEquals(2, read.size());
		assertEquals("h2:2005/DB3@U3", row(read.get(0)));
		assertEquals("h1:2004/DB2@U2", row(read.get(1)));
	}

	@Test
	void missingOrDirectoryRegisterGivesNoHosts() {
		assertTrue(ufp.getConnectionRegister(tmp + "/none.hst").isEmpty());
		File dir = tmp.resolve("d.hst").toFile();
		dir.mkdir();
		// A directory at the register path reads as empty, and the read removes that directory.
		assertTrue(ufp.getConnectionRegister(dir.getPath()).isEmpty());
		assertFalse(dir.exists());
	}
}
