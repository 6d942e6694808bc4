/*
 * Drives the login program's dialogs through their private fields and their localized buttons
 * against the test database. Each test gets a fresh temporary home with ocommon and bin, and
 * @BeforeEach points user.dir at <home>/bin so register files are written there. show runs the
 * dialog through Gui.async and leaves the static future closed to answer isSuccess once it shuts;
 * ok answers message boxes by their text. Users made by user() are listed, and @AfterEach drops
 * them with their schema and login history, disposes windows still showing and restores user.dir.
 * Tests that change LoginConnection's shared configProps restore it in finally.
 */
package com.fenvevo.anywhere;

import static org.junit.jupiter.api.Assertions.*;

import com.fenvevo.Gui;
import com.fenvevo.bkrs.ui.RestoreMain;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The login program's dialogs driven through their fields and buttons against the database
 * stand-in. The install home (register files) is a temporary one: the program finds it from a
 * working directory named bin.
 */
class LoginDialogTest {
	/**
	 * Per-test directory, so each test starts with no register files.
	 */
	@TempDir Path home;
	/**
	 * The user.dir value from before the test, returned by setProperty and put back in cleanUp.
	 */
	static String cwd;
	/**
	 * Set by each show and read by Gui.get; as it is shared, one dialog at a time may be waited
	 * on.
	 */
	static CompletableFuture<Boolean> closed;
	static final List<String> users = new ArrayList<String>();

	static String t(String key) {
		return UniverLanguage.getStringInAnywhere(key);
	}

	@SuppressWarnings("unchecked")
	static <T> T f(Object o, String name) throws Exception {
		Field x = o.getClass().getDeclaredField(name);
		x.setAccessible(true);
		return (T) x.get(o);
	}

	static Properties config() throws Exception {
		// The live static Properties of LoginConnection; callers change it in place, so
		// LoginConnection sees the change.
		Field x = LoginConnection.class.getDeclaredField("configProps");
		x.setAccessible(true);
		return (Properties) x.get(null);
	}

	@BeforeEach
	void inHome() throws Exception {
		LoginConnection.getConfigInfo("MERGE_HGJ"); // resources/config.xml is read from the project first
		Files.createDirectories(home.resolve("ocommon"));
		Files.createDirectories(home.resolve("bin"));
		// Set after the directories exist, since the program derives the home from a working
		// directory named bin.
		cwd = System.setProperty("user.dir", home + "/bin");
		LoginDialog.history = true;
	}

	@AfterEach
	void cleanUp() throws Exception {
		System.setProperty("user.dir", cwd);
		for (Window w : Window.getWindows())
			if (w.isShowing())
				SwingUtilities.invokeLater(w::dispose);
		try (Connection c = sysdba(); Statement st = c.createStatement()) {
			// One execute per user drops the schema, deletes login history under the upper-case
			// name, and drops the role.
			for (String u : users)
				st.execute("drop schema if exists " + u + " cascade; delete from info_schem.sys_login_history where username = upper('" + u
						+ "'); drop role " + u);
		}
		// Cleared so users are not dropped again after the next test.
		users.clear();
	}

	static Connection sysdba() throws Exception {
		// Loads the driver so DriverManager can resolve jdbc:oscar URLs.
		Class.forName("com.fenvevo.Driver");
		return DriverManager.getConnection("jdbc:oscar://127.0.0.1:2003/osrdb", "SYSDBA", "sysdba");
	}

	/** A user of the test's own with password pw. */
	static String user(Statement st) throws Exception {
		// For example "lt123456789"; it is added to users before returning, so cleanup drops it
		// even if the test fails later.
		String u = "lt" + System.nanoTime() % 1000000000;
		st.execute("create role " + u + " login password 'pw'");
		users.add(u);
		return u;
	}

