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
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RestoreMainFrameTest {
	private RestoreMainFrame frame;

	@AfterEach
	void close() throws Exception {
		Gui.edt(() -> frame.dispose());
	}

	private void open() throws Exception {
		frame = Gui.edt(() -> new RestoreMainFrame(StandInDb.REGISTER, "osrdb", null, "RestoreMain", new ContextHelp()));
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
	 * J8: a schema of a backup file made by osrexp is listed, chosen and restored; the log tab shows it.
	 * A table restored with "Delete table data" gets its rows back in place of those there, its serial column's sequence kept.
	 */
	@Test
	void restoreSchemaFromBackupFile(@TempDir Path dir) throws Exception {
		String schema = "RS" + System.nanoTime();
		File file = new File(dir.toFile(), "r.osr");
		StandInDb.sql("CREATE SCHEMA " + schema + "; CREATE TABLE " + schema + ".T1(a int, id serial); INSERT INTO " + schema
				+ ".T1 VALUES (1),(2)");
		try {
			CommandUtil backup = new CommandUtil(new CountDownLatch(1));
			backup.setPassword("");
			backup.backup(StandInDb.ARGS + "level=schema schema=\\(" + schema + "\\) file=" + file, new LogPanel(null));
			StandInDb.sql("DROP SCHEMA " + schema + " CASCADE");

			open();
			choose(file);
			CheckBoxTree tree = null;
			for (int i = 0; i < 200 && tree == null; i++) {
				Thread.sleep(50);
				tree = Gui.all(frame, CheckBoxTree.class).stream().findFirst().orElse(null);
			}
			TreeModel m = tree.getModel();
			Object schemaNode = m.getChild(m.getRoot(), 0);
			assertEquals(schema + "/T1", schemaNode + "/" + m.getChild(schemaNode, 0));

			Gui.edt(() -> Gui.button(frame, text("DBA_BKRS_LEVEL_SCHEMA")).doClick());
			CheckBoxTree t = tree;
			Gui.edt(() -> t.getCheckBoxTreeSelectionModel().addSelectionPath(new TreePath(new Object[] { m.getRoot(), schemaNode })));
			Gui.click(frame, text("DBA_BKRS_BUTTON_RESTORE"));
			for (int i = 0; i < 200 && !Gui.texts(frame.logPanel).contains("restore finished"); i++) {
				Thread.sleep(50);
			}
			assertTrue(Gui.texts(frame.logPanel).contains("[LOG]: import TABLE DATA " + schema + ".T1"), Gui.texts(frame.logPanel));
			assertEquals(1, frame.tabbedPane.getSelectedIndex());
			assertEquals(2, ((Number) StandInDb.first("SELECT count(*) FROM " + schema + ".T1")).intValue());

			StandInDb.sql("INSERT INTO " + schema + ".T1 VALUES (3)");
			CommandUtil restore = new CommandUtil(new CountDownLatch(1));
			restore.setPassword("");
			restore.restore(StandInDb.ARGS + "file=" + file + " level=table table=\\(" + schema + ".T1\\) deletetabledata=true", new LogPanel(null));
			assertEquals("2|2|true", StandInDb.first("SELECT count(*) || '|' || max(a) || '|' || (to_regclass('" + schema + ".T1_id_seq') IS NOT NULL) FROM " + schema + ".T1"));
		} finally {
			StandInDb.sql("DROP SCHEMA IF EXISTS " + schema + " CASCADE");
		}
	}

	/** Restore refuses without a file, without a chosen object at schema or table level, with only one user. */
	@Test
	void errorPaths(@TempDir Path dir) throws Exception {
		open();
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
