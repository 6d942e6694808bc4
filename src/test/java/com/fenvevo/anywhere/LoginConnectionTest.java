package com.fenvevo.anywhere;

import static com.fenvevo.anywhere.LoginConnection.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fenvevo.anywhere.bakres.ConnectionRegister;
import com.fenvevo.anywhere.bakres.DBAConnection;
import com.fenvevo.anywhere.data.DBLinkData;
import com.fenvevo.anywhere.data.SchemData;
import com.fenvevo.anywhere.data.TableData;
import com.fenvevo.anywhere.data.ViewData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The library's SQL and catalog calls against the database stand-in. */
public class LoginConnectionTest {
	/** A user, its schema, a role (S + "R") and a policy (S + "P"). */
	static final String S = "H9" + Long.toString(System.nanoTime() % 1000000000L, 36).toUpperCase();
	/**
	 * Shared SYSDBA connection to osrdb, opened in make and released in drop; tests run their
	 * setup and reads through it.
	 */
	static LoginConnection lc;

	/** A connection made as callers make one: register, properties, URL parameters, connect. */
	public static LoginConnection open(String db, String user, String password) {
		// Five-argument register with the password; port and address are those of the test
		// database.
		LoginConnection c = new LoginConnection(new LoginRegister("127.0.0.1", "2003", db, user, password));
		// Properties and URL parameters are set before connect, in the order the dialogs use.
		c.setP(new Properties());
		c.setWhich("application=test");
		// getErrMsg is static, so the message is the last failure of any connection, here the one
		// just refused.
		assertTrue(c.connect(), LoginConnection.getErrMsg());
		return c;
	}

	/** A logon with a wrong password, which the server refuses. */
	public static void failedLogon(String user) {
		// Its failed logon is recorded by the server, which catalogRows and the history dialog
		// test read back.
		LoginConnection c = new LoginConnection(new LoginRegister("127.0.0.1", "2003", "osrdb", user, "wrong"));
		c.setP(new Properties());
		assertFalse(c.connect());
	}

	static String q(String s) {
		// Wraps the text in single quotes as it stands, so a quote inside must already be doubled,
		// as the encrypt call does with 'it''s'.
		return "'" + s + "'";
	}

	@BeforeAll
	static void make() {
		lc = open("osrdb", "SYSDBA", "sysdba");
		// All statements go in one call and order matters: the user comes before the grant and
		// schema, the schema before table and view, and the policy before its levels, compartment,
		// user labels and schema application.
		assertTrue(lc.executeSQLPreparedUpdate(new String[] { "CREATE USER " + S + " PASSWORD 'pw'",
				"CREATE ROLE " + S + "R", "GRANT " + S + "R TO " + S, "CREATE SCHEMA " + S + " AUTHORIZATION " + S,
				"CREATE TABLE " + S + ".T1(A INT PRIMARY KEY, B TEXT)", "CREATE VIEW " + S + ".V1 AS SELECT B FROM " + S + ".T1", "GRANT SELECT ON " + S + ".T1 TO " + S,
				"audit SELECT by " + S, "SELECT create_policy('" + S + "P', 'PCOL')",
				"SELECT create_level('" + S + "P', 10, 'L', 'Low')", "SELECT create_level('" + S + "P', 20, 'H', 'High')",
				"SELECT create_compartment('" + S + "P', 1, 'A', 'Alpha')", "SELECT set_user_labels('" + S + "P', '" + S + "', 'H:A')",
				"SELECT apply_schema_policy('" + S + "P', '" + S + "')" }), LoginConnection.getErrMsg());
	}

	@AfterAll
	static void drop() {
		// The policy goes first, then the schema with its objects, then catalog rows naming the
		// user, then role and user; the result is not checked, so release still runs if a step
		// fails.
		lc.executeSQLPreparedUpdate(new String[] { "SELECT drop_policy('" + S + "P')", "DROP SCHEMA " + S + " CASCADE",
				"DELETE FROM info_schem.sys_usraudconf WHERE user_name = '" + S + "'",
				"DELETE FROM info_schem.sys_user_auth WHERE userid = info_schem.sys_user_id('" + S + "')",
				"DELETE FROM info_schem.sys_login_history WHERE username = '" + S + "'", "DROP ROLE " + S + "R", "DROP USER " + S });
		lc.release();
	}

