/*
 * Builds a throwaway install home in a temporary directory, then runs this class's main in a child
 * JVM whose working directory is <home>/bin and whose SZ_OSCAR_HOME names that home. The home
 * holds admin and agent configs, resources/config.xml with image and html pools, info.ini files,
 * preferences, and jars carrying manifest versions. The child calls the library methods that
 * depend on the install and prints each result as an "@key=value" line. The parent captures that
 * output once in @BeforeAll and parses it into the shared out map. Most tests only assert against
 * that map and the files the child wrote, so they rely on that single run.
 */
package com.fenvevo.anywhere;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.fenvevo.anywhere.db.util.ConfFile;
import com.fenvevo.pub.OsInfo;
import com.fenvevo.pub.ServiceListDialog;
import com.fenvevo.remotectrl.RemoteCtrl;
import com.fenvevo.util.common.AgentConfig;
import com.fenvevo.util.common.BuildVersion;
import com.fenvevo.util.common.Toolskit;
import com.fenvevo.util.db.OscarDbUtil;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.agent.ServiceAgent;

/**
 * Jobs whose files sit in the install home or whose settings come from resources/config.xml: a
 * program started in <home>/bin of a home this test makes, as the suite's programs start.
 */
class InstallHomeTest {
	@TempDir static Path tmp;
	static Path home;
	static final Map<String, String> out = new HashMap<String, String>();
	static String stdout;

	/**
	 * Resolves rel against home and creates missing parent directories, so home must already be
	 * set; writing "" leaves an empty file.
	 */
	static Path write(String rel, String text) throws Exception {
		Path p = home.resolve(rel);
		Files.createDirectories(p.getParent());
		return Files.writeString(p, text);
	}

	/**
	 * The manifest text is "Manifest-Version: 1.0", the given header line and a closing newline;
	 * Manifest drops a last line that lacks its newline.
	 */
	static void jar(String rel, String manifest, String entry) throws Exception {
		// Writing an empty file first creates the parent directories, then the stream below
		// overwrites it with the jar.
		Path p = write(rel, "");
		Manifest mf = new Manifest(new java.io.ByteArrayInputStream(("Manifest-Version: 1.0\n" + manifest + "\n").getBytes()));
		try (JarOutputStream j = new JarOutputStream(new FileOutputStream(p.toFile()), mf)) {
			// The one entry is left with no content; only its name is stored.
			j.putNextEntry(new ZipEntry(entry));
		}
	}

