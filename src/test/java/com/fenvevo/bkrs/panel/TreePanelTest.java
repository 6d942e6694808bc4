/*
 * Checks TreePanel twice against a live database: a tree of schemas and tables for a valid login,
 * and a bare root for a wrong password. It also feeds a listing in through initRsTreePanel and
 * reads the argument string that getParameters builds at full, table and schema level as boxes are
 * checked. The paths helper walks the model depth first and flattens it into slash-separated
 * names.
 */
package com.fenvevo.bkrs.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvevo.Gui;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.bakres.ConnectionRegister;
import com.fenvevo.bkrs.command.StandInDb;
import com.jidesoft.swing.CheckBoxTree;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class TreePanelTest {
	/** Given a database name, the panel builds the tree of its schemas and tables. */
	@Test
	void treeOfLiveDatabase() throws Exception {
		String schema = "TP" + System.nanoTime();
		// T2 is created before T1, yet the panel lists T1 first.
		StandInDb.sql("CREATE SCHEMA " + schema + "; CREATE TABLE " + schema + ".T2(a int); CREATE TABLE " + schema
				+ ".T1(a int)");
		try {
			TreePanel p = Gui.edt(() -> new TreePanel("full", null, StandInDb.REGISTER, "osrdb"));
			TreeModel m = Gui.all(p, CheckBoxTree.class).get(0).getModel();
			assertEquals("osrdb", m.getRoot().toString());
			List<String> nodes = paths(m, m.getRoot(), "");
			// Only this test's schema is compared, because osrdb can hold other schemas.
			assertEquals(List.of("/" + schema, "/" + schema + "/T1", "/" + schema + "/T2"),
					nodes.stream().filter(n -> n.startsWith("/" + schema)).toList());
			// An empty listing later puts the message in the tree's place.
			assertTrue(Gui.edt(() -> p.clearRsTreePanel()));
			assertTrue(Gui.texts(p).contains(UniverLanguage.getStringInAnywhere("DBA_BKRS_CONFIRMDIALOG_11")));
		} finally {
			StandInDb.sql("DROP SCHEMA " + schema + " CASCADE");
		}
	}

	/** With a wrong password the tree holds its root alone. */
	@Test
	void wrongPasswordGivesTheRootAlone() throws Exception {
		// A failed login raises nothing here; the panel simply builds a root with no children.
		TreePanel p = Gui.edt(() -> new TreePanel("full", null, new ConnectionRegister("127.0.0.1", "2003", "SYSDBA", "wrong"), "osrdb"));
		TreeModel m = Gui.all(p, CheckBoxTree.class).get(0).getModel();
		assertEquals(0, m.getChildCount(m.getRoot()));
	}

	/**
	 * Pre-order walk, each node followed by its descendants: a root holding S with table T1 gives
	 * "/S" then "/S/T1".
	 */
	private static List<String> paths(TreeModel m, Object node, String prefix) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < m.getChildCount(node); i++) {
			Object child = m.getChild(node, i);
			out.add(prefix + "/" + child);
			out.addAll(paths(m, child, prefix + "/" + child));
		}
		return out;
	}

	/**
	 * The argument string per level: checked schemas or tables, unchecked sibling tables excluded
	 * at schema level, lower-case names quoted, a schema without tables adds no table name.
	 */
	@Test
	void parametersByLevel() throws Exception {
		// No register and an empty name are given; the tree comes from the explicit listing fed in
		// below.
		TreePanel p = Gui.edt(() -> new TreePanel("full", null, null, ""));
		Map<String, List<String>> tables = new LinkedHashMap<>();
		tables.put("S1", new LinkedList<>(List.of("T1", "T2")));
		tables.put("low", new LinkedList<>(List.of("tab")));
		// EMPTY has no entry in the map, so it becomes a schema node without tables.
		Gui.edt(() -> p.initRsTreePanel("osrdb", new Vector<>(List.of("S1", "EMPTY", "low")), tables));
		CheckBoxTree tree = Gui.all(p, CheckBoxTree.class).get(0);
		Object root = tree.getModel().getRoot();
		// At full level nothing checked yields "level=full" followed by two spaces.
		assertEquals("level=full  ", p.getParameters());

		Gui.edt(() -> Gui.button(p, UniverLanguage.getStringInAnywhere("DBA_BKRS_LEVEL_TABLE")).doClick());
		// Checking the root takes every table; lower-case names are wrapped in escaped quotes, and
		// EMPTY adds no table.
		Gui.edt(() -> tree.getCheckBoxTreeSelectionModel().addSelectionPath(new TreePath(root)));
		assertEquals("level=table table=\\(S1.T1,S1.T2,\\\"low\\\".\\\"tab\\\"\\) ", p.getParameters());
		Gui.edt(() -> {
			tree.getCheckBoxTreeSelectionModel().clearSelection();
			tree.getCheckBoxTreeSelectionModel().addSelectionPath(new TreePath(new Object[] { root, tree.getModel().getChild(root, 1) }));
			tree.getCheckBoxTreeSelectionModel().addSelectionPath(new TreePath(new Object[] { root, tree.getModel().getChild(root, 0) }));
		});
		// Checking EMPTY and S1 gives only S1's two tables.
		assertEquals("level=table table=\\(S1.T1,S1.T2\\) ", p.getParameters());

		Gui.edt(() -> Gui.button(p, UniverLanguage.getStringInAnywhere("DBA_BKRS_LEVEL_SCHEMA")).doClick());
		Object s1 = tree.getModel().getChild(root, 0);
		Object empty = tree.getModel().getChild(root, 1);
		Gui.edt(() -> {
			tree.getCheckBoxTreeSelectionModel().addSelectionPath(new TreePath(new Object[] { root, empty }));
			tree.getCheckBoxTreeSelectionModel().addSelectionPath(
					new TreePath(new Object[] { root, s1, tree.getModel().getChild(s1, 0) }));
		});
		// S1 is listed because one of its tables is checked, and its unchecked sibling T2 goes
		// into excludetable.
		assertEquals("level=schema schema=\\(EMPTY,S1\\) excludetable=\\(S1.T2\\) ", p.getParameters());
	}
}