	/** Updates, a transaction, results, the first cell, the registry, reconnect, release, cluster connect. */
	@Test
	void sqlCalls() throws Exception {
		String t = S + ".T1";
		assertTrue(lc.executeSQLUpdate("INSERT INTO " + t + " VALUES (1, 'a')"));
		assertTrue(lc.executeSQLPreparedUpdate(new String[] { "INSERT INTO " + t + " VALUES (2, 'b')", "UPDATE " + t + " SET B = 'c' WHERE A = 1" }));
		// The second insert repeats key 3, so the batch fails and is rolled back as a whole: the
		// query below finds no row 3.
		assertFalse(lc.executeSQLPreparedUpdate(new String[] { "INSERT INTO " + t + " VALUES (3, 'x')", "INSERT INTO " + t + " VALUES (3, 'y')" }));
		// Each row comes back as a list of column values; row 1 shows "c" from the earlier batch's
		// update.
		assertEquals(List.of(List.of(1, "c"), List.of(2, "b")), lc.executeSQLQuery("SELECT A, B FROM " + t + " ORDER BY A"));
		assertEquals("b", lc.executeSQLQueryGetSQLResult("SELECT A, B FROM " + t + " ORDER BY A").getObject(2, "b"));
		// The first cell of the result, as a string.
		assertEquals("c", lc.execOscarYR_2("SELECT B FROM " + t + " WHERE A = 1"));

		LoginConnection u = open("osrdb", S, "pw");
		// The key has an empty password, yet getConnection(key) returns u, so the registry matches
		// without the password; a second connection under the same key is refused.
		LoginRegister key = new LoginRegister("127.0.0.1", "2003", "osrdb", S, "");
		assertTrue(LoginConnection.addConnection(u));
		assertFalse(LoginConnection.addConnection(new LoginConnection(key)));
		assertSame(u, LoginConnection.getConnection(key));
		assertTrue(u.reconnect());
		assertEquals("2", u.execOscarYR_2("SELECT count(*) FROM " + t));
		// Removal also disconnects u, and the key no longer finds it.
		LoginConnection.removeConnection(u);
		assertFalse(u.isConnected());
		assertNull(LoginConnection.getConnection(key));

		LoginConnection c = new LoginConnection(new LoginRegister("127.0.0.1", "2003", "osrdb2", "SYSDBA", "sysdba"));
		c.setP(new Properties());
		// clusterConnect is expected to reach osrdb2, as named in the register.
		assertTrue(c.clusterConnect(), LoginConnection.getErrMsg());
		assertEquals("osrdb2", c.execOscarYR_2("SELECT current_database()"));
		c.release();
		assertFalse(c.isConnected());
	}

	private static void terminate(LoginConnection u) {
		// The pid is read through u, then lc ends that backend with a 5000 ms wait; the query's
		// result is not checked.
		lc.executeSQLQuery("SELECT pg_terminate_backend(" + u.execOscarYR_2("SELECT pg_backend_pid()") + ", 5000)");
	}

	/** After the server ends the connection, an update and then a query each run once on a new connection; with AUTO_CONNECT off each fails with the server's message. */
	@Test
	void updateAndQueryAfterALostServer() throws Exception {
		String t = S + ".LOST";
		assertTrue(lc.executeSQLUpdate("CREATE TABLE " + t + "(A INT)"));
		LoginConnection u = open("osrdb", "SYSDBA", "sysdba");
		// configProps is the object LoginConnection reads, so it is edited in place; the clone is
		// poured back by clear and putAll in finally.
		Properties config = LoginDialogTest.config(), saved = (Properties) config.clone();
		try {
			terminate(u);
			// With AUTO_CONNECT at its default, the update after the server ended the session
			// succeeds on a fresh connection.
			assertTrue(u.executeSQLUpdate("INSERT INTO " + t + " VALUES (1)"));
			terminate(u);
			assertEquals(List.of(List.of(1)), u.executeSQLQuery("SELECT A FROM " + t));

			config.setProperty("AUTO_CONNECT", "false");
			terminate(u);
			// With AUTO_CONNECT false, the same step fails and keeps the server's termination
			// message.
			assertFalse(u.executeSQLUpdate("INSERT INTO " + t + " VALUES (2)"));
			assertTrue(String.valueOf(LoginConnection.getErrMsg()).contains("terminating connection"), LoginConnection.getErrMsg());
			// Reconnected by hand so the query below meets a fresh session that is then ended.
			assertTrue(u.reconnect());
			terminate(u);
			assertNull(u.executeSQLQuery("SELECT A FROM " + t));
			assertTrue(String.valueOf(LoginConnection.getErrMsg()).contains("terminating connection"), LoginConnection.getErrMsg());
		} finally {
			config.clear();
			config.putAll(saved);
			u.release();
		}
	}