	/** Shows the dialog as LoginDialog.main does; closed answers isSuccess once it closes. */
	static LoginDialog show(LoginDialog d) throws Exception {
		// The static properties and URL parameters are set before the dialog is shown, as the
		// login program does.
		LoginDialog.setP(new Properties());
		LoginDialog.setWhich("application=anywhere");
		// setVisible blocks until the dialog closes, so it runs through Gui.async and the future
		// gives isSuccess afterwards.
		closed = Gui.async(() -> {
			d.setVisible(true);
			return d.isSuccess();
		});
		// Returns only once this dialog is the window on screen, so later clicks find it.
		Gui.window(w -> w == d);
		return d;
	}

	static LoginDialog open() throws Exception {
		// Built on the event thread, then shown through show.
		return show(Gui.edt(() -> new LoginDialog(null)));
	}

	static void fill(LoginDialog d, String server, String port, String db, String user, String pw) throws Exception {
		// Field edits run on the event thread; the address is a combo, so the server is set as its
		// selected item.
		Gui.edt(() -> {
			((JComboBox<?>) f(d, "dbAddressText")).setSelectedItem(server);
			((JTextField) f(d, "dbPortText")).setText(port);
			((JTextField) f(d, "dbText")).setText(db);
			((JTextField) f(d, "userNameText")).setText(user);
			((JTextField) f(d, "passwordText")).setText(pw);
		});
	}

	static void connect(LoginDialog d) {
		Gui.click(d, t("ANYWHERE_LOGINDIALOG_14"));
	}

	/** Waits for the message showing text and presses its OK. */
	static void ok(String text) throws Exception {
		// Matches a JDialog that is not a login dialog and contains text, clicks its OK by the
		// localized label for its locale, and waits until it closes.
		Window w = Gui.window(x -> x instanceof JDialog && !(x instanceof LoginDialog) && Gui.texts(x).contains(text));
		Gui.click(w, UIManager.getString("OptionPane.okButtonText", w.getLocale()));
		Gui.waitClosed(w);
	}

	/** A login saves the host; the next dialog lists it and picking it fills the fields. */
	@Test
	void loginSavesTheHostAndTheNextDialogListsIt() throws Exception {
		LoginDialog d = open();
		fill(d, "127.0.0.1", "2003", "osrdb", "SYSDBA", "sysdba");
		connect(d);
		ok(t("LoginDialog.error.notSupportedServer")); // no VALIDDAYS(): told, and the login goes on
		// After the notice is answered the login completes and the dialog reports success.
		assertTrue(Gui.get(closed));
		LoginConnection lc = d.getLc();
		assertTrue(lc.isConnected());
		assertNotNull(lc.queryAllViewData());
		lc.release();
		// The register file keeps server, port, database and user, and no password.
		assertEquals("server=[127.0.0.1]\nport=[2003]\ndatabase=[osrdb]\nusername=[SYSDBA]\n",
				Files.readString(home.resolve("ocommon/host/OSCAR10.hst")));

		d = open();
		JComboBox<?> address = f(d, "dbAddressText");
		// One saved host after one login; selecting it fills port, database and user.
		assertEquals(1, address.getItemCount());
		Gui.edt(() -> address.setSelectedIndex(0));
		assertEquals("127.0.0.1|2003|osrdb|SYSDBA", address.getSelectedItem() + "|" + ((JTextField) f(d, "dbPortText")).getText() + "|"
				+ ((JTextField) f(d, "dbText")).getText() + "|" + ((JTextField) f(d, "userNameText")).getText());
		// Button 15 closes without logging in, so isSuccess is false.
		Gui.click(d, t("ANYWHERE_LOGINDIALOG_15"));
		assertFalse(Gui.get(closed));
	}

