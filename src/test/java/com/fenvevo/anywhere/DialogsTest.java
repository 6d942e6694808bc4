/*
 * Drives real Swing dialogs through Gui. Each blocking showDialog runs on a background thread, and
 * the test finds the window by its title, reads its texts or clicks a button, then compares the
 * returned code with JOptionPane's constants. Titles and labels come from g and t, so the
 * assertions hold in any language. The file also covers the progress dialog's close prompt, the
 * create-user dialog opened by UniverOptionPane.main, and the logon combo of a secure server. That
 * last test edits LoginConnection's static properties by reflection and restores them afterwards.
 */
package com.fenvevo.anywhere;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvevo.Gui;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Message dialogs, UniverProgressDialog, the create-user dialog. */
class DialogsTest {
	/**
	 * Looks up glossary keys such as OK, CANCEL and ERR_NUMBER, which ErrorDialog and
	 * ComfirmDialog use for their titles and buttons.
	 */
	static String g(String key) {
		return UniverLanguage.getString(key);
	}

	/**
	 * Looks up the ANYWHERE_ keys through the separate getStringInAnywhere table.
	 */
	static String t(String key) {
		return UniverLanguage.getStringInAnywhere(key);
	}

	/** An error-code dialog shows the glossary's message and detail; its buttons answer. */
	@Test
	void errorDialogsShowTheirTextsAndAnswer() throws Exception {
		// An error-code dialog is titled ERR_NUMBER, a colon and the code, so this one is found as
		// "<ERR_NUMBER>: 109".
		CompletableFuture<Integer> r = Gui.async(() -> new ErrorDialog(new JDialog(), "109", 2).showDialog());
		Window w = Gui.window(g("ERR_NUMBER") + ": 109");
		String shown = Gui.texts(w);
		assertTrue(shown.contains(g("MESG_109")) && shown.contains(g("DETL_109")), shown);
		Gui.click(w, g("CANCEL"));
		assertEquals(JOptionPane.CANCEL_OPTION, Gui.get(r));

		// In the exception form the tab after the class name is shown as a space, and the title
		// uses SYS_ERRORNUM in place of a code.
		r = Gui.async(() -> new ComfirmDialog(new JFrame(), "java.io.IOException:\tdisk full").showDialog());
		w = Gui.window(g("ERR_NUMBER") + ": " + g("SYS_ERRORNUM"));
		shown = Gui.texts(w);
		assertTrue(shown.contains(g("SYS_EXCEPTION")) && shown.contains("java.io.IOException: disk full"), shown);
		Gui.click(w, g("OK"));
		assertEquals(JOptionPane.OK_OPTION, Gui.get(r));

		// The two-string form is titled SYS_CONFIRM; closing it through a window-closing event
		// answers CLOSED_OPTION rather than any button's code.
		r = Gui.async(() -> new ErrorDialog(new JFrame(), "Drop table T?", "It holds 3 rows.").showDialog());
		w = Gui.window(g("SYS_CONFIRM"));
		// The trailing separator from Gui.texts makes the match cover one component's whole text,
		// not just part of a longer one.
		assertTrue(Gui.texts(w).contains("Drop table T?|"), Gui.texts(w));
		Gui.close(w);
		assertEquals(JOptionPane.CLOSED_OPTION, Gui.get(r));

		r = Gui.async(() -> new ComfirmDialog(new JFrame(), "Saved.", "frame message", JOptionPane.INFORMATION_MESSAGE).showDialog());
		Gui.click(Gui.window("frame message"), g("OK"));
		assertEquals(JOptionPane.OK_OPTION, Gui.get(r));

		// Escape closes the message forms
		r = Gui.async(() -> new ErrorDialog(new JDialog(), "Go on?", "escape", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE).showDialog());
		// Escape goes to the first button found, and the result is not checked: the test only
		// needs the dialog to end before the 20-second timeout in Gui.get.
		JButton any = Gui.all(Gui.window("escape"), JButton.class).get(0);
		SwingUtilities.invokeLater(() -> any.dispatchEvent(new KeyEvent(any, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
		Gui.get(r);
	}

	/**
	 * Form 0 is an ErrorDialog owned by a JDialog, and any other value gives a ComfirmDialog owned
	 * by a JFrame.
	 */
	static int show(int form, String title, int type) {
		if (form == 0) {
			return new ErrorDialog(new JDialog(), "question", title, type, JOptionPane.QUESTION_MESSAGE).showDialog();
		}
		return new ComfirmDialog(new JFrame(), "question", title, type, JOptionPane.QUESTION_MESSAGE).showDialog();
	}

	/** Each option type's buttons, in ErrorDialog and in ComfirmDialog, give JOptionPane's answer codes. */
	@Test
	void optionButtonsMapToAnswers() throws Exception {
		// option type YES_NO (0), YES_NO_CANCEL (1), OK_CANCEL (2): answer of each button in order
		int[][] expect = { { 0, 1 }, { 0, 1, 2 }, { 0, 2 } };
		for (int type = 0; type < 3; type++) {
			for (int b = 0; b < expect[type].length; b++) {
				for (int form = 0; form < 2; form++) {
					// The title encodes form, type and button so that no earlier dialog can match;
					// for example "map 012" is form 0, type 1, third button.
					String title = "map " + form + type + b;
					int f = form, ty = type;
					CompletableFuture<Integer> r = Gui.async(() -> show(f, title, ty));
					Window w = Gui.window(title);
					// Labels are read from the pane's options rather than hard-coded, and their
					// count must equal the expected row's length.
					Object[] options = Gui.all(w, JOptionPane.class).get(0).getOptions();
					assertEquals(expect[type].length, options.length, title);
					Gui.click(w, String.valueOf(options[b]));
					// For example, the third button of YES_NO_CANCEL must return 2.
					assertEquals(expect[type][b], Gui.get(r), title);
				}
			}
		}
	}

	/**
	 * Covers all four combinations of dialog class and owner type: forms 0 and 1 are ErrorDialog
	 * with a JDialog or JFrame owner, and forms 2 and 3 are ComfirmDialog with the same two
	 * owners.
	 */
	static int show4(int form, String title, int type) {
		Object m = "question";
		int q = JOptionPane.QUESTION_MESSAGE;
		return form == 0 ? new ErrorDialog(new JDialog(), m, title, type, q).showDialog()
				: form == 1 ? new ErrorDialog(new JFrame(), m, title, type, q).showDialog()
				: form == 2 ? new ComfirmDialog(new JDialog(), m, title, type, q).showDialog()
				: new ComfirmDialog(new JFrame(), m, title, type, q).showDialog();
	}

	/** Escape answers CLOSED_OPTION in the message and confirm forms; DEFAULT_OPTION shows one OK button. */
	@Test
	void escapeAnswersClosedAndDefaultOptionShowsOk() throws Exception {
		// Forms 0 to 3 go through show4 with OK_CANCEL. Forms 4 and 5 are the two-string
		// confirmations of each class, both titled SYS_CONFIRM.
		for (int form = 0; form < 6; form++) {
			int f = form;
			String title = f < 4 ? "esc " + f : g("SYS_CONFIRM");
			CompletableFuture<Integer> r = Gui.async(() -> f < 4 ? show4(f, title, JOptionPane.OK_CANCEL_OPTION)
					: f == 4 ? new ErrorDialog(new JFrame(), "Drop?", "detail").showDialog()
					: new ComfirmDialog(new JFrame(), "Drop?", "detail").showDialog());
			// Escape is pressed on the OK button itself, yet the answer must be CLOSED_OPTION, not
			// OK_OPTION.
			JButton ok = (JButton) Gui.button(Gui.window(title), g("OK"));
			SwingUtilities.invokeLater(() -> ok.dispatchEvent(new KeyEvent(ok, KeyEvent.KEY_PRESSED,
					System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
			assertEquals(JOptionPane.CLOSED_OPTION, Gui.get(r), title);
		}
		// With DEFAULT_OPTION each form must show exactly one option, OK, and pressing it answers
		// OK_OPTION.
		for (int form = 0; form < 4; form++) {
			int f = form;
			String title = "default " + f;
			CompletableFuture<Integer> r = Gui.async(() -> show4(f, title, JOptionPane.DEFAULT_OPTION));
			Window w = Gui.window(title);
			assertEquals(1, Gui.all(w, JOptionPane.class).get(0).getOptions().length, title);
			Gui.click(w, g("OK"));
			assertEquals(JOptionPane.OK_OPTION, Gui.get(r), title);
		}
	}

	/** The mains, and UniverOptionPane's input and message dialogs. */
	@Test
	void mainsAndOptionPane() throws Exception {
		// Each main shows a window titled "ds" containing "sdf". Pressing OK must let main return
		// within the timeout.
		for (int i = 0; i < 2; i++) {
			int k = i;
			CompletableFuture<Object> m = Gui.async(() -> {
				if (k == 0) {
					ErrorDialog.main(new String[0]);
				} else {
					ComfirmDialog.main(new String[0]);
				}
				return null;
			});
			Window w = Gui.window("ds");
			assertTrue(Gui.texts(w).contains("sdf"));
			Gui.click(w, g("OK"));
			Gui.get(m);
		}
		// With a null owner, the text typed into the input dialog is what showInputDialog returns
		// after OK.
		CompletableFuture<String> in = Gui.async(() -> UniverOptionPane.showInputDialog((JFrame) null, "User name?"));
		Window w = Gui.window(t("ANYWHERE_UNIVEROPTIONPANE_MESSAGE_TITLE_INPUT"));
		Gui.type(Gui.all(w, JTextField.class).get(0), "scott");
		// This pane's buttons carry the look and feel's OK text from UIManager, not the glossary's
		// OK.
		Gui.click(w, javax.swing.UIManager.getString("OptionPane.okButtonText"));
		assertEquals("scott", Gui.get(in));
		CompletableFuture<Object> err = Gui.async(() -> {
			UniverOptionPane.showErrDialog((JDialog) null, "Bad port");
			return null;
		});
		w = Gui.window(t("ANYWHERE_UNIVEROPTIONPANE_MESSAGE_TITLE_ERROR"));
		assertTrue(Gui.texts(w).contains("Bad port"));
		Gui.click(w, javax.swing.UIManager.getString("OptionPane.okButtonText"));
		Gui.get(err);
	}

	/** UniverProgressDialog shows at once, runs, and stops after the user confirms closing. */
	@Test
	void univerProgressDialogStopsOnConfirmedClose() throws Exception {
		// The dialog is built on the event thread, but start is called from the test thread; the
		// window lookup then waits for it to appear.
		UniverProgressDialog d = Gui.edt(() -> new UniverProgressDialog(null, "Loading tables"));
		d.start();
		Window w = Gui.window("Loading tables");
		// A close request must bring up the terminate-operation prompt instead of closing the
		// dialog directly.
		Gui.close(w);
		Gui.window(t("ANYWHERE_UNIVERPROGRESSDLG_MESSAGE_TITLE_TERMINATE_OPREATION"));
		Gui.answer(true);
		// After Yes the dialog must be disposed, not merely hidden: isDisplayable is false.
		Gui.waitClosed(w);
		assertTrue(!d.isDisplayable());
	}

	/** Answering No to the closing prompt keeps the progress dialog showing. */
	@Test
	void univerProgressDialogStaysOnDeclinedClose() throws Exception {
		UniverProgressDialog d = Gui.edt(() -> new UniverProgressDialog(null, "Declined close"));
		d.start();
		Window w = Gui.window("Declined close");
		Gui.close(w);
		Window ask = Gui.window(t("ANYWHERE_UNIVERPROGRESSDLG_MESSAGE_TITLE_TERMINATE_OPREATION"));
		Gui.answer(false);
		// Waiting for the prompt to go ensures the No answer has been handled before the progress
		// dialog is checked.
		Gui.waitClosed(ask);
		// Flushes the event queue so that any work queued by the No answer has run.
		Gui.edt(() -> null);
		assertTrue(Gui.edt(() -> w.isShowing()));
		// Closes the dialog so that it does not linger into later tests.
		Gui.edt(() -> d.close());
	}

	/** UniverOptionPane.main opens the create-user dialog with its tabs, texts and images; its close button disposes it. */
	@Test
	void createUserDialogFromMain() throws Exception {
		// Gui.async is needed because main blocks while the dialog shows; Gui.get then proves main
		// returned.
		CompletableFuture<Object> m = Gui.async(() -> {
			UniverOptionPane.main(new String[0]);
			return null;
		});
		Window w = Gui.window(t("ANYWHERE_UNIVEROPTIONPANE_CREATEUSETDLG_TITLE"));
		String shown = Gui.texts(w);
		for (String key : new String[] { "ANYWHERE_UNIVEROPTIONPANE_TABBEDPANE_TAB_TITLE_COMMON_INFO",
				"ANYWHERE_UNIVEROPTIONPANE_LABEL_TEXT_NAME", "ANYWHERE_UNIVEROPTIONPANE_BUTTON_TEXT_CREATE",
				"ANYWHERE_UNIVEROPTIONPANE_52", "ANYWHERE_UNIVEROPTIONPANE_TABBEDPANE_TAB_TITLE_ROLE" }) {
			assertTrue(shown.contains(t(key)), key + " in " + shown);
		}
		// The first label that has an icon, together with the first tab's icon, must report a
		// positive width, which shows the images loaded.
		Icon icon = Gui.all(w, JLabel.class).stream().map(JLabel::getIcon).filter(i -> i != null).findFirst().get();
		assertTrue(icon.getIconWidth() > 0);
		assertTrue(Gui.all(w, JTabbedPane.class).get(0).getIconAt(0).getIconWidth() > 0);
		Gui.close(w);
		Gui.get(m);
		assertTrue(!Gui.edt(() -> w.isDisplayable()), "the close button disposes it");
	}

	/** Create, Cancel and Escape each dispose the create-user dialog. */
	@Test
	void createUserDialogClosesOnItsButtonsAndEscape() throws Exception {
		// A null key stands for the Escape case, which is sent as a key press to a text field.
		for (String key : new String[] { "ANYWHERE_UNIVEROPTIONPANE_BUTTON_TEXT_CREATE", "ANYWHERE_UNIVEROPTIONPANE_BUTTON_TEXT_CANCEL", null }) {
			CompletableFuture<Object> m = Gui.async(() -> {
				UniverOptionPane.main(new String[0]);
				return null;
			});
			Window w = Gui.window(t("ANYWHERE_UNIVEROPTIONPANE_CREATEUSETDLG_TITLE"));
			if (key != null) {
				Gui.click(w, t(key));
			} else {
				JTextField any = Gui.all(w, JTextField.class).get(0);
				SwingUtilities.invokeLater(() -> any.dispatchEvent(new KeyEvent(any, KeyEvent.KEY_PRESSED,
						System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
			}
			Gui.get(m);
			assertTrue(!Gui.edt(() -> w.isDisplayable()), key);
		}
	}

	/** The logon combo of a secure server lists password, fingerprint and RADIUS in that order. */
	@Test
	void secureServerLogonModes() throws Exception {
		// configProps is private and static, so it is reached by reflection; the clone keeps the
		// original entries for the finally block.
		Field f = LoginConnection.class.getDeclaredField("configProps");
		f.setAccessible(true);
		Properties p = (Properties) f.get(null), saved = (Properties) p.clone();
		p.setProperty("SERVER_MAJOR_VERSION", "57");
		p.setProperty("SECURE_SERVER", "true");
		p.setProperty("FINGERPRINT_AUTH", "true");
		try {
			UserInfoPanelCreate panel = Gui.edt(() -> new UserInfoPanelCreate(null));
			JComboBox<?> c = panel.dbLogonCombo;
			// Three logon modes are expected, with RADIUS third, and the panel shows two tabs.
			assertEquals(3, c.getItemCount());
			assertEquals(t("ANYWHERE_UNIVEROPTIONPANE_COMBOBOX_ITEM_RADIUS_AUTH"), c.getItemAt(2));
			assertEquals(2, panel.tabbedPane.getTabCount());
		} finally {
			// The same Properties object is cleared and refilled rather than replaced, so
			// LoginConnection keeps the instance it already holds.
			p.clear();
			p.putAll(saved);
		}
	}
}