	/**
	 * Binds TCP port 0 to get an ephemeral number, then a UDP socket on the same number, so the
	 * value returned was free for both protocols; both close on return.
	 */
	static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0); DatagramSocket d = new DatagramSocket(s.getLocalPort())) {
			return s.getLocalPort();
		}
	}

	@BeforeAll
	static void runProgramInTheHome() throws Exception {
		// Every write and jar call below resolves against this path, so it must be set first.
		home = tmp.resolve("home");
		// Copies the two conf templates from the project's stubs/home/admin, resolved against the
		// test JVM's working directory, not the child's.
		for (String t : new String[] { "confTemp.xml", "confTemp-en.xml" })
			write("admin/" + t, Files.readString(Path.of("stubs/home/admin", t)));
		// The two paths under [OSRDB] are expected to be rewritten by modifySystemConf into
		// setup/admin/system.conf as paths under <home>/setup/admin.
		write("admin/system.conf", "[OSRDB]\n/h/admin/OSRDB.ctrl\n/h/admin/oscar.conf\n");
		// Port 2010 is what the tests expect back as confPort and in the default DBA register row.
		write("admin/oscar.conf", "PORT=2010\n");
		// Two separate free ports; the ports assertion checks only the address, since the numbers
		// change from run to run.
		write("agent/agent.conf", "AG_MAIN_PORT=" + freePort() + "\nIP_MULTICASTING_PORT=" + freePort() + "\nIP_MULTICASTING_ADDRESS=127.0.0.1\n");
		// MILITARY_USE true is why the host path switches to the _MILITARY register file after the
		// connection-type choice; only APP_TITLE and DBA_DB_INFO are pooled, so SPLASH_LOGO takes
		// the default path.
		write("bin/resources/config.xml", "<config><item key=\"MILITARY_USE\">true</item><item key=\"DEBUG\">true</item>"
				+ "<item key=\"SETUP_CREATE_DB_DATA\">false</item>"
				+ "<imagepool><pool lang=\"en zh_CN\" dir=\"img\"><image key=\"APP_TITLE\" file=\"t.gif\"/></pool></imagepool>"
				+ "<htmlpool><pool lang=\"en\" dir=\"html\"><html key=\"DBA_DB_INFO\" file=\"i.html\"/></pool></htmlpool></config>");
		// EDITION carries a trailing "; note", and the test expects "test", so the comment and
		// spaces around the value must be dropped.
		write("bin/resources/info.ini", "[General]\nlanguage=en\nEDITION=test ; note\n");
		// Empty files at the locations the pooled keys point to.
		write("bin/resources/img/t.gif", "");
		write("bin/resources/html/i.html", "");
		write("bin/dba", "");
		// errormessage.txt holds "en" and the -zh file holds "zh"; after the change to zh_CN the
		// test expects errormessage.txt to hold "zh" and a new errormessage-en.txt to hold "en".
		write("setup/admin/errormessage.txt", "en");
		write("setup/admin/errormessage-zh.txt", "zh");
		write("setup/bin/resources/info.ini", "[General]\nlanguage=en\n");
		// Font Serif size 15 is read back as "Serif,15"; saved.cfg must repeat size 15, style 1,
		// tab 8 and radix 16.
		write("prefs.cfg", "font_name=Serif\nfont_size=15\nfont_style=1\ntabsize=8\nradixConvSet=16\n");
		// Bundle-Version values 7.0.1 and 7.0.2 are expected back, joined, as "7.0.1,7.0.2".
		jar("bin/osrimpexp_obf.jar", "Bundle-Version: 7.0.1", "x");
		jar("bin/lib/oscarJDBC.jar", "Bundle-Version: 7.0.2", "x");
		// The entry name is a class path inside the jar; the output BuildVersion.main prints is
		// checked as a whole line in stdout.
		jar("bin/sync_obf.jar", "Build-Version: build150312 for test", "com/fenvevo/executor/ExportBinlog.class");

		// Same java binary and class path as this JVM, with this class as the main class, so the
		// child runs main below.
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), InstallHomeTest.class.getName()).directory(home.resolve("bin").toFile());
		pb.environment().put("SZ_OSCAR_HOME", home.toString());
		// Output goes to a file, not a pipe, so the child never waits on the parent reading;
		// stderr is merged so failures appear in stdout.
		pb.redirectErrorStream(true).redirectOutput(tmp.resolve("out.txt").toFile());
		Process p = pb.start();
		// Waits up to two minutes; destroyForcibly then ends a child that overran and does nothing
		// to one that has exited.
		boolean ended = p.waitFor(2, java.util.concurrent.TimeUnit.MINUTES);
		p.destroyForcibly();
		stdout = Files.readString(tmp.resolve("out.txt"));
		// If the wait timed out, ended is false and exitValue is never called on a process that
		// may still be alive.
		assertTrue(ended && p.exitValue() == 0, stdout);
		for (String line : stdout.split("\n"))
			if (line.startsWith("@")) out.put(line.substring(1, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
	}

	static void say(String key, Object value) {
		// String concatenation prints a null value as "null".
		System.out.println("@" + key + "=" + value);
	}

	/**
	 * Depth-first search in component order returning the first match, or null; a non-null text is
	 * compared through AbstractButton.getText, so it may only be given for button types.
	 */
	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) return type.cast(k);
			T t = k instanceof Container ? find((Container) k, type, text) : null;
			if (t != null) return t;
		}
		return null;
	}

	/** Chooses the given item of the next dialog's combo and presses its OK button. */
	static void answerNextDialog(int item) {
		// Polls Window.getWindows every 100 ms, up to 100 times (about ten seconds), for a showing
		// JDialog; it must be started before the call that shows the modal dialog, since that call
		// blocks.
		new Thread(() -> {
			for (int i = 0; i < 100; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						// Component changes and the click run on the event thread; the OK label is
						// looked up in the dialog's locale, so it matches the localized button.
						SwingUtilities.invokeLater(() -> {
							find(w, JComboBox.class, null).setSelectedIndex(item);
							find(w, AbstractButton.class, UIManager.getString("OptionPane.okButtonText", w.getLocale())).doClick();
						});
						return;
					}
				}
				try { Thread.sleep(100); } catch (InterruptedException e) { return; }
			}
		}).start();
	}

	static String row(Object o) {
		LoginRegister lr = (LoginRegister) o;
		// Gives server:port/database@username, a space, then the other name; an empty other name
		// leaves a trailing space, as in "localhost:2010/OSRDB@SYSDBA ".
		return lr.getServer() + ":" + lr.getPort() + "/" + lr.getDatabase() + "@" + lr.getUsername() + " " + lr.getAnotherName();
	}

	/** The program run in <home>/bin. */
	public static void main(String[] args) throws Exception {
		// In the child this is expected to be the temporary home; the setup calls below work on
		// its setup subdirectory.
		String home = LoginConnection.getInstallHomePath();
		say("edition", LoginConnection.getConfigInfo("EDITION"));
		say("image", LoginConnection.getImageFilePath("APP_TITLE"));
		say("imageDefault", LoginConnection.getImageFilePath("SPLASH_LOGO"));
		say("html", LoginConnection.getHtmlFilePath("DBA_DB_INFO"));
		say("versions", LoginConnection.toolVersion("osrimpexp") + "," + LoginConnection.jdbcVersion());
		// Prints its own line, not an "@" line; the test looks for it in stdout directly.
		BuildVersion.main(args);
		say("ports", AgentConfig.getAgMainPort() + "," + AgentConfig.getIPMulticastPort() + "," + AgentConfig.getIPMulticastAddress());
		// The instance is made first and discarded; the two getters after it are static.
		Toolskit.getInstance();
		// The second install path entry is cast to String[] and its second element is printed
		// after the part count.
		say("tools", Toolskit.getPartNames().size() + "," + ((String[]) Toolskit.getInstallPaths().get(1))[1]);
		OsInfo.main(args);
		say("linux", OsInfo.isLinux);
		// The system.conf rewrite and both OSRDB.ctrl rewrites run before the language change, and
		// each reads and writes under <home>/setup.
		LoginConnection.modifySystemConf(home + "/setup");
		LoginConnection.modifyOsrdbCtrl(home + "/setup");
		LoginConnection.modifyOsrdbCtrl_V2(home + "/setup");
		LoginConnection.chageLanaguage(home + "/setup", Locale.SIMPLIFIED_CHINESE);
		say("installed", LoginConnection.getInstalledLanguage(home + "/setup"));

		UniverFileProcess ufp = UniverFileProcess.getInstance();
		UniverSystemInfo usi = UniverSystemInfo.getInstance();
		say("hostPath", usi.getHostPath());
		// none.hst does not exist; the expected first row is a default register built from
		// oscar.conf's port.
		say("dba", row(ufp.getDBAConnectionRegister(home + "/none.hst").get(0)));
		ufp.getConfigInfo(home + "/prefs.cfg");
		say("font", usi.getFont().getName() + "," + usi.getFont().getSize());
		ufp.saveConfigInfo(home + "/saved.cfg");
		ufp.writeLog(home + "/logs/a.log", "hello");
		// Started first so the helper can pick item 1 in the chooser this call opens; the test
		// expects the host path to change to the _MILITARY file afterwards.
		answerNextDialog(1);
		LoginDialogChoose.chooseConnectionType(null);
		Vector v = new Vector();
		v.add(new LoginRegister("h1", "2003", "DB1", "U1", false, ""));
		// Saving the register with an empty other name is expected to write
		// "anothername=[h1:DB1:2003]", built from server, database and port.
		ufp.saveConnectionRegister(home + "/svc.hst", v);
		say("service", row(ufp.getConnectionRegister(home + "/svc.hst").get(0)));
		say("militaryHostPath", usi.getHostPath());
		say("confPort", ConfFile.getInstance().getParameterStateByName("NETWORK_CONFIG", "PORT").getValue());
		say("dbs", OscarDbUtil.getAllDbNames());

		// The agent is built with a password and two "name:database" services and closed before
		// exit.
		ServiceAgent agent = new ServiceAgent("pw", "SVC1:OSRDB", "SVC2:TEST");
		say("status", RemoteCtrl.queryServiceStatus("127.0.0.1", "SVC1", null));
		say("found", RemoteCtrl.queryAvailableService());
		// Non-modal, so setVisible returns and the list can be read from this thread.
		ServiceListDialog dlg = new ServiceListDialog((Frame) null, "", false);
		dlg.setVisible(true);
		JList list = find(dlg.getContentPane(), JList.class, null);
		say("listed", list.getModel().getSize() + "," + list.getModel().getElementAt(0) + "," + list.getModel().getElementAt(1));
		// Selection and click run on the event thread and finish before the getters below read the
		// choice.
		SwingUtilities.invokeAndWait(() -> {
			list.setSelectedIndex(1);
			find(dlg.getContentPane(), AbstractButton.class, UniverLanguage.getStringInAnywhere("HELP_SERVICELISTDLG_BUTTON_TEXT_OK")).doClick();
		});
		say("picked", dlg.getSelectedServiceName() + "," + dlg.getSelectedServiceIP() + "," + dlg.getSelectedServiceDBName());
		agent.close();
		// The explicit exit ends the child even with Swing windows open; the parent checks for
		// status 0.
		System.exit(0);
	}

	@Test
	void settingsPoolsLanguageAndVersionsComeFromTheInstall() throws Exception {
		assertEquals("test", out.get("edition"));
		assertEquals(home + "/bin/resources/img/t.gif", out.get("image"));
		// SPLASH_LOGO is in no pool, so the path falls back to resources/images/logosplash.gif
		// under bin.
		assertEquals(home + "/bin/resources/images/logosplash.gif", out.get("imageDefault"));
		assertEquals(home + "/bin/resources/html/i.html", out.get("html"));
		assertEquals("7.0.1,7.0.2", out.get("versions"));
		assertTrue(stdout.contains("\nsync 1.0 build221325 for test\n"), stdout);
		assertTrue(out.get("ports").endsWith(",127.0.0.1"));
		assertEquals("2,dba", out.get("tools"));
		// The child is expected to run on Linux.
		assertEquals("true", out.get("linux"));
		assertEquals("[OSRDB]\n" + home + "/setup/admin/OSRDB.ctrl\n" + home + "/setup/admin/oscar.conf\n",
				Files.readString(home.resolve("setup/admin/system.conf")));
		assertEquals("zh", Files.readString(home.resolve("setup/admin/errormessage.txt")));
		assertEquals("en", Files.readString(home.resolve("setup/admin/errormessage-en.txt")));
		assertEquals(Locale.SIMPLIFIED_CHINESE.toString(), out.get("installed"));
		assertTrue(Files.readString(home.resolve("setup/bin/resources/info.ini")).contains("language=zh_CN\n"));
	}

	/** A start in the project root reads the shipped settings; a language change is written to the stand-in home's info.ini. */
	@Test
	void shippedSettingsAndStandInHomeServe() throws Exception {
		// No working directory is set, so this child starts in the project root and reads the
		// project's own settings.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				LoginConnection.class.getName()).redirectErrorStream(true).start();
		String s = new String(p.getInputStream().readAllBytes());
		assertTrue(p.waitFor() == 0 && !s.contains("failed to initialize"), s);
		Path h = tmp.resolve("standIn");
		Files.createDirectories(h.resolve("bin/resources"));
		// A copy of the project's info.ini, so the language change below does not alter the
		// shipped file.
		Files.copy(Path.of("stubs/home/bin/resources/info.ini"), h.resolve("bin/resources/info.ini"));
		LoginConnection.chageLanaguage(h.toString(), Locale.UK);
		assertEquals(Locale.UK, LoginConnection.getInstalledLanguage(h.toString()));
	}

	@Test
	void registersPreferencesAndLogLiveInTheInstall() throws Exception {
		assertEquals(home + "/ocommon/host/OSCAR10.hst", out.get("hostPath"));
		// The trailing space is the empty other name.
		assertEquals("localhost:2010/OSRDB@SYSDBA ", out.get("dba"));
		assertEquals("Serif,15", out.get("font"));
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(home + "/saved.cfg")) {
			saved.load(in);
		}
		assertEquals("15|1|8|16", saved.get("font_size") + "|" + saved.get("font_style") + "|" + saved.get("tabsize") + "|" + saved.get("radixConvSet"));
		assertEquals("hello\n", Files.readString(home.resolve("logs/a.log")));
		assertTrue(Files.readString(home.resolve("svc.hst")).endsWith("anothername=[h1:DB1:2003]\n"));
		assertEquals("h1:2003/DB1@U1 h1:DB1:2003", out.get("service"));
		// Read after the connection-type choice in main; hostPath was read before it.
		assertEquals(home + "/ocommon/host/OSCAR10_MILITARY.hst", out.get("militaryHostPath"));
	}

	@Test
	void installConfAndDatabaseListAreTheHomes() {
		assertEquals("2010", out.get("confPort"));
		// The one database name is the section header of the home's admin/system.conf.
		assertEquals("[OSRDB]", out.get("dbs"));
	}

	@Test
	void discoveryAtTheConfiguredAddressListsTheAgentsServices() {
		assertEquals(String.valueOf(RemoteCtrl.SM_SERVICE_STOPPED), out.get("status"));
		// Each service appears as name(address)[database], in the order the agent was given them.
		assertEquals("[SVC1(127.0.0.1)[OSRDB], SVC2(127.0.0.1)[TEST]]", out.get("found"));
		assertEquals("2,SVC1(127.0.0.1)[OSRDB],SVC2(127.0.0.1)[TEST]", out.get("listed"));
		assertEquals("SVC2,127.0.0.1,TEST", out.get("picked"));
	}
}
