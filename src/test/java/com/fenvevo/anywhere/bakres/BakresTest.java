/*
 * Integration tests against the server named by StandInDb.REGISTER. A one-time setup creates a
 * uniquely named user and its schema with a table, view, sequence and trigger function. It also
 * creates a labelled access policy. The tests read this back as schema, object and access-control
 * scripts, and a final teardown drops the policy, the schema and the user. The static connection d
 * is shared state, opened in make and released in drop; one test needs no server at all.
 */
package com.fenvevo.anywhere.bakres;

import static org.junit.jupiter.api.Assertions.*;

import com.fenvevo.bkrs.command.StandInDb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Backup-side connections, schema and object scripts, access-control scripts, backup sets. */
class BakresTest {
	/** A user and the schema named after it (the product's schema of a user), and a policy. */
	static final String B = "H9B" + Long.toString(System.nanoTime() % 1000000000L, 36).toUpperCase(), P = B + "P";
	/**
	 * Superuser connection used by the tests; it is connected in make and released in drop.
	 */
	static DBAConnection d;

	@BeforeAll
	static void make() throws Exception {
		d = new DBAConnection(StandInDb.REGISTER, "osrdb");
		d.connect(true);
		// One script builds all that the tests read back. The user owns the schema and T1, PUBLIC
		// gets USAGE, and the schema comment holds a doubled quote. TF upper-cases Y. The policy
		// gets levels 10 L and 20 H, compartments 1 A and 2 B, user labels 'H:A,B' and 'L',
		// WRITE_CONTROL on T1 and READ_CONTROL on Y with 'L:A'.
		d.executeUpdate("CREATE USER " + B + " PASSWORD 'pw'; CREATE SCHEMA " + B + " AUTHORIZATION " + B + "; GRANT USAGE ON SCHEMA " + B
				+ " TO PUBLIC; COMMENT ON SCHEMA " + B + " IS 'it''s'; CREATE TABLE " + B + ".T1(X INT PRIMARY KEY, Y TEXT); ALTER TABLE " + B
				+ ".T1 OWNER TO " + B + "; COMMENT ON TABLE " + B + ".T1 IS 'tab'; CREATE VIEW " + B + ".V1 AS SELECT X FROM " + B
				+ ".T1; CREATE SEQUENCE " + B + ".Q0; CREATE FUNCTION " + B + ".TF() RETURNS trigger LANGUAGE plpgsql AS "
				+ "'BEGIN NEW.Y := upper(NEW.Y); RETURN NEW; END'; DO $$BEGIN PERFORM create_policy('" + P + "', 'PCOL', 'READ_CONTROL'); "
				+ "PERFORM create_level('" + P + "', 10, 'L', 'Low'); PERFORM create_level('" + P + "', 20, 'H', 'High'); "
				+ "PERFORM create_compartment('" + P + "', 1, 'A', 'Alpha'); PERFORM create_compartment('" + P + "', 2, 'B', 'Beta'); "
				+ "PERFORM set_user_labels('" + P + "', '" + B + "', 'H:A,B', 'L'); PERFORM apply_table_policy('" + P + "', '" + B
				+ "', 'T1', true, 'WRITE_CONTROL'); PERFORM apply_column_control('" + P + "', '" + B + "', 'T1', 'Y', 'READ_CONTROL', 'L:A'); END$$");
	}

	@AfterAll
	static void drop() throws Exception {
		// The policy goes first in its own block; CASCADE then takes the schema's objects, and the
		// user, which owns them, is dropped last.
		d.executeUpdate("DO $$BEGIN PERFORM drop_policy('" + P + "'); END$$; DROP SCHEMA " + B + " CASCADE; DROP USER " + B);
		d.releaseConnection();
	}