	/** Error paths: each input fault shows its message and the dialog stays. */
	@Test
	void badInputAndWrongPasswordShowTheirMessages() throws Exception {
		LoginDialog d = open();
		// Each row is server, port, database and message key: empty server, empty database, a host
		// name where an address is needed, and ports 0 and 65536, just outside 1 to 65535.
		String[][] cases = { { "", "2003", "osrdb", "ANYWHERE_LOGINDIALOG_81" }, { "127.0.0.1", "2003", "", "ANYWHERE_LOGINDIALOG_81" },
				{ "db-host", "2003", "osrdb", "ANYWHERE_LOGINDIALOG_IP_81" }, { "127.0.0.1", "0", "osrdb", "ANYWHERE_LOGINDIALOG_84" },
				{ "127.0.0.1", "65536", "osrdb", "ANYWHERE_LOGINDIALOG_84" } };
		for (String[] c : cases) {
			fill(d, c[0], c[1], c[2], "SYSDBA", "sysdba");
			connect(d);
			ok(t(c[3]));
		}
		// Wrong password: the server's message is shown, the dialog stays and no connection is
		// left open.
		fill(d, "127.0.0.1", "2003", "osrdb", "SYSDBA", "wrong");
		connect(d);
		ok("password authentication failed");
		assertTrue(d.isShowing());
		assertFalse(d.getLc().isConnected());
	}

	/** The trial check: 0 days refuses the login, 1-90 tells the days left and logs in. */
	@Test
	void trialDaysRefuseOrWarn() throws Exception {
		String u;
		try (Connection c = sysdba(); Statement st = c.createStatement()) {
			u = user(st);
			// validdays in the user's own schema returns 0, which refuses the login.
			st.execute("create schema " + u + " authorization " + u + "; create function " + u
					+ ".validdays() returns int language sql as 'select 0'");
		}
		LoginDialog d = open();
		fill(d, "127.0.0.1", "2003", "osrdb", u, "pw");
		connect(d);
		ok(t("LoginDialog.error.OutOfValiddays"));
		assertFalse(d.getLc().isConnected());
		assertTrue(d.isShowing());
		try (Connection c = sysdba(); Statement st = c.createStatement()) {
			// Replaced to return 30; the same open dialog connects again and shows the days-left
			// text followed by "30".
			st.execute("create or replace function " + u + ".validdays() returns int language sql as 'select 30'");
		}
		connect(d);
		ok(t("LoginDialog.error.remainValiddays") + "30");
		assertTrue(Gui.get(closed));
		d.getLc().release();
	}

	/** A login whose VALIDDAYS-less check and server check pass, with the given password. */
	static void loginAs(LoginDialog d, String user, String pw) throws Exception {
		fill(d, "127.0.0.1", "2003", "osrdb", user, pw);
		connect(d);
		ok(t("LoginDialog.error.notSupportedServer"));
	}

	static int rows(JTable t, String u) {
		// Counts rows whose first column is the user's name in upper case.
		int n = 0;
		for (int i = 0; i < t.getRowCount(); i++)
			n += u.toUpperCase().equals(t.getValueAt(i, 0)) ? 1 : 0;
		return n;
	}

	/** With DISPLAY_HISTORY on, a login shows the user's own logon attempts as the server recorded them; Refresh reads them again. */
	@Test
	void historyDialogShowsTheLoginViews() throws Exception {
		String u;
		try (Connection c = sysdba(); Statement st = c.createStatement()) {
			u = user(st);
		}
		Properties p = config();
		// DISPLAY_HISTORY 1 makes the dialog start with its history box checked; removed in
		// finally.
		p.setProperty("DISPLAY_HISTORY", "1");
		try {
			LoginDialog d = open();
			assertTrue(((JCheckBox) f(d, "hisCheck")).isSelected());
			fill(d, "127.0.0.1", "2003", "osrdb", u, "wrong");
			connect(d);
			ok("password authentication failed");
			loginAs(d, u, "pw");
			// The history window opens after the login notice; its tables are read by index.
			Window w = Gui.window(t("ANYWHERE_LOGINHISTORYDLG_9"));
			List<JTable> tables = Gui.all(w, JTable.class);
			assertEquals("127.0.0.1", tables.get(0).getValueAt(0, 2));
			assertTrue(tables.get(1).getValueAt(0, 2).toString().contains("password authentication failed"));
			assertEquals(u.toUpperCase(), tables.get(2).getValueAt(0, 0));
			// Table 3 shows "1" in both its second and third columns after one failed and one good
			// logon.
			assertEquals("1|1", tables.get(3).getValueAt(0, 1) + "|" + tables.get(3).getValueAt(0, 2));
			// Table 4 lists two rows and both are this user's.
			assertEquals(List.of(2, 2), List.of(rows(tables.get(4), u), tables.get(4).getRowCount()));
			// A third logon attempt made outside the dialog, so only Refresh can show it.
			LoginConnectionTest.failedLogon(u);
			Gui.click(w, t("ANYWHERE_LOGINHISTORYDLG_LABEL_TEXT_REFRESH"));
			// Runs an empty task on the event thread and waits, so the refresh posted before it
			// has finished.
			Gui.edt(() -> null);
			assertEquals(3, rows(tables.get(4), u));
			assertFalse(tables.get(0).getVisibleRect().isEmpty()); // the tab on screen shows its new rows
			Gui.click(w, t("ANYWHERE_LOGINHISTORYDLG_BUTTON_TEXT_CLOSE"));
			assertTrue(Gui.get(closed));
			d.getLc().release();
		} finally {
			p.remove("DISPLAY_HISTORY");
		}
	}