	/** Each catalog query gives its row class; the look-ups over them; the login views as their user sees them. */
	@Test
	void catalogRows() {
		// Listed in the order of the query indexes, so types[i] is the row class expected from
		// queryOscar(i); QUERY[i] names the failing query.
		Class<?>[] types = { SYS_GROUP.class, V_SYS_USER.class, V_SYS_ROLE.class, V_SYS_USRAUDCONF.class, SYS_MAC_POLICY.class,
				SYS_MAC_COMP.class, SYS_MAC_AUTH.class, SYS_MAC_LEVEL.class, SYS_MAC_LABEL.class, V_SYS_NAMESPACE.class,
				V_SYS_CLASS.class, SYS_MAC_POLICY_NAMESPACE.class };
		for (int i = 0; i < types.length; i++)
			assertInstanceOf(types[i], lc.queryOscar(i, null).get(0), QUERY[i]);
		String uid = V_SYS_USER.get_USESYSID_from_USENAME(lc, S);
		// The role's id must match from the role view and from the group catalog.
		assertEquals(V_SYS_ROLE.get_ROLESYSID_from_ROLENAME(lc, S + "R"), SYS_GROUP.get_GROSYSID_from_GRONAME(lc, S + "R"));
		assertEquals(List.of(uid), lc.getUserIDFromRoleName(S + "R"));
		assertEquals(List.of(S), lc.getUserNameFromRoleName(S + "R"));
		// The namespace id comes from the schema name and the current database id.
		String nsp = V_SYS_NAMESPACE.get_OID_from_NSPNAME_and_NSPDBID(lc, S, lc.execOscarYR(EXEC_INDEX_CURRENT_DATABASE_ID, null));
		// Relation kind "r" selects tables, so V1 is left out and only T1 remains.
		assertEquals(List.of("T1"), V_SYS_CLASS.get_RELNAME_from_RELKIND_and_RELNAMESPACE(lc, "r", nsp, "RELNAME"));
		String pol = (String) SYS_MAC_POLICY_NAMESPACE.get_MACPOLID_from_MACNAMESPACEID(lc, nsp).get(0);
		assertEquals(S + "P", SYS_MAC_POLICY.get_one_from_MACPOLID(lc, pol).get_MACPOLNAME());
		// One authorization row, the one set_user_labels created in make.
		assertEquals(1, SYS_MAC_AUTH.get_all_from_MACUSERID(lc, uid).size());
		assertTrue(lc.getServerDetailedVersion().length() > 0);

		// A failed logon first, so the failure view has a row for S when S logs in.
		failedLogon(S);
		LoginConnection u = open("osrdb", S, "pw");
		try {
			String[] succ = ((V_USER_LOGIN_SUCC) V_USER_LOGIN_SUCC.get_all(u).get(0)).toStringArray();
			// Field 0 is the user and field 2 the client address of the successful logon.
			assertEquals(List.of(S, "127.0.0.1"), List.of(succ[0], succ[2]));
			assertTrue(((V_USER_LOGIN_FAIL) V_USER_LOGIN_FAIL.get_all(u).get(0)).toStringArray()[2].contains("password authentication failed"));
			String[] stat = ((V_USER_LOGIN_STAT) V_USER_LOGIN_STAT.get_all(u).get(0)).toStringArray();
			assertEquals(List.of(S, "1"), List.of(stat[0], stat[2]));
			assertEquals(List.of(List.of(S, UniverLanguage.getStringInAnywhere("ANYWHERE_V_USER_PASSWORD_VALINFO.UAL_TIME_STRING_NO_LIMIT"))),
					V_USER_PASSWORD_VALINFO.get_any(V_USER_PASSWORD_VALINFO.get_all(u)));
		} finally {
			u.release();
		}
	}