	/** Superuser checks, listings, generic SQL, the backup record; an operating system logon. */
	@Test
	void dbaConnection() throws Exception {
		// SYSDBA passes the superuser checks and the test user does not.
		assertTrue(d.isSuperUser() && d.verifySuperUser("SYSDBA"));
		assertFalse(d.verifySuperUser(B));
		assertTrue(d.verifySysIdOneUser("SYSDBA"));
		// getTables returns [schema, table] pairs.
		assertTrue(Stream.of(d.getTables()).anyMatch(r -> Arrays.equals(r, new String[] { B, "T1" })));
		assertArrayEquals(new String[] { "X", "Y" }, d.getColumns(B, "T1"));
		assertTrue(List.of(d.getUsers()).contains(B));
		assertTrue(d.getAllSchemaNames().contains(B) && !d.getAllSchemaNames().contains("INFO_SCHEM"));
		// Database names are listed in upper case even though the connection was opened with
		// "osrdb".
		assertTrue(d.getAllDatabaseNames().containsAll(List.of("OSRDB", "OSRDB2")));
		assertTrue(d.getAllTableNamesOfDatabase("osrdb").contains("T1"));
		assertNotNull(d.getOSCARTransfer());
		String file = "'/tmp/" + B + ".dmp'";
		// writeBackupInfo records the database, user and file in pg_backup. The row is read back,
		// exactly one row is deleted, and getSQLResult then gives null for no rows.
		d.writeBackupInfo(B, "osrdb", "/tmp/" + B + ".dmp");
		assertEquals(List.of(List.of("osrdb", B)), d.executeQuery("SELECT bkdbname, bkuser FROM pg_backup WHERE bkfile = " + file));
		assertEquals(1, d.executeUpdate("DELETE FROM pg_backup WHERE bkfile = " + file));
		assertNull(d.getSQLResult("SELECT bkuser FROM pg_backup WHERE bkfile = " + file));

		DBAConnection os = new DBAConnection(StandInDb.REGISTER, "osrdb");
		// This connection's session runs as the operating-system user, as current_user shows.
		os.connect(true, false);
		try {
			assertEquals(System.getProperty("user.name"), os.getSQLResult("SELECT current_user"));
		} finally {
			os.releaseConnection();
		}
	}

	/** The schema's script with owner, grants and comment; a new comment. */
	@Test
	void schemaScript() throws Exception {
		// getSchemaData has to run before the definition, counts or comment are read.
		SchemaData s = new SchemaData(B, d);
		s.getSchemaData();
		// The script holds the CREATE with AUTHORIZATION, the owner's USAGE,CREATE grant, the
		// PUBLIC grant from setup, and the comment with its quote doubled again.
		assertEquals("CREATE SCHEMA " + B + " AUTHORIZATION " + B + ";\nGRANT USAGE,CREATE ON SCHEMA " + B + " TO " + B + ";\nGRANT USAGE ON SCHEMA "
				+ B + " TO PUBLIC;\nCOMMENT ON SCHEMA " + B + " IS 'it''s';", s.getSchemaDef());
		assertEquals(List.of(1, 1, 1, 1, 1), List.of(s.getTableCount(), s.getViewCount(), s.getFunctionCount(), s.getSequenceCount(), s.getProcedureCount()));
		// alterSchema stores the comment and updates the held script; a fresh read returns the
		// comment with single quotes.
		assertTrue(s.alterSchema("new 'one'"));
		assertTrue(s.getSchemaDef().endsWith("\nCOMMENT ON SCHEMA " + B + " IS 'new ''one''';"));
		SchemaData again = new SchemaData(B, d);
		again.getSchemaData();
		assertEquals("new 'one'", again.getComment());
	}

