/*
 * Tests the util.gui components: a progress dialog that polls an OscarProgress task, a splash
 * dialog tied to an operation thread, a date chooser built on the JIDE date model, a border button
 * factory and a separator. A dialog's start call does not return until the dialog ends, so it runs
 * asynchronously while the test finds the window, watches its controls, and clicks or closes it.
 * until checks a condition every 50 ms, for up to about five seconds, and then asserts it.
 */
package com.fenvevo.util.gui.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvevo.Gui;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.util.entity.OscarProgress;
import com.jidesoft.combobox.DefaultDateModel;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

/** ProgressDialog and SplashBufferDialog, DateChooser, ButtonFactory and JSeparatorEx. */
class ComponentsTest {
	static String t(String key) {
		return UniverLanguage.getStringInAnywhere(key);
	}

	static void until(java.util.function.BooleanSupplier ok) throws Exception {
		for (int i = 0; i < 100 && !ok.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(ok.getAsBoolean());
	}

	static JFrame owner() {
		JFrame f = new JFrame();
		f.setBounds(0, 0, 800, 600); // start() centres on its owner
		return f;
	}

	/** The dialog follows the task's percent to 100, then its button closes it as complete. */
	@Test
	void progressDialogFollowsTheTask() throws Exception {
		OscarProgress task = new OscarProgress();
		// The dialog is built on the event thread, and start returns the option that ended it.
		ProgressDialog d = Gui.edt(() -> new ProgressDialog(owner(), task));
		CompletableFuture<Integer> r = Gui.async(d::start);
		Window w = Gui.window(t("util.gui.ProgressDialog.title"));
		// The dialog's first button is disabled until the task reaches 100 percent.
		JButton button = Gui.all(w, JButton.class).get(0);
		assertFalse(button.isEnabled());
		JProgressBar bar = Gui.all(w, JProgressBar.class).get(0);
		// The bar follows the task only on its next poll, so the value is waited for rather than
		// read at once.
		task.setPercent(40);
		until(() -> bar.getValue() == 40);
		assertTrue(Gui.texts(w).contains(t("util.gui.ProgressDialog.progressLabel")));
		task.setPercent(100);
		until(() -> button.isEnabled());
		// At 100 percent, the total elapsed-time label shows and the button becomes the complete
		// button.
		assertTrue(Gui.texts(w).contains(t("util.gui.ProgressDialog.consumeTitleLabel.sum")));
		Gui.click(w, t("util.gui.ProgressDialog.functionButton.complete"));
		assertEquals(ProgressDialog.OPTION_COMPLETE, Gui.get(r));
	}

	/** Closing a running dialog asks; Yes cancels. The main's dialog ends the same way. */
	@Test
	void progressDialogCancelAndMain() throws Exception {
		OscarProgress task = new OscarProgress();
		// At 10 percent the task is still running, so closing the window asks for confirmation
		// instead of ending the dialog.
		task.setPercent(10);
		ProgressDialog d = Gui.edt(() -> new ProgressDialog(new JFrame(), task));
		CompletableFuture<Integer> r = Gui.async(d::start);
		Window w = Gui.window(t("util.gui.ProgressDialog.title"));
		Gui.close(w);
		Gui.window(t("util.gui.ProgressDialog.confirm.cancel.title"));
		// No keeps the dialog open; the later Yes makes start return OPTION_CANCEL.
		Gui.answer(false);
		Thread.sleep(300);
		assertTrue(w.isShowing());
		Gui.close(w);
		Gui.window(t("util.gui.ProgressDialog.confirm.cancel.title"));
		Gui.answer(true);
		assertEquals(ProgressDialog.OPTION_CANCEL, Gui.get(r));

		CompletableFuture<Object> m = Gui.async(() -> {
			ProgressDialog.main(new String[0]);
			return null;
		});
		w = Gui.window(t("util.gui.ProgressDialog.title"));
		// main's dialog shows an indeterminate bar.
		assertTrue(Gui.all(w, JProgressBar.class).get(0).isIndeterminate());
		Gui.close(w);
		Gui.window(t("util.gui.ProgressDialog.confirm.cancel.title"));
		Gui.answer(true);
		Gui.get(m);
	}

	/** A dialog whose progress is set to null afterwards polls without failing. */
	@Test
	void progressDialogWithItsProgressSetToNull() throws Exception {
		// An exception thrown on another thread reaches only the default handler, so the handler
		// records it, and the old handler is restored in finally.
		Throwable[] thrown = { null };
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
		try {
			ProgressDialog d = Gui.edt(() -> new ProgressDialog(owner(), false, new OscarProgress()));
			Gui.edt(() -> {
				// Clearing the progress before start checks that polling copes when there is no
				// task.
				d.setProgress(null);
				d.start();
			});
			Thread.sleep(300);
			// start returned inside the event-thread call, so this dialog does not wait and has to
			// be closed with end.
			Gui.edt(d::end);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
		assertEquals(null, thrown[0]);
	}

	/** The splash dialog waits for its operation; a confirmed close interrupts the operation. */
	@Test
	void splashBufferDialog() throws Exception {
		SplashBufferDialog d = Gui.edt(() -> new SplashBufferDialog(owner()));
		// The one-element array lets the operation thread report back to the test thread.
		boolean[] interrupted = { false };
		Thread op = new Thread(() -> {
			try {
				Thread.sleep(30000);
			} catch (InterruptedException e) {
				interrupted[0] = true;
			}
		});
		op.start();
		// Tying the operation to the dialog lets a confirmed close interrupt it.
		d.setOperationThread(op);
		CompletableFuture<Object> r = Gui.async(() -> {
			d.start();
			return null;
		});
		Window w = Gui.window(x -> x == d);
		assertTrue(Gui.all(w, JProgressBar.class).get(0).isIndeterminate());
		Gui.close(w);
		Gui.window(t("util.gui.SplashBufferDialog.confirm.cancel.title"));
		Gui.answer(true);
		Gui.get(r);
		op.join(5000);
		assertTrue(interrupted[0]);

		// A dialog with no operation thread is closed by end, called here from the test thread,
		// and start then returns.
		SplashBufferDialog done = Gui.edt(() -> new SplashBufferDialog(owner()));
		r = Gui.async(() -> {
			done.start();
			return null;
		});
		Gui.window(x -> x == done);
		done.end(); // the operation finished
		Gui.get(r);
	}

	/**
	 * Returns the button labelled n in the window that shows n, which is the open date popup.
	 */
	static AbstractButton day(int n) throws Exception {
		return Gui.button(Gui.windowWith(String.valueOf(n)), String.valueOf(n));
	}

	/** In the main's window the user picks a day from the popup and types a date. */
	@Test
	void dateChooserMain() throws Exception {
		Gui.edt(() -> DateChooser.main(new String[0]));
		Window f = Gui.window("DateChooser Demo");
		DateChooser from = Gui.all(f, DateChooser.class).get(0);
		// Opening the popup and clicking 15 sets the chooser's date to day 15 of the month shown.
		Gui.edt(() -> from.getPopupButton().doClick());
		AbstractButton d15 = day(15);
		Gui.edt(() -> d15.doClick());
		Calendar c = Calendar.getInstance();
		c.setTime(from.getDate());
		assertEquals(15, c.get(Calendar.DAY_OF_MONTH));
		JTextField field = Gui.all(from, JTextField.class).get(0);
		// The text field shows the date with its time, in yyyy-MM-dd HH:mm:ss form.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(from.getDate()), field.getText());
		Gui.edt(() -> {
			// postActionEvent commits the typed text as pressing Enter would, and the leap day
			// typed here must parse.
			field.setText("2024-02-29 10:20:30");
			field.postActionEvent();
		});
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-02-29 10:20:30"), from.getDate());
		// Turning the time display off reformats the field to the date part only.
		Gui.edt(() -> from.setTimeDisplayed(false));
		assertEquals("2024-02-29", field.getText());
		Gui.edt(f::dispose);
	}

	/** A chooser given a model works with that model: the caller's time format reaches the popup. */
	@Test
	void dateChooserKeepsTheGivenModel() throws Exception {
		DefaultDateModel model = new DefaultDateModel();
		JFrame f = Gui.edt(() -> {
			DateChooser chooser = new DateChooser(model);
			// The format is set after the chooser is built, and the popup's time spinner still
			// shows it, so the chooser uses this model itself.
			model.setTimeFormat("HH:mm");
			JFrame frame = new JFrame("model");
			frame.getContentPane().add(chooser);
			frame.pack();
			frame.setVisible(true);
			chooser.getPopupButton().doClick();
			return frame;
		});
		// The popup is found by its Today text, and its first spinner edits the time.
		JSpinner time = Gui.all(Gui.windowWith("Today"), JSpinner.class).get(0);
		assertEquals("HH:mm", ((JSpinner.DateEditor) time.getEditor()).getFormat().toPattern());
		Gui.edt(f::dispose);
	}

	/** The factory's border buttons and the vertical grey separator. */
	@Test
	void buttonFactoryAndSeparator() {
		// DEBUG_TOOLBAR_BORDER gives insets of 7 at top and bottom and 10 at left and right.
		JButton b = ButtonFactory.createBorderButton(ButtonFactory.DEBUG_TOOLBAR_BORDER);
		assertEquals(new Insets(7, 10, 7, 10), b.getInsets());
		JSeparatorEx s = new JSeparatorEx();
		// A new JSeparatorEx is vertical and drawn in the grey 184,184,184.
		assertEquals(SwingConstants.VERTICAL, s.getOrientation());
		assertEquals(new Color(184, 184, 184), s.getForeground());
	}
}