	/**
	 * Runs function exec with args, then compares the first cell of check with want; a null want
	 * means check found no row.
	 */
	private void nr(int exec, String check, String want, String... args) {
		assertTrue(lc.execOscarNR(exec, args), LoginConnection.getErrMsg());
		assertEquals(want, lc.execOscarYR_2(check), LoginConnection.EXEC[exec]);
	}

	/** The server functions, each read back where it leaves an effect. */
	@Test
	void serverFunctions() {
		// The doubled quote is SQL escaping, so the value encrypted is it's; the result comes back
		// unquoted, hence q for decrypt.
		String enc = lc.execOscarYR(EXEC_INDEX_ENCRYPT, new String[] { "'it''s'", "'key'" });
		assertEquals("it's", lc.execOscarYR(EXEC_INDEX_DECRYPT, new String[] { q(enc), "'key'" }));
		assertEquals(lc.getServerDetailedVersion(), lc.execOscarYR(EXEC_INDEX_VERSION, null));
		assertEquals(lc.execOscarYR_2("SELECT oid FROM info_schem.v_sys_database WHERE datname = 'OSRDB'"),
				lc.execOscarYR(EXEC_INDEX_CURRENT_DATABASE_ID, null));
		// Sets the user's auth type to RA and reads it back two ways.
		nr(EXEC_INDEX_SYS_SET_USER_AUTH_TYPE, "SELECT sys_get_user_auth_type('" + S + "')", "RA", q(S), "'RA'");
		assertEquals("RA", lc.execOscarYR(EXEC_INDEX_SYS_GET_USER_AUTH_TYPE, new String[] { q(S) }));

		// p and u are quoted literals; sch is a subquery for the schema's oid, used to find the
		// policy rows below.
		String p = q(S + "P"), u = q(S), sch = "(SELECT oid FROM info_schem.v_sys_namespace WHERE nspname = " + u + ")";
		// Joins the user's authorization to the label it names and returns the level number
		// followed by any compartment list, so level 10 with compartment 1 reads "10{1}".
		String label = "SELECT l.maclevelnum || coalesce(l.maccompnumlist, '') FROM info_schem.sys_mac_auth a, info_schem.sys_mac_label l"
				+ " WHERE l.macpolid = a.macpolid AND l.maclabelnum = a.macauthmaxreadlable AND a.macuserid = info_schem.sys_user_id(" + u + ")";
		// Level L was made as 10, so setting L gives "10"; adding compartment A gives "10{1}", and
		// dropping it gives "10" again.
		nr(EXEC_INDEX_SET_LEVELS, label, "10", p, u, "'L'");
		nr(EXEC_INDEX_SET_COMPARTMENTS, label, "10{1}", p, u, "'A'");
		assertEquals("10{1}", lc.execOscarYR_2(label.replace("macauthmaxreadlable", "macauthdefrowlable"))); // read compartments copied
		nr(EXEC_INDEX_DROP_COMPARTMENTS, label, "10", p, u, "'A'");
		// Revoking removes the authorization, so the label query finds no row and yields null.
		nr(EXEC_INDEX_REVOKE_USER_LABELS, label, null, p, u);
		// H:A is level 20 with compartment 1, hence "20{1}".
		nr(EXEC_INDEX_SET_USER_LABELS, label, "20{1}", p, u, "'H:A'");
		String nsOpt = "SELECT macpoloption FROM info_schem.sys_mac_policy_namespace WHERE macnamespaceid = " + sch;
		String tabOpt = "SELECT macpoloption FROM info_schem.sys_mac_policy_class c, info_schem.v_sys_class r WHERE c.macclassid = r.oid AND r.relnamespace = " + sch;
		// The options are read back as the server stores them in macpoloption; removal leaves no
		// row, hence null.
		nr(EXEC_INDEX_ALTER_SCHEMA_POLICY, nsOpt, "1008", p, u, "'ALL_CONTROL'");
		nr(EXEC_INDEX_REMOVE_SCHEMA_POLICY, nsOpt, null, p, u);
		nr(EXEC_INDEX_APPLY_SCHEMA_POLICY, nsOpt, "0", p, u);
		// Table policy on T1 is checked through the class table, joined to relations of the
		// schema.
		nr(EXEC_INDEX_APPLY_TABLE_POLICY, tabOpt, "480", p, u, "'T1'", "'WRITE_CONTROL'");
		nr(EXEC_INDEX_REMOVE_TABLE_POLICY, tabOpt, null, p, u, "'T1'");
	}