	/** Function, sequence, index and trigger scripts from their fields, run as the schema's user; the property rows. */
	@Test
	void objectScripts() throws Exception {
		// Each field set here appears in getDefinition's text, and the comment's quotes are
		// doubled in the COMMENT statement.
		FuncData f = new FuncData(B, "F1");
		f.setFuncArguments("integer");
		f.setFuncArgTypes("integer");
		f.setFuncReturn("integer");
		f.setFuncSource("begin return $1 + 1; end");
		f.setFuncLanguage("ploscar");
		f.setFuncComs("adds 'one'");
		assertEquals("CREATE FUNCTION " + B + ".F1(integer) RETURNS integer AS 'begin return $1 + 1; end' LANGUAGE 'ploscar';\nCOMMENT ON FUNCTION " + B
				+ ".F1(integer) IS 'adds ''one''';", f.getDefinition());
		// Last value 10 with increment 5 makes the first two nextval calls below return 10 and
		// then 15.
		SequenceData q = new SequenceData();
		q.setSeqNS(B);
		q.setSeqName("Q1");
		q.setSeqInc(5);
		q.setSeqLastVal(10);
		q.setSeqMaxVal(100);
		q.setSeqCycled(true);
		q.setSeqComs("q");
		// The index's condition is the text after WHERE in the definition string, as
		// getIndConstraint returns "X > 0".
		IndexData i = new IndexData("I1", 0, "T1", B, "by y", false, false, false, "", "CREATE INDEX I1 ON " + B + ".T1 USING btree (Y) WHERE X > 0",
				false, "btree", "Y", (short) 1);
		assertEquals("X > 0", i.getIndConstraint());
		// TG1 runs TF from setup on insert or update of T1, so the 'abc' inserted below reads back
		// as 'ABC'.
		TriggerData t = new TriggerData("TG1", 0, "T1", B, true, "INSERT OR UPDATE", true, "TF", B, "upper y");

		// The scripts run over a connection logged on as the test user with the password from
		// setup.
		DBAConnection u = new DBAConnection(new ConnectionRegister("127.0.0.1", "2003", B, "pw"), "osrdb");
		u.connect(false);
		try {
			for (String def : new String[] { f.getDefinition(), q.getDefinition(), i.getIndDef(), t.getDefinition() })
				u.executeUpdate(def);
			u.executeUpdate("INSERT INTO " + B + ".T1 VALUES (1, 'abc')");
			// One row checks all four objects: F1(41) gives 42, the sequence gives 10 then 15, Y
			// is upper-cased, and the four comments come back joined by '|'.
			assertEquals(List.of(List.of(42, 10L, 15L, "ABC", "adds 'one'|q|by y|upper y")), u.executeQuery("SELECT " + B + ".F1(41), nextval('" + B
					+ ".Q1'), nextval('" + B + ".Q1'), (SELECT Y FROM " + B + ".T1), obj_description('" + B + ".F1(integer)'::regprocedure) || '|' || "
					+ "obj_description('" + B + ".Q1'::regclass) || '|' || obj_description('" + B + ".I1'::regclass) || '|' || (SELECT description "
					+ "FROM pg_description, pg_trigger g WHERE objoid = g.oid AND g.tgname = 'tg1' AND g.tgrelid = '" + B + ".T1'::regclass)"));
		} finally {
			// Cleanup sits in finally so T1 ends empty even after a failed assertion; IF EXISTS
			// covers objects that were never created.
			u.executeUpdate("DROP FUNCTION IF EXISTS " + B + ".F1(integer); DROP SEQUENCE IF EXISTS " + B + ".Q1; DROP INDEX IF EXISTS " + B
					+ ".I1; DROP TRIGGER IF EXISTS TG1 ON " + B + ".T1; DELETE FROM " + B + ".T1");
			u.releaseConnection();
		}

		// TableInfo needs the schema's oid from info_schem.v_sys_namespace; after getTableInfo,
		// each row of getTableDataVector is [table name, comment].
		TableInfo ti = new TableInfo(1, B, ((Number) d.getSQLResult("SELECT oid FROM info_schem.v_sys_namespace WHERE nspname = '" + B + "'")).longValue(), d);
		ti.getTableInfo();
		assertEquals(List.of(List.of("T1", "tab")), ti.getTableDataVector());
		IndexInfo ii = new IndexInfo("T1", 1);
		ii.setIndexNames(new String[] { "I1" });
		ii.setIndexComments(new String[] { null });
		// A null index comment becomes an empty string in the property rows.
		assertArrayEquals(new String[][] { { "I1", "" } }, ii.getProperties());
		// An FKeyInfo with count 0 still yields one row of empty strings.
		assertArrayEquals(new String[][] { { "", "" } }, new FKeyInfo("T1", 0).getProperties());
	}

	/**
	 * Gathers the six script kinds in a fixed order and keeps only lines naming this test's
	 * policy, since the server may hold others. Each group is sorted, so the order the server
	 * returns them in does not matter.
	 */
	private static List<List<String>> macScripts(SecurityUtil su, SecureConnection sc) throws Exception {
		return Stream.of(su.createPolicySqls(sc), su.createLevelSqls(sc), su.createCompSqls(sc), su.createAuthSqls(sc), su.applyPoltoTable(sc),
				su.createColControls(sc)).map(a -> Stream.of(a).filter(x -> x.contains("'" + P + "'")).sorted().toList()).toList();
	}

	/** The access-control scripts of a policy; dropped and rebuilt from them, the scripts come out the same. */
	@Test
	void securityScripts() throws Exception {
		SecureConnection sc = new SecureConnection(StandInDb.REGISTER, "osrdb");
		sc.connect(false);
		SecurityUtil su = new SecurityUtil();
		try {
			assertTrue(sc.verifySysIdOneUser("SYSDBA"));
			String p = "'" + P + "'", b = "'" + B + "'";
			List<List<String>> scripts = macScripts(su, sc);
			// The user-label script writes the setup's 'L' as 'L:'.
			assertEquals(List.of(List.of("select create_policy(" + p + ",'PCOL','READ_CONTROL')"),
					List.of("select Create_level( " + p + " ,10, 'L' , 'Low')", "select Create_level( " + p + " ,20, 'H' , 'High')"),
					List.of("select Create_Compartment( " + p + " ,1, 'A' , 'Alpha')", "select Create_Compartment( " + p + " ,2, 'B' , 'Beta')"),
					List.of("select Set_User_Labels( " + p + " , " + b + " ,'H:A,B','L:');"),
					List.of("select apply_table_policy(" + p + " , " + b + " , 'T1' , true,'WRITE_CONTROL');"),
					List.of("select apply_column_control(" + p + " , " + b + " ,'T1' ,'Y' ,'READ_CONTROL' ,'L:A');")), scripts);
			assertEquals("PCOL", su.getPolicyCol(sc, P));
			// deletePolicySqls turns each create_policy line into a Drop_Policy(...,true) line.
			String[] drop = su.deletePolicySqls(sc, scripts.get(0).toArray(new String[0]));
			assertArrayEquals(new String[] { "select Drop_Policy(" + p + ",true)" }, drop);
			sc.executeQuery(drop[0]);
			assertFalse(su.queryPolicy(sc, p));
			// The groups are replayed in order (policy, levels, compartments, labels, table
			// policy, column control) because the later calls name levels and compartments made by
			// earlier ones.
			for (List<String> group : scripts)
				for (String sql : group)
					sc.executeQuery(sql);
			assertEquals(scripts, macScripts(su, sc));
		} finally {
			sc.releaseConnection();
		}
	}

