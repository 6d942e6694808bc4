package com.fenvevo.anywhere;

import static org.junit.jupiter.api.Assertions.*;

import com.fenvevo.Gui;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * J1-J7: the login program's dialogs driven through their fields and buttons against the database
 * stand-in. The install home (register files) is a temporary one: the program finds it from a
 * working directory named bin.
 */
class LoginDialogTest {
	@TempDir static Path home;
	static String cwd;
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
		Field x = LoginConnection.class.getDeclaredField("configProps");
		x.setAccessible(true);
		return (Properties) x.get(null);
	}

	@BeforeEach
	void inHome() throws Exception {
		LoginConnection.getConfigInfo("MERGE_HGJ"); // resources/config.xml is read from the project first
		Files.createDirectories(home.resolve("ocommon"));
		Files.createDirectories(home.resolve("bin"));
		cwd = System.setProperty("user.dir", home + "/bin");
		LoginDialog.history = true;
	}

	@AfterEach
	void cleanUp() throws Exception {
		System.setProperty("user.dir", cwd);
		for (Window w : Window.getWindows())
			w.dispose();
		try (Connection c = sysdba(); Statement st = c.createStatement()) {
			for (String u : users)
				st.execute("drop schema if exists " + u + " cascade; delete from v_user_login_history where username = upper('" + u
						+ "'); drop role " + u);
		}
		users.clear();
	}

	static Connection sysdba() throws Exception {
		Class.forName("com.fenvevo.Driver");
		return DriverManager.getConnection("jdbc:oscar://127.0.0.1:2003/osrdb", "SYSDBA", "sysdba");
	}

	/** A user of the test's own with password pw. */
	static String user(Statement st) throws Exception {
		String u = "lt" + System.nanoTime() % 1000000000;
		st.execute("create role " + u + " login password 'pw'");
		users.add(u);
		return u;
	}

	/** Shows the dialog as LoginDialog.main does; closed answers isSuccess once it closes. */
	static LoginDialog show(LoginDialog d) throws Exception {
		LoginDialog.setP(new Properties());
		LoginDialog.setWhich("application=anywhere");
		closed = Gui.async(() -> {
			d.setVisible(true);
			return d.isSuccess();
		});
		Gui.window(w -> w == d);
		return d;
	}

	static LoginDialog open() throws Exception {
		return show(Gui.edt(() -> new LoginDialog(null)));
	}

	static void fill(LoginDialog d, String server, String port, String db, String user, String pw) throws Exception {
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
		Window w = Gui.window(x -> x instanceof JDialog && !(x instanceof LoginDialog) && Gui.texts(x).contains(text));
		Gui.click(w, UIManager.getString("OptionPane.okButtonText", w.getLocale()));
		Gui.waitClosed(w);
	}

	/** J1, J2: a login saves the host; the next dialog lists it and picking it fills the fields. */
	@Test
	void loginSavesTheHostAndTheNextDialogListsIt() throws Exception {
		LoginDialog d = open();
		fill(d, "127.0.0.1", "2003", "osrdb", "SYSDBA", "sysdba");
		Gui.shot(d, "LoginDialog");
		connect(d);
		ok(t("LoginDialog.error.notSupportedServer")); // no VALIDDAYS(): told, and the login goes on
		assertTrue(Gui.get(closed));
		LoginConnection lc = d.getLc();
		assertTrue(lc.isConnected());
		assertNotNull(lc.queryAllViewData());
		lc.release();
		assertEquals("server=[127.0.0.1]\nport=[2003]\ndatabase=[osrdb]\nusername=[SYSDBA]\n",
				Files.readString(home.resolve("ocommon/host/OSCAR10.hst")));

		d = open();
		JComboBox<?> address = f(d, "dbAddressText");
		assertEquals(1, address.getItemCount());
		Gui.edt(() -> address.setSelectedIndex(0));
		assertEquals("127.0.0.1|2003|osrdb|SYSDBA", address.getSelectedItem() + "|" + ((JTextField) f(d, "dbPortText")).getText() + "|"
				+ ((JTextField) f(d, "dbText")).getText() + "|" + ((JTextField) f(d, "userNameText")).getText());
		Gui.click(d, t("ANYWHERE_LOGINDIALOG_15"));
		assertFalse(Gui.get(closed));
	}

	/** J1 error paths: each input fault shows its message and the dialog stays. */
	@Test
	void badInputAndWrongPasswordShowTheirMessages() throws Exception {
		LoginDialog d = open();
		String[][] cases = { { "", "2003", "osrdb", "ANYWHERE_LOGINDIALOG_81" }, { "127.0.0.1", "2003", "", "ANYWHERE_LOGINDIALOG_81" },
				{ "db-host", "2003", "osrdb", "ANYWHERE_LOGINDIALOG_IP_81" }, { "127.0.0.1", "0", "osrdb", "ANYWHERE_LOGINDIALOG_84" },
				{ "127.0.0.1", "65536", "osrdb", "ANYWHERE_LOGINDIALOG_84" } };
		for (String[] c : cases) {
			fill(d, c[0], c[1], c[2], "SYSDBA", "sysdba");
			connect(d);
			ok(t(c[3]));
		}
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
			st.execute("create or replace function " + u + ".validdays() returns int language sql as 'select 30'");
		}
		connect(d);
		ok(t("LoginDialog.error.remainValiddays") + "30");
		assertTrue(Gui.get(closed));
		d.getLc().release();
	}
}