	private static ViewData view(String schem, String name) {
		// Linear search over all views by schema and name; null when none matches.
		for (Object o : lc.queryAllViewData())
			if (((ViewData) o).schem.equals(schem) && ((ViewData) o).name.equals(name))
				return (ViewData) o;
		return null;
	}

	/** Schemas, tables, columns, views and their definitions; linked views over osrdb2 that read and write through their rules. */
	@Test
	void browseAndLink() {
		assertTrue(lc.querySchemData().stream().anyMatch(x -> S.equals(((SchemData) x).name)));
		TableData t = (TableData) lc.queryTableData(S).get(0);
		assertEquals(List.of("T1", S), List.of(t.name, t.schem));
		assertEquals(List.of("A", "B"), lc.getColumnName(t.ID));
		ViewData v = view(S, "V1");
		assertTrue(v.define.contains("FROM " + S + ".T1"), v.define);
		assertEquals(v.define, lc.getViewDefine(v.ID));
		// A local view has no link data.
		assertNull(v.dbld);

		LoginConnection o = open("osrdb2", "SYSDBA", "sysdba");
		// qt holds a single quote, so the link must quote that name for the remote side.
		String rt = S + "RT", lv = S + "LV", qt = S + "'Q", lq = S + "LQ", ls = S + "LS";
		try {
			// 'it''s' stores it's; the update through the link later makes it o'k.
			assertTrue(o.executeSQLUpdate("CREATE TABLE " + rt + "(A INT, B TEXT); INSERT INTO " + rt + " VALUES (1, 'it''s')"));
			String id = ((TableData) o.queryTableData("PUBLIC").stream().filter(x -> rt.equals(((TableData) x).name)).findFirst().get()).ID;
			// a table name with a quote in it
			assertTrue(o.executeSQLUpdate("CREATE TABLE \"" + qt + "\"(A INT)"));
			String qid = ((TableData) o.queryTableData("PUBLIC").stream().filter(x -> qt.equals(((TableData) x).name)).findFirst().get()).ID;
			// Array order: link view name, address, port, database, user, password, remote table
			// name, remote table id.
			assertTrue(lc.dblinkAdd(new String[] { lq, "127.0.0.1", "2003", "osrdb2", "SYSDBA", "sysdba", qt, qid }), LoginConnection.getErrMsg());
			// Rows written through the link view land in the remote table and come back through
			// the view.
			assertTrue(lc.executeSQLUpdate("INSERT INTO " + lq + " VALUES (7)"));
			assertEquals(List.of(List.of(7)), lc.executeSQLQuery("SELECT * FROM " + lq));
			assertTrue(lc.dblinkAdd(new String[] { lv, "127.0.0.1", "2003", "osrdb2", "SYSDBA", "sysdba", rt, id }), LoginConnection.getErrMsg());
			assertTrue(lc.executeSQLUpdate("INSERT INTO " + lv + " VALUES (2, 'b')"));
			// A quoted value with a doubled quote through the update rule; the remote table must
			// show o'k.
			assertTrue(lc.executeSQLUpdate("UPDATE " + lv + " SET B = 'o''k' WHERE A = 1"));
			assertTrue(lc.executeSQLUpdate("DELETE FROM " + lv + " WHERE A = 2"));
			assertEquals(List.of(List.of(1, "o'k")), o.executeSQLQuery("SELECT * FROM " + rt));
			assertEquals(List.of(List.of(1, "o'k")), lc.executeSQLQuery("SELECT * FROM " + lv));
			// The link's settings read back from the view's data; the password is not compared.
			DBLinkData d = view("PUBLIC", lv).dbld;
			assertEquals(List.of("127.0.0.1", "2003", "osrdb2", "SYSDBA", rt), List.of(d.IP, d.port, d.dbname, d.username, d.tablename));
			// a table in another schema, named in lower case; then a link the remote server refuses
			assertTrue(o.executeSQLUpdate("CREATE SCHEMA " + S + "; CREATE TABLE " + S + ".ST(A INT, B TEXT); INSERT INTO " + S + ".ST VALUES (1, 'a')"));
			String sid = ((TableData) o.queryTableData(S).get(0)).ID;
			// The remote table is named in lower case with its schema.
			assertTrue(lc.dblinkAdd(new String[] { ls, "127.0.0.1", "2003", "osrdb2", "SYSDBA", "sysdba", (S + ".st").toLowerCase(), sid }), LoginConnection.getErrMsg());
			assertTrue(lc.executeSQLUpdate("INSERT INTO " + ls + " VALUES (2, 'b')"));
			assertTrue(lc.executeSQLUpdate("UPDATE " + ls + " SET B = 'c' WHERE A = 1"));
			assertTrue(lc.executeSQLUpdate("DELETE FROM " + ls + " WHERE A = 2"));
			assertEquals(List.of(List.of(1, "c")), lc.executeSQLQuery("SELECT * FROM " + ls));
			assertEquals(List.of(List.of(1, "c")), o.executeSQLQuery("SELECT * FROM " + S + ".ST"));
			// The remote server refuses the wrong password, so the link is not made and the
			// message is set.
			assertFalse(lc.dblinkAdd(new String[] { ls + "X", "127.0.0.1", "2003", "osrdb2", "SYSDBA", "wrong", rt, id }));
			assertNotNull(LoginConnection.getErrMsg());
		} finally {
			// Links are dropped on lc, remote tables and schema on o, then o is released, even
			// after a failed assertion.
			lc.executeSQLUpdate("DROP VIEW IF EXISTS " + lv + ", " + lq + ", " + ls);
			o.executeSQLUpdate("DROP TABLE IF EXISTS " + rt + ", \"" + qt + "\"");
			o.executeSQLUpdate("DROP SCHEMA IF EXISTS " + S + " CASCADE");
			o.release();
		}
	}