	/** LoginRegister.main connects with DBConfiger.txt from its working directory. */
	@Test
	void smokeTestConnectsWithDBConfiger(@TempDir Path dir) throws Exception {
		// DBConfiger.txt and a minimal config.xml in the directory the child starts in.
		Files.writeString(dir.resolve("DBConfiger.txt"), "server=127.0.0.1\nport=2003\ndatabase=osrdb\nusername=SYSDBA\npassword=sysdba\n");
		Files.createDirectories(dir.resolve("resources"));
		Files.writeString(dir.resolve("resources/config.xml"), "<config><item key=\"DEBUG\">true</item></config>");
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				LoginRegister.class.getName()).directory(dir.toFile()).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		// Waits up to a minute; exitValue is read only if the child ended.
		assertTrue(p.waitFor(1, TimeUnit.MINUTES) && p.exitValue() == 0, out);
		// The success message must be followed by address, port, database and user.
		assertTrue(out.contains(t("ANYWHERE_LOGINCONNECTION_STRING_CONNECT_SUCCESS") + "127.0.0.1:2003/osrdb/SYSDBA/"), out);
	}

	/** isAlter with no saved connection to read: the dialog opens with empty fields. */
	@Test
	void alterModeWithoutSavedFileOpensEmpty() throws Exception {
		// Static flag, put back in finally so other tests open normally.
		LoginDialog.isAlter = true;
		try {
			LoginDialog d = Gui.edt(() -> new LoginDialog(null));
			assertNull(((JComboBox<?>) f(d, "dbAddressText")).getSelectedItem());
			assertEquals("", ((JTextField) f(d, "dbText")).getText() + ((JTextField) f(d, "passwordText")).getText());
		} finally {
			LoginDialog.isAlter = false;
		}
	}

	/** Presses Capture and waits for it to end; the last capture ends with the success message. */
	static void capture(Window w, boolean last) throws Exception {
		// The button is found by its localized text and clicked on the event thread; it is
		// disabled while the capture runs.
		AbstractButton b = Gui.button(w, t("ANYWHERE_LOGINPRINTCHECKDLG_BUTTON_TEXT_COLLECT"));
		Gui.edt(() -> b.doClick());
		if (last)
			ok(t("ANYWHERE_LOGINPRINTCHECKDLG_MESSAGE_CONTENT_COLLECT_SUCCESS"));
		// Polls up to 200 times 50 ms, ten seconds, for Capture to be enabled again.
		for (int i = 0; i < 200 && !b.isEnabled(); i++)
			Thread.sleep(50);
	}

	/** A print enrolled by LoginPrintCheckDialog.main (3 captures merged) logs its user in by one check capture. */
	@Test
	void enrolledFingerprintLogsIn() throws Exception {
		// Unique content per run, and the system property points the capture at this file.
		Path finger = Files.writeString(home.resolve("finger.dat"), "ridges " + System.nanoTime());
		System.setProperty("fenvevo.fingerprint.file", finger.toString());
		// Both options on, with the whole Properties restored from the clone in finally.
		Properties p = config(), saved = (Properties) p.clone();
		p.setProperty("SECURE_SERVER", "true");
		p.setProperty("FINGERPRINT_AUTH", "true");
		try {
			CompletableFuture<Object> m = Gui.async(() -> {
				LoginPrintCheckDialog.main(new String[0]);
				return null;
			});
			// The enrolment window is found by its title "show"; three captures are merged into
			// one print.
			LoginPrintCheckDialog e = (LoginPrintCheckDialog) Gui.window("show");
			for (int i = 0; i < 3; i++)
				capture(e, i == 2);
			Gui.get(m);
			StringBuilder hex = new StringBuilder();
			// Each byte becomes two lower-case hex digits, so 10 gives "0a" and -1 gives "ff".
			for (byte b : e.getFinalGetPrint())
				hex.append(String.format("%02x", b));
			String u;
			try (Connection c = sysdba(); Statement st = c.createStatement();
					PreparedStatement ps = c.prepareStatement("select SYS_SET_USER_AUTH_TYPE(upper(?), 'FP', ?)")) {
				u = user(st);
				ps.setString(1, u);
				ps.setString(2, hex.toString());
				ps.execute();
			}
			LoginDialog d = open();
			fill(d, "127.0.0.1", "2003", "osrdb", u, "");
			JComboBox<?> logon = f(d, "dbLogonCombo");
			// Posted from inside the event-thread call, so Gui.edt returns before the window this
			// selection opens, found next by its title.
			Gui.edt(() -> SwingUtilities.invokeLater(() -> logon.setSelectedItem(LoginDialog.strFP)));
			capture(Gui.window(LoginDialog.strFP), true);
			connect(d);
			assertTrue(Gui.get(closed));
			// The dialog is expected to have logged in by fingerprint, not password.
			assertEquals(LoginRegister.LOGINTYPE_FINGERPRINT, d.getLc().getLr().getLoginType());
			d.getLc().release();
		} finally {
			p.clear();
			p.putAll(saved);
			System.clearProperty("fenvevo.fingerprint.file");
		}
	}

	/** A capture that throws (the reader's system information did not load) frees Capture again, so Cancel closes the dialog. */
	@Test
	void failedCaptureLeavesTheDialogClosable() throws Exception {
		LoginPrintCheckDialog e = Gui.edt(() -> new LoginPrintCheckDialog(new JDialog(), "check", true, true));
		Field x = LoginPrintCheckDialog.class.getDeclaredField("systemInformation");
		x.setAccessible(true);
		// With systemInformation null the capture throws, which this test needs.
		x.set(e, null);
		CompletableFuture<Object> m = Gui.async(() -> {
			e.setVisible(true);
			return null;
		});
		// Not last, so no success message is awaited; capture returns once the button is enabled
		// again.
		capture(Gui.window("check"), false);
		assertTrue(Gui.button(e, t("ANYWHERE_LOGINPRINTCHECKDLG_BUTTON_TEXT_COLLECT")).isEnabled());
		Gui.click(e, t("ANYWHERE_LOGINPRINTCHECKDLG_BUTTON_TEXT_CANCEL"));
		Gui.get(m);
		assertFalse(e.isSuccess());
	}

	static Window ssl(LoginDialog d) throws Exception {
		// Posted, not run directly, since the click opens the SSL dialog and this thread must then
		// find it by title.
		SwingUtilities.invokeLater(((JCheckBox) f(d, "sslCheck"))::doClick);
		return Gui.window(t("ANYWHERE_LOGINDIALOG_44"));
	}

	static void set(Object o, String field, Object text) throws Exception {
		((JTextField) f(o, field)).setText(String.valueOf(text));
	}

	/** The file chooser of the button offers the one file and not the other. */
	static void chooser(Window s, String button, String title, String yes, String no) throws Exception {
		// Clicked later for the same reason; the chooser is the first JFileChooser in the window
		// with the given title.
		SwingUtilities.invokeLater(((AbstractButton) f(s, button))::doClick);
		JFileChooser fc = Gui.all(Gui.window(t(title)), JFileChooser.class).get(0);
		// The filter accepts yes and rejects no; the chooser is cancelled afterwards so the SSL
		// dialog stays open.
		assertTrue(fc.getFileFilter().accept(new File(yes)) && !fc.getFileFilter().accept(new File(no)), yes);
		Gui.edt(() -> fc.cancelSelection());
	}

	/** The server refuses these logon properties. */
	static void refused(Properties p, String key, String value) {
		// Only the one property is changed on a clone, so sent is left as it was.
		Properties bad = (Properties) p.clone();
		bad.setProperty(key, value);
		assertThrows(SQLException.class, () -> DriverManager.getConnection("jdbc:oscar://127.0.0.1:2003/osrdb", bad).close(), key);
	}

	/**
	 * The SSL dialog's choices reach the driver's properties; Cancel and Clear drop them. The server takes the client
	 * certificate of the stand-in CA with its key or its wallet, and refuses a wrong key or wallet password or a missing certificate.
	 */
	@Test
	void sslChoicesReachTheDriver() throws Exception {
		// Certificate, key and wallet files under /tmp/fenvevo-pg that the server's certificate
		// authority issued.
		String cert = "/tmp/fenvevo-pg/client.crt", key = "/tmp/fenvevo-pg/client.key", wallet = "/tmp/fenvevo-pg/client.p12";
		Properties p = config();
		p.setProperty("SECURE_SERVER", "true");
		try {
			LoginDialog d = open();
			fill(d, "127.0.0.1", "2003", "osrdb", "SYSDBA", "sysdba");
			Window s = ssl(d);
			// Button 15 cancels the dialog and unchecks the SSL box.
			Gui.click(s, t("ANYWHERE_LOGINSSLDLG_15"));
			Gui.waitClosed(s);
			assertFalse(((JCheckBox) f(d, "sslCheck")).isSelected());
			Window s2 = ssl(d);
			Gui.click(s2, t("ANYWHERE_LOGINSSLDLG_13"));
			// OK with no files chosen shows message 35 and the dialog stays.
			ok(t("ANYWHERE_LOGINSSLDLG_35"));
			chooser(s2, "jbCACert", "ANYWHERE_LOGINSSLDLG_29", "ca.crt", "ca.pem");
			chooser(s2, "jbUserKey", "ANYWHERE_LOGINSSLDLG_25", "u.key", "u.crt");
			Gui.edt(() -> {
				set(s2, "jtfUserCert", cert);
				set(s2, "jtfUserKey", key);
				set(s2, "jpfUserKeyPwd", "clientkey");
				set(s2, "jtfCACert", "/tmp/fenvevo-pg/server.crt");
			});
			Gui.click(s2, t("ANYWHERE_LOGINSSLDLG_13"));
			Gui.waitClosed(s2);
			connect(d);
			assertTrue(Gui.get(closed));
			Properties sent = d.getLc().getP();
			// ssl is "t" and the file style carries certificate, key, key password and root
			// certificate.
			assertEquals("t|SSL_LOAD_STYLE_FILE|" + cert + "|" + key + "|clientkey|/tmp/fenvevo-pg/server.crt", sent.get("ssl") + "|" + sent.get("ssl_load_style") + "|"
					+ sent.get("certfile") + "|" + sent.get("keyfile") + "|" + sent.get("keyfilepwd") + "|" + sent.get("rootfile"));
			ResultSet rs = d.getLc().getConnection().createStatement().executeQuery("select client_dn from pg_stat_ssl where pid = pg_backend_pid()");
			// The server saw the client certificate's subject, /CN=sysdba.
			assertTrue(rs.next() && "/CN=sysdba".equals(rs.getString(1)));
			d.getLc().release();
			// A wrong key password and a missing certificate file must each make the server
			// refuse.
			refused(sent, "keyfilepwd", "kp");
			refused(sent, "certfile", home.resolve("none.crt").toString());

			LoginDialog w = open();
			fill(w, "127.0.0.1", "2003", "osrdb", "SYSDBA", "sysdba");
			Window s3 = ssl(w);
			// Item 0 selects the wallet mode, whose fields are used below.
			Gui.edt(() -> ((JComboBox<?>) f(s3, "jcbWhich")).setSelectedIndex(0));
			chooser(s3, "jbWalletPath", "ANYWHERE_LOGINSSLDLG_19", "w.p12", "w.crt");
			Gui.edt(() -> set(s3, "jtfWalletPath", cert));
			// Button 14 clears the fields; the empty call waits for that on the event thread
			// before the check.
			Gui.click(s3, t("ANYWHERE_LOGINSSLDLG_14"));
			Gui.edt(() -> null);
			assertEquals("", ((JTextField) f(s3, "jtfWalletPath")).getText());
			Gui.edt(() -> {
				set(s3, "jtfWalletPath", wallet);
				set(s3, "jpfWalletPass", "clientwallet");
			});
			Gui.click(s3, t("ANYWHERE_LOGINSSLDLG_13"));
			Gui.waitClosed(s3);
			connect(w);
			Gui.get(closed);
			sent = w.getLc().getP();
			w.getLc().release();
			// In wallet mode no certificate file is sent, so certfile reads null.
			assertEquals("SSL_LOAD_STYLE_OSCARKEYSTORE|" + wallet + "|clientwallet|null", sent.get("ssl_load_style") + "|"
					+ sent.get("OscarKeyStore") + "|" + sent.get("OscarKeyStorePass") + "|" + sent.get("certfile"));
			refused(sent, "OscarKeyStorePass", "wp");
		} finally {
			p.remove("SECURE_SERVER");
		}
	}

	/** With MILITARY_USE on, the connection type chosen first shapes the dialog. */
	@Test
	void connectionTypeShapesTheDialog() throws Throwable {
		List<URL> urls = new ArrayList<URL>();
		// Each class path entry becomes a URL for a loader of its own.
		for (String s : System.getProperty("java.class.path").split(File.pathSeparator))
			urls.add(new File(s).toURI().toURL());
		// LoginDialog reads MILITARY_USE once, as it loads: here its classes load afresh with it on
		try (URLClassLoader cl = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
			// The test class itself is loaded in the new loader so military runs against the fresh
			// classes.
			Method m = Class.forName(LoginDialogTest.class.getName(), true, cl).getDeclaredMethod("military");
			m.setAccessible(true);
			m.invoke(null);
		} catch (InvocationTargetException e) {
			// Unwrapped so an assertion failure inside military is reported as itself.
			throw e.getCause();
		}
	}

	/** Opens the dialog with the connection type of the chooser's item, or cancels the chooser (-1). */
	static LoginDialog choose(int type) throws Exception {
		// Building the dialog opens the connection-type chooser first, so it is built through
		// Gui.async while this thread answers the chooser.
		CompletableFuture<LoginDialog> c = Gui.async(() -> new LoginDialog(null));
		Window w = Gui.window(t("ANYWHERE_LOGINDIALOG_TITLE_CHOOSECONNECTION"));
		JComboBox<?> types = Gui.all(w, JComboBox.class).get(0);
		assertEquals(3, types.getItemCount());
		// For -1 the index is clamped to 0, so a valid item is selected before Cancel is pressed.
		Gui.edt(() -> types.setSelectedIndex(Math.max(type, 0)));
		Gui.click(w, UIManager.getString(type < 0 ? "OptionPane.cancelButtonText" : "OptionPane.okButtonText", w.getLocale()));
		// A cancelled chooser still yields a dialog, returned without being shown.
		return type < 0 ? Gui.get(c) : show(Gui.get(c));
	}

	static void military() throws Exception {
		// This is the fresh loader's configProps, so the original classes keep their settings.
		config().setProperty("MILITARY_USE", "true");
		config().setProperty("MERGE_HGJ", "true"); // these classes started in the home, away from resources/config.xml
		Path host = Files.createDirectories(Path.of(LoginConnection.getInstallHomePath(), "ocommon/host"));
		// One saved service register with the other name SVC.
		Files.writeString(host.resolve("OSCAR10_MILITARY.hst"), "server=[127.0.0.1]\nport=[2003]\ndatabase=[osrdb]\nusername=[SYSDBA]\nanothername=[SVC]\n");

		LoginDialog general = choose(0);
		// Item 0 gives the general type with TCP/IP and a visible address field.
		assertEquals("TCP/IP", ((JComboBox<?>) f(general, "protocolCombo")).getSelectedItem());
		assertTrue(((JComboBox<?>) f(general, "dbAddressText")).isShowing());
		Gui.click(general, t("ANYWHERE_LOGINDIALOG_15"));
		Gui.get(closed);

		LoginDialog service = choose(1);
		JComboBox<?> names = f(service, "anotherNameText");
		assertEquals("SVC", names.getItemAt(0).toString());
		// The service type hides the address and lists saved service names instead.
		assertFalse(((JComboBox<?>) f(service, "dbAddressText")).isShowing());
		connect(service);
		// Connecting with no service chosen shows this message.
		ok("服务名不能为空");
		Gui.edt(() -> {
			names.setSelectedIndex(0);
			((JTextField) f(service, "passwordText")).setText("sysdba");
		});
		connect(service);
		ok(t("LoginDialog.error.notSupportedServer"));
		assertTrue(Gui.get(closed));
		// The URL comes from the SVC register: address, port and database.
		assertEquals("127.0.0.1:2003/osrdb", service.getLc().getLr().getUrl());
		service.getLc().release();
		// Lookups work both ways: from address, port and database to the name, and from the name
		// to the register.
		assertEquals("SVC", LoginDialogUtil.finServiceName("127.0.0.1", "2003", "OSRDB"));
		assertEquals("127.0.0.1", LoginDialogUtil.findRegisterFromConfig("SVC").getServer());

		LoginDialog memory = choose(2);
		JComboBox<?> address = f(memory, "dbAddressText");
		// The memory type fixes the address to its own text and disables the field.
		assertEquals(t("ANYWHERE_LOGINDIALOG_MEMORY_CONNETCION"), address.getSelectedItem().toString());
		assertFalse(address.isEnabled());
		fill(memory, address.getSelectedItem().toString(), "2003", "osrdb", "SYSDBA", "sysdba");
		connect(memory);
		ok(t("LoginDialog.error.notSupportedServer"));
		assertTrue(Gui.get(closed));
		memory.getLc().release();

		LoginDialog none = choose(-1);
		// After a cancelled chooser, display does not show the dialog.
		none.display(null);
		assertFalse(none.isShowing());
		// Both programs are expected to exit with status 0 when their chooser is cancelled.
		for (Class<?> main : List.of(LoginDialog.class, RestoreMain.class))
			assertEquals("exit 0", exitOf(main));
	}

	/** Starts a program's main, cancels its connection-type chooser and answers the exit it asks for. */
	static String exitOf(Class<?> main) throws Exception {
		// Allows every permission but turns System.exit into a SecurityException whose message is
		// "exit" and the status; removed in finally.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			CompletableFuture<Object> run = Gui.async(() -> main.getMethod("main", String[].class).invoke(null, (Object) new String[0]));
			Window w = Gui.window(t("ANYWHERE_LOGINDIALOG_TITLE_CHOOSECONNECTION"));
			Gui.click(w, UIManager.getString("OptionPane.cancelButtonText", w.getLocale()));
			// The exit message is two causes down: the reflective call wraps the
			// SecurityException, and the future wraps that.
			return assertThrows(ExecutionException.class, () -> Gui.get(run)).getCause().getCause().getMessage();
		} finally {
			System.setSecurityManager(null);
		}
	}
}
