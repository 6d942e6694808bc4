package com.fenvevo.bkrs.frame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvevo.Gui;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.bkrs.command.CommandUtil;
import com.fenvevo.bkrs.command.StandInDb;
import com.fenvevo.bkrs.panel.LogPanel;
import com.fenvevo.help.ContextHelp;
import com.jidesoft.swing.CheckBoxTree;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RestoreMainFrameTest {
	private RestoreMainFrame frame;

	@AfterEach
	void close() throws Exception {
		Gui.edt(() -> frame.dispose());
	}

	private void open(String database) throws Exception {
		frame = Gui.edt(() -> new RestoreMainFrame(StandInDb.REGISTER, database, null, "RestoreMain", new ContextHelp()));
		Gui.edt(() -> frame.setVisible(true));
	}

	private static String text(String key) {
		return UniverLanguage.getStringInAnywhere(key);
	}

	/** Chooses the backup file in the file dialog the Browse button opens. */
	private void choose(File file) throws Exception {
		Gui.click(frame, text("DBA_BKRS_PARAMETER_6"));
		JFileChooser chooser = Gui.all(Gui.window(w -> !Gui.all(w, JFileChooser.class).isEmpty()), JFileChooser.class).get(0);
		Gui.edt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** Waits for the error dialog with this message and closes it. */
	private static void error(String key) throws Exception {
		Window w = Gui.window(x -> Gui.texts(x).contains(text(key)));
		Gui.close(w);
		Gui.waitClosed(w);
	}

	/**
	 * A full backup of a database made by osrexp is listed, and restored at full level into the database the
	 * schema was dropped from; the log tab shows it. A table restored with "Delete table data" gets its rows back in
	 * place of those there, its serial column's sequence kept.
	 */
	@Test
	void restoreFullBackupFile(@TempDir Path dir) throws Exception {
		String database = "rs" + System.nanoTime();
		String schema = "RS" + System.nanoTime();
		String args = StandInDb.ARGS.replace("-dosrdb", "-d" + database);
		File file = new File(dir.toFile(), "r.osr");
		StandInDb.sql("CREATE DATABASE " + database);
		try {
			StandInDb.sql(database, "CREATE SCHEMA " + schema + "; CREATE TABLE " + schema + ".T1(a int, id serial); INSERT INTO "
					+ schema + ".T1 VALUES (1),(2)");
			CommandUtil backup = new CommandUtil(new CountDownLatch(1));
			backup.setPassword("");
			backup.backup(args + "level=full file=" + file, new LogPanel(null));
			StandInDb.sql(database, "DROP SCHEMA " + schema + " CASCADE");

			open(database);
			choose(file);
			CheckBoxTree tree = null;
			for (int i = 0; i < 200 && tree == null; i++) {
				Thread.sleep(50);
				tree = Gui.all(frame, CheckBoxTree.class).stream().findFirst().orElse(null);
			}
			TreeModel m = tree.getModel();
			Object schemaNode = m.getChild(m.getRoot(), 0);
			assertEquals(schema + "/T1", schemaNode + "/" + m.getChild(schemaNode, 0));

			Gui.edt(() -> Gui.button(frame, text("DBA_BKRS_LEVEL_FULL")).doClick());
			Gui.click(frame, text("DBA_BKRS_BUTTON_RESTORE"));
			for (int i = 0; i < 200 && !Gui.texts(frame.logPanel).contains("restore finished"); i++) {
				Thread.sleep(50);
			}
			String log = Gui.texts(frame.logPanel);
			assertTrue(log.contains("[LOG]: import TABLE DATA " + schema + ".T1") && !log.contains("[ERROR]"), log);
			assertEquals(1, frame.tabbedPane.getSelectedIndex());
			assertEquals(2, ((Number) StandInDb.first(database, "SELECT count(*) FROM " + schema + ".T1")).intValue());

			StandInDb.sql(database, "INSERT INTO " + schema + ".T1 VALUES (3)");
			CommandUtil restore = new CommandUtil(new CountDownLatch(1));
			restore.setPassword("");
			restore.restore(args + "file=" + file + " level=table table=\\(" + schema + ".T1\\) deletetabledata=true", new LogPanel(null));
			assertEquals("2|2|true", StandInDb.first(database, "SELECT count(*) || '|' || max(a) || '|' || (to_regclass('" + schema + ".T1_id_seq') IS NOT NULL) FROM " + schema + ".T1"));
		} finally {
			StandInDb.sql("DROP DATABASE " + database + " WITH (FORCE)");
		}
	}

	/** Restore refuses without a file, without a chosen object at schema or table level, with only one user. */
	@Test
	void errorPaths(@TempDir Path dir) throws Exception {
		open("osrdb");
		Gui.click(frame, text("DBA_BKRS_BUTTON_RESTORE"));
		error("DBA_BKRS_CONFIRMDIALOG_3");
		Gui.edt(() -> Gui.button(frame, text("DBA_BKRS_LEVEL_SCHEMA")).doClick());
		Gui.click(frame, text("DBA_BKRS_BUTTON_RESTORE"));
		error("DBA_BKRS_CONFIRMDIALOG_4");
		Gui.edt(() -> Gui.button(frame, text("DBA_BKRS_LEVEL_TABLE")).doClick());
		Gui.click(frame, text("DBA_BKRS_BUTTON_RESTORE"));
		error("DBA_BKRS_CONFIRMDIALOG_5");

		Gui.edt(() -> Gui.button(frame, text("DBA_BKRS_LEVEL_FULL")).doClick());
		// The source user field is the first of the two 10-column fields.
		JTextField from = Gui.all(frame, JTextField.class).stream().filter(f -> f.getColumns() == 10).findFirst().get();
		Gui.edt(() -> from.setText("A"));
		Gui.click(frame, text("DBA_BKRS_BUTTON_RESTORE"));
		error("DBA_BKRS_CONFIRMDIALOG_9");

		// A file osrimp cannot list leaves the tree empty.
		File notBackup = Files.writeString(dir.resolve("x.osr"), "not a backup").toFile();
		choose(notBackup);
		error("DBA_BKRS_CONFIRMDIALOG_15");
	}
}