	/** A user's audit settings into the table model, changed there, written back with reaudit and read again. */
	@Test
	void auditChain() {
		JTable table = new JTable();
		// Three columns named and sized; repaintTable then fills them from S's audit settings.
		AuditConfigTableModel.initTable(table, new String[] { "stmt", "mode", "on" }, new int[] { 90, 90, 30 });
		AuditConfigTableModel.repaintTable(table, AuditConfig.from_V_SYS_USRAUDCONF_to_AuditConfig(lc, S));
		AuditConfigTableModel m = (AuditConfigTableModel) table.getModel();
		// The row for a statement sits at its index in get_STMT_NAME_all, so the indexes are
		// looked up, not fixed.
		List<String> stmts = List.of(V_SYS_USRAUDCONF.get_STMT_NAME_all());
		int sel = stmts.indexOf("SELECT"), ct = stmts.indexOf("CREATE TABLE");
		String failed = UniverLanguage.getStringInAnywhere("ANYWHERE_AUDITCONFIGTABLEMODEL_TABLE_COLUMN_2");
		// make audited SELECT by S, so its row shows the all-operations mode and is on.
		assertEquals(List.of("SELECT", UniverLanguage.getStringInAnywhere("ANYWHERE_AUDITCONFIG_MODE_STRING_ALL_OPERATION"), true),
				List.of(m.getValueAt(sel, 0), m.getValueAt(sel, 1), m.getValueAt(sel, 2)));
		assertEquals(false, m.getValueAt(ct, 2));
		// SELECT is turned off and CREATE TABLE on, with its mode set to the text of column
		// heading 2.
		m.setValueAt(false, sel, 2);
		m.setValueAt(true, ct, 2);
		m.setValueAt(failed, ct, 1);
		// The model's content is converted back to catalog rows and written for S.
		assertTrue(V_SYS_USRAUDCONF.reaudit_from_USER_NAME(lc, S, AuditConfig.from_AuditConfig_to_V_SYS_USRAUDCONF(m.getContent(), S)));

		V_SYS_USRAUDCONF row = (V_SYS_USRAUDCONF) V_SYS_USRAUDCONF.get_all_from_USER_NAME(lc, S).get(0);
		// After reaudit only CREATE TABLE is left, stored with mode "f".
		assertEquals(List.of(S, "CREATE TABLE", "f"), List.of(row.get_USER_NAME(), row.get_STMT_NAME(), row.get_MODE()));
		AuditConfig back = (AuditConfig) AuditConfig.from_V_SYS_USRAUDCONF_to_AuditConfig(lc, S).get(ct);
		// Read again, the row's id is the catalog CONFID, the mode is the same text and ison is
		// "yes".
		assertEquals(List.of(row.get_CONFID(), failed, "yes"), List.of(back.get_ID(), back.get_mode(), back.get_ison()));
	}

