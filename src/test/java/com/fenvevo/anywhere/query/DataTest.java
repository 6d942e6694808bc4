/*
 * Runs against a live database as SYSDBA on osrdb, creating a throwaway user for the test. It adds
 * two forbidden-login rules through execOscarYR and reads them back through the get_every,
 * get_all, get_any chain. It then updates one rule with execOscarNR and deletes both. Next it
 * checks Data0002's user listing, then the Data0003 logon history the new user sees after one
 * failed and one successful logon. The finally block removes that user's history rows and the user
 * even when an assertion fails.
 */
package com.fenvevo.anywhere.query;

import static com.fenvevo.anywhere.LoginConnection.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.LoginConnectionTest;
import com.fenvevo.anywhere.UniverLanguage;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DataTest {
	/** Forbidden login rules added, changed and deleted through the server functions; users; login history. */
	@Test
	void rulesUsersHistory() {
		// nanoTime modulo 10^9 in base 36 is at most six characters, because 36^6 exceeds 10^9, so
		// the name stays short yet differs between runs.
		String u = "H9D" + Long.toString(System.nanoTime() % 1000000000L, 36).toUpperCase();
		LoginConnection lc = LoginConnectionTest.open("osrdb", "SYSDBA", "sysdba");
		try {
			assertTrue(lc.executeSQLUpdate("CREATE USER " + u + " PASSWORD 'pw'"));
			// Each argument is a complete SQL literal with its quotes; the call returns the new
			// rule's id.
			String id = lc.execOscarYR(EXEC_INDEX_SYS_ADD_FORBIDDEN_RULE, new String[] { "'" + u + "'", "'01:00:00'", "'02:30:00'", "'10.1.2.3'", "'255.255.255.0'" });
			// An empty user makes the rule apply to everyone, and the listing shows it under the
			// localized all-user text.
			String all = lc.execOscarYR(EXEC_INDEX_SYS_ADD_FORBIDDEN_RULE, new String[] { "''", "'22:00:00'", "'23:00:00'", "''", "''" });
			ArrayList rules = Data0001.get_any(Data0001.get_all(Data0001.get_every(lc)));
			assertTrue(rules.contains(List.of(id, u, "01:00:00", "02:30:00", "10.1.2.3", "255.255.255.0")), rules.toString());
			assertTrue(rules.contains(List.of(all, UniverLanguage.getStringInAnywhere("ANYWHERE_DATA0001Data0001_STRING_ALL_USER"), "22:00:00", "23:00:00", "", "")));
			// The rule id goes in unquoted, and the two empty literals clear the IP and mask.
			assertTrue(lc.execOscarNR(EXEC_INDEX_SYS_UPDATE_FORBIDDEN_RULE, new String[] { id, "'" + u + "'", "'03:15:00'", "'04:00:00'", "''", "''" }));
			Data0001 d = (Data0001) Data0001.get_all(Data0001.get_every(lc)).stream().filter(r -> ((Data0001) r).get_RULEID().equals(id)).findFirst().get();
			// The start time comes back split into hour, minute and second strings, and the
			// cleared IP reads as empty.
			assertEquals(List.of("03", "15", "00", ""), List.of(d.get_START_TIME_H(), d.get_START_TIME_M(), d.get_START_TIME_S(), d.get_IP()));
			assertTrue(lc.execOscarNR(EXEC_INDEX_SYS_DEL_FORBIDDEN_RULE, new String[] { id }));
			assertTrue(lc.execOscarNR(EXEC_INDEX_SYS_DEL_FORBIDDEN_RULE, new String[] { all }));
			// Once both rules are deleted, no row of the raw listing names the user.
			assertFalse(String.valueOf(Data0001.get_every(lc)).contains(u));

			ArrayList users = Data0002.get_every(lc);
			assertTrue(users.stream().noneMatch(r -> List.of("1", "10").contains(((List) r).get(0).toString())), users.toString()); // SYSDBA, bootstrap
			ArrayList mine = (ArrayList) users.stream().filter(r -> ((List) r).contains(u)).findFirst().get();
			// Wrapping a listing row in Data0002 gives back its id as a string and the user name.
			assertEquals(List.of(mine.get(0).toString(), u), new Data0002(mine).toArrayList());

			// The failed logon comes before the successful one, so with the newest first it sits
			// at index 1 of the history.
			LoginConnectionTest.failedLogon(u);
			LoginConnection own = LoginConnectionTest.open("osrdb", u, "pw");
			ArrayList h = Data0003.get_any(Data0003.get_all(Data0003.get_every(own)));
			own.release();
			assertEquals(2, h.size()); // the user's own logons alone, the newest first
			List f = (List) h.get(1);
			assertEquals(List.of(u, UniverLanguage.getStringInAnywhere("ANYWHERE_DATA0003_STRING_LOGIN_FAILURE"), "127.0.0.1"),
					List.of(f.get(0), f.get(1), f.get(4)));
			// Column 3 carries the server's authentication failure message.
			assertTrue(f.get(3).toString().contains("password authentication failed"), f.toString());
		} finally {
			// History rows are deleted before DROP USER in the same statement string.
			lc.executeSQLUpdate("DELETE FROM info_schem.sys_login_history WHERE username = '" + u + "'; DROP USER " + u);
			lc.release();
		}
	}
}
