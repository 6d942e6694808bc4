/*
 * Tests input checking and table models without live windows. UniverPlainDocument's per-type rules
 * are tested both directly and through keys typed into fields. The tests also cover
 * UniverInputVerifier on text fields and combo boxes, MatchIpAdress, and UniverFileFilter on real
 * files in a temporary folder. UniverTMOne row operations are exercised on both JTable and
 * JdbTable, followed by the result-set models over a JDBC connection and the audit-settings table
 * writing edits back to its AuditConfig.
 */
package com.fenvevo.anywhere;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvevo.Gui;
import com.borland.dbswing.JdbTable;

import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** UniverPlainDocument, UniverInputVerifier, MatchIpAdress; the table models; UniverFileFilter. */
class InputAndTablesTest {
	/**
	 * In each case array the first row must be accepted and the second rejected. Here a lone sign
	 * is accepted, but a sign after a digit ("1-2") or a second sign is not.
	 */
	static final String[][] DIGITS = { { "-12", "+", "7" }, { "1-2", "--", "a", "1.5" } };
	/**
	 * Partial numbers such as "1." and ".5" pass, so a value can be typed key by key, while an
	 * exponent without a mantissa ("e1") or with a fractional part ("1e.5") fails.
	 */
	static final String[][] FLOATS = { { "-1.5e+3", "1.", ".5", "2E-1" }, { "1..2", "e1", "+-1", "1x", "1e.5" } };
	/**
	 * An incomplete address such as "10.0.1" passes, but a leading dot, an empty part, a letter or
	 * a sign fails.
	 */
	static final String[][] IPS = { { "10.0.1", "127.0.0.1" }, { "10..1", ".1", "1a", "1.2.-3" } };

	static void check(int type, String[][] cases) {
		for (String s : cases[0]) {
			assertTrue(UniverPlainDocument.inputIsRight(s, type), type + " accepts " + s);
		}
		for (String s : cases[1]) {
			assertFalse(UniverPlainDocument.inputIsRight(s, type), type + " rejects " + s);
		}
	}

	/** A field on UniverPlainDocument drops keys that break its type; the verifier checks the whole text. */
	@Test
	void typedFieldsAndVerifier() throws Exception {
		// Gui.type inserts one character at a time, so only the rejected 'x' is dropped, giving
		// "2003".
		JTextField port = new JTextField(new UniverPlainDocument(UniverPlainDocument.OSCAR_LOGIN_PORT), "", 5);
		Gui.type(port, "20x03");
		assertEquals("2003", port.getText());
		JTextField number = new JTextField(new UniverPlainDocument(6), "", 5);
		// The second '.' and the trailing 'x' are each rejected as typed, leaving "-1.5e+3".
		Gui.type(number, "-1..5e+3x");
		assertEquals("-1.5e+3", number.getText());
		// Removing "-1" leaves ".5e+3", which is still a valid float prefix, so the removal
		// stands.
		Gui.edt(() -> number.getDocument().remove(0, 2));
		assertEquals(".5e+3", number.getText());

		// The verifier checks the whole text. For an editable combo box it reads the editor's
		// item, as the last two assertions show.
		UniverInputVerifier v = new UniverInputVerifier(UniverPlainDocument.OSCAR_LOGIN_IP);
		JTextField ip = new JTextField("127.0.0.1");
		assertTrue(v.verify(ip));
		ip.setText("10..1");
		assertFalse(v.verify(ip));
		JComboBox<String> box = new JComboBox<>(new String[] { "a.b" });
		assertFalse(v.verify(box));
		box.setEditable(true);
		box.getEditor().setItem("192.168.0.1");
		assertTrue(v.verify(box));
	}

	/** The type codes' accept and reject rules. */
	@Test
	void plainDocumentRules() {
		for (int type : new int[] { 4, -6, 5, -5 }) {
			check(type, DIGITS);
		}
		for (int type : new int[] { 6, 7, 8, 2, 3 }) {
			check(type, FLOATS);
		}
		check(UniverPlainDocument.OSCAR_LOGIN_IP, IPS);
		check(UniverPlainDocument.OSCAR_LOGIN_PORT, new String[][] { { "2003", "0" }, { "20a", "-1" } });
		// Codes outside the numeric sets, including 999, accept any text.
		for (int type : new int[] { -7, -2, -3, -4, 16, 999 }) {
			check(type, new String[][] { { "any text", "1..2" }, {} });
		}
		// Null and empty input both count as valid.
		assertTrue(UniverPlainDocument.inputIsRight(null, 4) && UniverPlainDocument.inputIsRight("", 4));
	}