	/** Nothing found and errors: null or empty answers with the server's message kept. */
	@Test
	void emptyResultsAndErrors() {
		// A filter that matches nothing gives null, not an empty list.
		assertNull(lc.queryOscar(QUERY_INDEX_V_SYS_USER, "USENAME = 'NOBODY" + S + "'"));
		assertNull(V_SYS_USRAUDCONF.get_all_from_USER_NAME(lc, "NOBODY" + S));
		ArrayList rows = AuditConfig.from_V_SYS_USRAUDCONF_to_AuditConfig(lc, "NOBODY" + S);
		// The conversion still returns rows for unaudited statements, each off with id "0".
		assertTrue(rows.stream().allMatch(r -> ((AuditConfig) r).get_ison().equals("no") && ((AuditConfig) r).get_ID().equals("0")));
		// An unknown schema gives an empty list, while a bad table id gives null and a message.
		assertEquals(List.of(), lc.queryTableData("NOBODY" + S));
		assertNull(lc.getColumnName("x"));
		assertNotNull(LoginConnection.getErrMsg());
		assertNull(lc.executeSQLQuery("SELECT * FROM nosuch" + S));
		assertTrue(LoginConnection.getErrMsg().contains("nosuch"), LoginConnection.getErrMsg());
		assertFalse(lc.executeSQLUpdate("DROP TABLE nosuch" + S));
		LoginConnection bad = new LoginConnection(new LoginRegister("127.0.0.1", "2003", "osrdb", S, "wrong"));
		bad.setP(new Properties());
		assertFalse(bad.connect());
		assertNotNull(LoginConnection.getErrMsg());
	}

	private static void run(String script) throws Exception {
		// Each script in stubs/db must exit with 0; its output goes to the test's console.
		assertEquals(0, new ProcessBuilder("bash", "stubs/db/" + script).inheritIO().start().waitFor(), script);
	}

	/** A dropped server: the codes isServerFailed knows, and connections that come back once it is up again. */
	@Test
	void droppedServer() throws Exception {
		LoginConnection c = open("osrdb", S, "pw");
		DBAConnection d = new DBAConnection(new ConnectionRegister("127.0.0.1", "2003", S, "pw"), "osrdb");
		// Connected before the stop so both kinds of connection have a session to lose.
		d.connect(false);
		try {
			run("stop.sh");
			// While the server is down the loss is detected, and reconnect fails.
			assertTrue(c.isServerDisconnect());
			assertFalse(c.reconnect());
			run("start.sh");
			// After the restart c runs the query on a new session without an explicit reconnect.
			assertEquals(List.of(List.of(1)), c.executeSQLQuery("SELECT 1"));
			// DBAConnection does not reconnect by itself; its error must count as both a server
			// failure and a server stop.
			SQLException e = assertThrows(SQLException.class, () -> d.executeQuery("SELECT 1"));
			assertTrue(LoginConnection.isServerFailed(e) && LoginConnection.isServerStop(e), e.getErrorCode() + " " + e);
			d.connect(false);
			assertEquals(1, d.getSQLResult("SELECT 1"));
			// lc lost its session too, and later tests share it, so it is reconnected here.
			assertTrue(lc.reconnect());
		} finally {
			// Started again in finally so later tests find the server up even after an assertion
			// failed above.
			run("start.sh");
			c.release();
			d.releaseConnection();
		}
	}
}