	/** A backup set's rows, edits and resets by row index (with and without an archive); the list of sets. */
	@Test
	void backupSets() {
		// With an archive, the row indexes used by modify and reset are 1 control file, 2 archive,
		// 3 and 4 the two logs, and 5 the data file.
		BackupInformation b = new BackupInformation("OSRDB", "/bk/1", "/bk/c", "/bk/a", new ArrayList<>(List.of("/l1", "/l2")),
				new ArrayList<>(List.of("/d1")), "12f");
		assertTrue(b.isIncreamentalBK() && !b.isLegacyIncreamentalBK());
		b.modify(1, "/cx");
		b.modify(4, "/l2x");
		b.modify(5, "/d1x");
		String[][] rows = b.toTableModelEleArray();
		// From row 1 on, the second column lists the paths in that order, with the edits applied.
		assertEquals(List.of("/cx", "/bk/a", "/l1", "/l2x", "/d1x"), Stream.of(rows).skip(1).map(r -> r[1]).toList());
		// Row 4, the second log, has an empty first cell.
		assertEquals("", rows[4][0]);
		// reset(4) puts the log list back; the plain reset then restores the control and data
		// paths.
		b.reset(4);
		assertEquals(List.of("/l1", "/l2"), b.getLogFilePaths());
		b.reset();
		assertEquals(List.of("/bk/c", List.of("/d1")), List.of(b.getCtrlFilePath(), b.getDataFilePaths()));
		BackupInformation noArchive = new BackupInformation("OSRDB", "/bk/2", "/c", null, new ArrayList<>(List.of("/l")),
				new ArrayList<>(List.of("/d")), "123");
		// Without an archive there is no archive row, so index 3 is the data file after control at
		// 1 and the log at 2.
		noArchive.modify(3, "/dx");
		assertEquals(List.of("/dx"), noArchive.getDataFilePaths());
		assertFalse(noArchive.isIncreamentalBK());

		BackupInformationList list = new BackupInformationList();
		assertTrue(list.add(b) && list.add(noArchive));
		// A set whose backup path /bk/1 is already listed is refused; contains also accepts that
		// path as a string.
		assertFalse(list.add(new BackupInformation("X", "/bk/1", "/c", null, new ArrayList<>(), new ArrayList<>(), "0")));
		assertTrue(list.contains("/bk/2"));
		list.remove(b);
		assertFalse(list.contains(b));
	}

	/** Mixed-case names are quoted in scripts and found in the catalog as written; the schema is dropped with its tables. */
	@Test
	void mixedCaseSchema() throws Exception {
		// The name mixes cases, so the SQL below quotes it to keep that case.
		String m = "Mx" + B;
		d.executeUpdate("CREATE SCHEMA \"" + m + "\"; CREATE TABLE \"" + m + "\".\"Tab\"(\"cOl\" INT)");
		SchemaData s = new SchemaData(m, d);
		s.getSchemaData();
		// The quoted name appears in the script, with SYSDBA as owner because d created it; no
		// grant or comment lines follow since none were made.
		assertEquals("CREATE SCHEMA \"" + m + "\" AUTHORIZATION SYSDBA;", s.getSchemaDef());
		TableInfo t = new TableInfo(1, m, s.getSchemaOID(), d);
		t.getTableInfo();
		assertEquals(List.of(List.of("Tab", "")), t.getTableDataVector());
		assertArrayEquals(new String[] { "cOl" }, d.getColumns(m, "Tab"));
		// dropSchema(true) removes the schema together with its table.
		assertTrue(s.dropSchema(true));
		assertFalse(d.getAllSchemaNames().contains(m));
	}
}