	@Test
	void ipAddressRules() {
		// 0 and 255 bound each part, so 256 fails. The address must also have exactly four numeric
		// parts.
		for (String s : new String[] { "127.0.0.1", "0.0.0.0", "255.255.255.255" }) {
			assertTrue(MatchIpAdress.isIPv4(s), s);
		}
		for (String s : new String[] { "256.1.1.1", "1.2.3", "1.2.3.4.5", "1.2.3.a", "1..2.3", null }) {
			assertFalse(MatchIpAdress.isIPv4(s), s);
		}
		// The compressed "::" forms and an IPv4 tail are accepted. A second "::", nine groups, a
		// five-digit group or a plain IPv4 address are rejected.
		for (String s : new String[] { "::1", "fe80::1:2", "1:2:3:4:5:6:7:8", "::ffff:127.0.0.1", "1::" }) {
			assertTrue(MatchIpAdress.isIPv6(s), s);
		}
		for (String s : new String[] { "1::2::3", "1:2:3", "g::1", "1:2:3:4:5:6:7:8:9", "12345::1", "127.0.0.1", null }) {
			assertFalse(MatchIpAdress.isIPv6(s), s);
		}
	}

	/** UniverFileFilter shows folders and the added extensions in any case. */
	@Test
	void fileFilter(@TempDir Path dir) throws Exception {
		// Extensions match ignoring case, so "P12" accepts "b.p12". A file named just "pxf" or
		// "e.pxf.bak" fails, because the name must end in a dot and the extension.
		UniverFileFilter f = new UniverFileFilter();
		f.addExtension("pxf");
		f.addExtension("P12");
		f.setDescription("Wallets");
		for (String name : new String[] { "a.pxf", "b.p12", "c.PXF" }) {
			assertTrue(f.accept(Files.createFile(dir.resolve(name)).toFile()), name);
		}
		for (String name : new String[] { "d.crt", "pxf", "e.pxf.bak" }) {
			assertFalse(f.accept(Files.createFile(dir.resolve(name)).toFile()), name);
		}
		assertTrue(f.accept(dir.toFile()));
		assertEquals("Wallets", f.getDescription());
	}

	/**
	 * Returns a mutable ArrayList, since the model's Ad method takes one row in that form.
	 */
	static ArrayList<Object> row(Object... cells) {
		return new ArrayList<>(Arrays.asList(cells));
	}

	/**
	 * Joins one column's cells from top to bottom, so rows A, B and C give "ABC".
	 */
	static String column(JTable t, int c) {
		StringBuilder sb = new StringBuilder();
		for (int r = 0; r < t.getRowCount(); r++) {
			sb.append(t.getValueAt(r, c));
		}
		return sb.toString();
	}

