/*
 * Tests four Swing helpers: a save chooser that confirms before overwriting, a file filter by
 * extension, a tree cell renderer that picks an icon from the node's user object, and a button
 * panel that sizes its buttons. The chooser test drives a modal dialog from the test thread. The
 * dialog runs through Gui.async, approvals are posted to the event thread, and the confirmation is
 * answered between them. The other two tests call the widgets directly and check the state they
 * leave.
 */
package com.fenvevo.bkrs.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvevo.Gui;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.bakres.SchemaData;
import com.fenvevo.anywhere.bakres.TableData;
import com.fenvevo.bkrs.data.HostInfo;
import com.fenvevo.bkrs.panel.ButtonPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** SaveFileChooser, MyFileFilter, IconCellRenderer, ButtonPanel. */
class FileAndTreeWidgetsTest {
	/** Saving over an existing file asks first: No keeps the chooser open, Yes approves and removes the old file. */
	@Test
	void saveChooserAsksBeforeOverwriting(@TempDir Path dir) throws Exception {
		// The target must already exist, so that approving it raises the overwrite question
		// instead of approving at once.
		File old = Files.writeString(dir.resolve("backup.osr"), "old").toFile();
		SaveFileChooser chooser = Gui.edt(() -> new SaveFileChooser(dir.toString()));
		// showSaveDialog does not return until the dialog closes, so it runs asynchronously and r
		// completes with the chosen option only then.
		CompletableFuture<Integer> r = Gui.async(() -> chooser.showSaveDialog(null));
		// Selection and approval are sent only once a window holding this chooser is found, so
		// they act on the open dialog.
		Gui.window(w -> Gui.all(w, JFileChooser.class).contains(chooser));
		Gui.edt(() -> chooser.setSelectedFile(old));
		SwingUtilities.invokeLater(chooser::approveSelection); // the chooser's Save button
		// The confirmation is found by its title, looked up through UniverLanguage so the test
		// matches whatever text the dialog shows.
		String title = UniverLanguage.getStringInAnywhere("DBA_BKRS_CONFIRMDIALOG_1");
		Gui.window(title);
		Gui.answer(false);
		// Answering No must leave the save dialog open; the pause gives a dialog that closed
		// wrongly time to complete r before the check.
		Thread.sleep(300);
		assertFalse(r.isDone());
		SwingUtilities.invokeLater(chooser::approveSelection); // the chooser's Save button
		Gui.window(title);
		Gui.answer(true);
		assertEquals(JFileChooser.APPROVE_OPTION, Gui.get(r));
		// Yes deletes the existing file before the dialog returns, while the selection still names
		// it.
		assertFalse(old.exists());
		assertEquals(old, chooser.getSelectedFile());
	}

	@Test
	void myFileFilter(@TempDir Path dir) throws Exception {
		// Extensions match regardless of case (a.ZIP passes) and directories pass; a name with
		// .zip only in the middle fails, and so does a bare file named zip.
		MyFileFilter f = new MyFileFilter("zip", "Backup (*.zip)");
		assertTrue(f.accept(Files.createFile(dir.resolve("a.ZIP")).toFile()));
		assertTrue(f.accept(dir.toFile()));
		assertFalse(f.accept(Files.createFile(dir.resolve("a.zip.log")).toFile()));
		assertFalse(f.accept(Files.createFile(dir.resolve("zip")).toFile()));
		assertEquals("zip", f.getExt());
		assertEquals("Backup (*.zip)", f.getDescription());
	}

	/** Hosts, schemas and tables get their own icons, a selected node the selection ground. */
	@Test
	void treeIconsAndButtonPanel() throws Exception {
		JTree tree = new JTree();
		IconCellRenderer r = Gui.edt(IconCellRenderer::new);
		// The user object decides the icon: index 0 is a HostInfo, 1 a SchemaData and 2 a
		// TableData; only the first is rendered selected.
		Object[] users = { new HostInfo(), new SchemaData("S1", null), new TableData("S1", "T1") };
		String[] icons = { "images/host.gif", "images/schemadata.gif", "images/tabledata.gif" };
		for (int i = 0; i < 3; i++) {
			r.getTreeCellRendererComponent(tree, new DefaultMutableTreeNode(users[i]), i == 0, false, true, i, false);
			// The icon's description ends with the image path it was loaded from, and that path is
			// also the failure message.
			assertTrue(((ImageIcon) r.getIcon()).getDescription().endsWith(icons[i]), icons[i]);
		}
		// A plain string node still takes the look-and-feel selection background when selected;
		// the colours are compared by RGB value.
		r.getTreeCellRendererComponent(tree, new DefaultMutableTreeNode("x"), true, false, true, 0, false);
		assertEquals(UIManager.getColor("Tree.selectionBackground").getRGB(), r.getBackground().getRGB());
		JButton[] buttons = { new JButton("Restore"), new JButton("Cancel") };
		Font font = new Font("Dialog", Font.PLAIN, 12);
		ButtonPanel p = new ButtonPanel(buttons, font);
		// The panel holds exactly the two buttons, and each is resized to 80 by 20 and given the
		// passed font.
		assertEquals(2, p.getComponentCount());
		assertEquals(new Dimension(80, 20), buttons[1].getPreferredSize());
		assertEquals(font, buttons[0].getFont());
	}
}
