/*
 * Tests the progress dialog with turning gears, the gears and picture panels, and a table's
 * stopEditing. The progress dialogs are made visible asynchronously, because setVisible returns
 * only when they close. The test then finds the window, reads its texts, and either waits for the
 * time-out or closes the window itself. A dialog can be tied to a thread or a process that ends
 * when the dialog is forced shut, and the tests check that the tied work really stops.
 */
package com.fenvevo.pub.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvevo.Gui;
import com.fenvevo.anywhere.UniverLanguage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The gears progress dialog, JOscarTable, TurningGears and JPicturePanel. */
class ComponentTest {
	static String t(String key) {
		return UniverLanguage.getStringInAnywhere(key);
	}

	/** A caller's dialog, as the suite's long operations subclass it. */
	static class Copying extends ProgressDialog {
		Copying() {
			super(null, "Copying files");
		}
	}

	/** Gears, elapsed time and info text show; at the time-out the dialog ends the process and closes. */
	@Test
	void progressDialogTimesOutAndEndsItsProcess() throws Exception {
		// A real long-running process, so the end of the test can see that the dialog killed it.
		Process p = new ProcessBuilder("sleep", "30").start();
		Copying d = Gui.edt(() -> new Copying());
		// Ties the dialog to this process alone with a time-out of 1; the texts are read after 700
		// ms while the dialog is still open, and the dialog then closes by itself.
		d.setForceDisposed(null, p, 1);
		CompletableFuture<Object> shown = Gui.async(() -> {
			d.setVisible(true);
			return null;
		});
		Window w = Gui.window(x -> x == d);
		// This setter may be called from the test thread rather than the event thread.
		d.setInfoTextAreaThreadSafe("3 of 10 files copied");
		Thread.sleep(700);
		String texts = Gui.texts(w);
		// The elapsed-time text ends in the localised seconds word, preceded by a space.
		assertTrue(texts.contains("3 of 10 files copied") && texts.contains(" " + t("HELP_PROGRESSDLG_STRING_SECOND")), texts);
		assertEquals(1, Gui.all(w, TurningGears.class).size());
		Gui.get(shown);
		assertFalse(Gui.edt(() -> d.timerGear.isRunning())); // disposed: its timer stopped
		// The process may take a moment to end, so up to five seconds are allowed before checking
		// that it is gone.
		p.waitFor(5, java.util.concurrent.TimeUnit.SECONDS);
		assertFalse(p.isAlive());
	}

	/** The user's close is refused until enableClose; then a confirmed close stops the worker thread. */
	@Test
	void progressDialogClosesOnConfirmation() throws Exception {
		// The worker only sleeps, and an interrupt ends it, which is how the test sees that a
		// confirmed close stopped it.
		Thread worker = new Thread(() -> {
			try {
				Thread.sleep(30000);
			} catch (InterruptedException e) {
			}
		});
		worker.start();
		Copying d = Gui.edt(() -> new Copying());
		// Tied to this thread with no process and a time-out of 0.
		d.setForceDisposed(worker, null, 0);
		CompletableFuture<Object> shown = Gui.async(() -> {
			d.setVisible(true);
			return null;
		});
		Window w = Gui.window(x -> x == d);
		// Before enableClose, the close request is ignored, which is checked after a pause.
		Gui.close(w);
		Thread.sleep(300);
		assertTrue(d.isShowing());
		d.enableClose();
		Gui.close(w);
		// After enableClose, closing asks for confirmation; Yes ends setVisible, marks the dialog
		// cancelled and stops the worker.
		Gui.window(t("HELP_PROGRESSDLG_CONFIRM_TITLE_TERMINATE_OPERATION"));
		Gui.answer(true);
		Gui.get(shown);
		assertTrue(d.isCanelled());
		worker.join(5000);
		assertFalse(worker.isAlive());
	}

	/** A JPEG decoded and painted at its size; the gears paint their frames. */
	@Test
	void pictureAndGears() throws Exception {
		// A solid red 30 by 20 image encoded as JPEG; JPEG is lossy, so the colour is checked
		// against ranges later.
		BufferedImage red = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = red.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 30, 20);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(red, "jpg", jpeg);
		// The panel decodes the stream and takes the image's own size as its preferred size.
		JPicturePanel pic = Gui.edt(() -> new JPicturePanel(new ByteArrayInputStream(jpeg.toByteArray())));
		assertEquals(new Dimension(30, 20), pic.getPreferredSize());
		TurningGears gears = Gui.edt(() -> new TurningGears(Color.WHITE));
		assertEquals(new Dimension(40, 40), gears.getPreferredSize());
		// Both panels are laid out in a shown frame before they are painted into the test image.
		JFrame f = Gui.edt(() -> {
			JFrame frame = new JFrame("picture");
			frame.getContentPane().setLayout(new java.awt.FlowLayout());
			frame.getContentPane().add(pic);
			frame.getContentPane().add(gears);
			frame.pack();
			frame.setVisible(true);
			return frame;
		});
		Gui.window("picture");
		BufferedImage shot = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		Gui.edt(() -> pic.paint(shot.getGraphics()));
		// Pixel 15,10 lies inside the 30 by 20 picture painted at the origin, so it must be close
		// to red.
		Color c = new Color(shot.getRGB(15, 10));
		assertTrue(c.getRed() > 200 && c.getGreen() < 60, c.toString());
		Gui.edt(() -> gears.paint(shot.getGraphics()));
		assertEquals(new Color(0xe0e0e0), new Color(shot.getRGB(10, 10))); // the placeholder frame
		Gui.edt(f::dispose);
	}

	/** stopEditing puts what is being typed into the table's model. */
	@Test
	void oscarTableStopsEditing() throws Exception {
		JOscarTable table = new JOscarTable(new Object[][] { { "old" } }, new Object[] { "c" });
		// Calling stopEditing while nothing is being edited must have no effect.
		table.stopEditing();
		// On the event thread the cell is edited and stopEditing commits the typed text to the
		// model and ends the edit.
		Gui.edt(() -> {
			table.editCellAt(0, 0);
			((JTextField) table.getEditorComponent()).setText("new");
			table.stopEditing();
		});
		assertFalse(table.isEditing());
		assertEquals("new", table.getModel().getValueAt(0, 0));
	}
}