	/** UniverTMOne on a JTable and on a JdbTable: add, move and delete rows, tooltips from UniverTCROne. */
	@Test
	void univerTMOneTables() throws Exception {
		// The same steps run on both table types, because UniverTMOne has separate initTable,
		// stopEditing and repaintTable overloads for JdbTable.
		for (JTable table : new JTable[] { new JTable(), new JdbTable() }) {
			String[] names = { "Name", "Grant" };
			int[] widths = { 120, 60 };
			Gui.edt(() -> {
				if (table instanceof JdbTable) {
					UniverTMOne.initTable((JdbTable) table, names, widths, new boolean[] { true, false },
							new Class[] { String.class, Boolean.class }, new TableCellRenderer[] { new UniverTCROne(), null },
							new TableCellEditor[2]);
				} else {
					UniverTMOne.initTable(table, names, widths, new boolean[] { true, false },
							new Class[] { String.class, Boolean.class }, new TableCellRenderer[] { new UniverTCROne(), null },
							new TableCellEditor[2]);
				}
			});
			UniverTMOne m = (UniverTMOne) table.getModel();
			m.Ad(row("A", true));
			m.Ad(row("B", false));
			m.Ad(row("C", true));
			Gui.edt(() -> UniverTMOne.repaintTable(table));
			assertEquals("ABC", column(table, 0));
			assertEquals(2, table.getColumnCount());
			assertEquals("Grant", table.getColumnName(1));
			assertEquals(120, table.getColumnModel().getColumn(0).getWidth());
			assertTrue(table.isCellEditable(0, 0));
			assertFalse(table.isCellEditable(0, 1));
			// Up(2) turns ABC into ACB and leaves current at 1. Dn(0) then moves A down, giving
			// CAB.
			m.Up(2);
			assertEquals(1, m.current);
			m.Dn(0);
			assertEquals("CAB", column(table, 0));
			// De(2) removes B, giving CA, and current stays 1.
			m.De(2);
			assertEquals("CA", column(table, 0));
			assertEquals(1, m.current);
			// On the top row Up sets current to -1.
			m.Up(0);
			assertEquals(-1, m.current);
			// UniverTCROne uses the cell's own text as the tooltip.
			Component c = Gui.edt(() -> table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0));
			assertEquals("A", ((JComponent) c).getToolTipText());
			// stopEditing commits the value in the open editor, so "D" replaces "C".
			Gui.edt(() -> {
				table.editCellAt(0, 0);
				((JTextField) table.getEditorComponent()).setText("D");
				if (table instanceof JdbTable) {
					UniverTMOne.stopEditing((JdbTable) table);
				} else {
					UniverTMOne.stopEditing(table);
				}
			});
			assertEquals("DA", column(table, 0));
			// Loading an empty list clears both the rows and the previous selection.
			Gui.edt(() -> {
				table.setRowSelectionInterval(1, 1);
				if (table instanceof JdbTable) {
					UniverTMOne.repaintTable((JdbTable) table, new ArrayList<>());
				} else {
					UniverTMOne.repaintTable(table, new ArrayList<>());
				}
			});
			assertEquals(0, table.getRowCount());
			assertEquals(-1, table.getSelectedRow(), "new content drops the old selection");
		}
	}

	/** The cache and scroll models show a result set from the database stand-in. */
	@Test
	void resultSetModels() throws Exception {
		// Loading the driver class registers it with DriverManager before the connection is
		// opened.
		Class.forName("com.fenvevo.Driver");
		String sql = "select n, s from (values (1, 'one'), (2, 'two'), (3, 'three')) as t(n, s) order by n";
		try (Connection c = DriverManager.getConnection("jdbc:oscar://127.0.0.1:2003/osrdb", "SYSDBA", "sysdba")) {
			JTable cache = new JTable(new UniverTableModelCache(c.createStatement().executeQuery(sql)));
			// The scroll model is given a scroll-insensitive result set, while the cache model
			// takes a forward-only one.
			ResultSet rs = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY).executeQuery(sql);
			JTable scroll = new JTable(new UniverTableModelScroll(rs));
			for (JTable t : new JTable[] { cache, scroll }) {
				assertEquals(3, t.getRowCount());
				assertEquals("s", t.getColumnName(1));
				assertEquals("onetwothree", column(t, 1));
				assertEquals(2, ((Number) t.getValueAt(1, 0)).intValue());
			}
			// The cache model's cells can be written, and an empty result set gives zero rows.
			cache.setValueAt("eins", 0, 1);
			assertEquals("eins", cache.getValueAt(0, 1));
			assertEquals(0, new UniverTableModelCache(c.createStatement().executeQuery("select 1 where false")).getRowCount());
		}
	}

	/** The audit settings table shows statement, mode and switch, and writes edits back. */
	@Test
	void auditConfigTable() throws Exception {
		JTable table = new JTable();
		AuditConfig a = new AuditConfig();
		// The mode is set to one of the editor's own item texts, the column-3 string.
		a.set_stmt("CREATE TABLE");
		a.set_mode(UniverLanguage.getStringInAnywhere("ANYWHERE_AUDITCONFIGTABLEMODEL_TABLE_COLUMN_3"));
		a.set_ison("YES");
		JFrame frame = new JFrame();
		// All Swing work runs in one block on the event thread: pack, load, validate, then
		// dispose.
		Gui.edt(() -> {
			AuditConfigTableModel.initTable(table, new String[] { "Statement", "Mode", "On" }, new int[] { 100, 80, 40 });
			frame.add(new JScrollPane(table));
			frame.pack();
			AuditConfigTableModel.repaintTable(table, new ArrayList<>(Arrays.asList(a)));
			frame.validate();
			frame.dispose();
		});
		// A table height of exactly one row shows that repaintTable revalidated the layout for the
		// loaded row.
		assertEquals(table.getRowHeight(), table.getHeight()); // the loaded row is laid out
		assertEquals("CREATE TABLE", table.getValueAt(0, 0));
		// The stored value "YES" is shown as true in the switch column.
		assertEquals(true, table.getValueAt(0, 2));
		assertFalse(table.isCellEditable(0, 0));
		JComboBox<?> modes = (JComboBox<?>) ((DefaultCellEditor) table.getColumnModel().getColumn(1).getCellEditor()).getComponent();
		assertEquals(3, modes.getItemCount());
		// Writing false stores "no", and choosing the first mode item stores the column-1 text
		// back into the AuditConfig.
		table.setValueAt(false, 0, 2);
		table.setValueAt(modes.getItemAt(0), 0, 1);
		assertEquals("no", a.get_ison());
		assertEquals(UniverLanguage.getStringInAnywhere("ANYWHERE_AUDITCONFIGTABLEMODEL_TABLE_COLUMN_1"), a.get_mode());
	}
}
