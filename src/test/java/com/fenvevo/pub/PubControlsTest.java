/*
 * Tests the shared Swing controls: the option dialog's error message, the typed text fields and
 * the documents behind them, and a table label renderer. Dialogs are opened asynchronously and
 * found by their localised titles or their shown text. That lets the test thread click their
 * buttons while the call that opened them still waits. The document tests call insertString
 * directly, the path that both typing and pasting take, to check what each document keeps.
 */
package com.fenvevo.pub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvevo.Gui;
import com.fenvevo.anywhere.UniverLanguage;

import java.awt.Color;
import java.awt.Window;
import java.util.concurrent.CompletableFuture;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.text.PlainDocument;

import org.junit.jupiter.api.Test;

/** OscarOptionDialog, the pub documents and OscarTextField, LabelRenderer. */
class PubControlsTest {
	/**
	 * Returns the localised text for a key, so assertions match the language the controls use.
	 */
	static String t(String key) {
		return UniverLanguage.getStringInAnywhere(key);
	}

	/** The error dialog shows its detail; OK answers OK, closing answers CLOSED; then its main. */
	@Test
	void oscarOptionDialog() throws Exception {
		// With a null title, the dialog is found by the localised error title instead.
		CompletableFuture<Integer> r = Gui.async(() -> OscarOptionDialog.showErrorMessageDlg(null, null, "table T is locked"));
		Window w = Gui.window(t("HELP_OSCAROPTIONDLG_MESSAGE_TITLE_ERROR"));
		String shown = Gui.texts(w);
		// The dialog shows both the passed message and the localised detail label.
		assertTrue(shown.contains("table T is locked") && shown.contains(t("HELP_OSCAROPTIONDLG_MESSAGE_CONTENT_DETAIL")), shown);
		Gui.click(w, t("HELP_OSCAROPTIONDLG_BUTTON_TEXT_OK"));
		assertEquals(JOptionPane.OK_OPTION, Gui.get(r));
		// With a given title the dialog is found by that title; closing the window instead of
		// clicking returns CLOSED_OPTION.
		r = Gui.async(() -> OscarOptionDialog.showErrorMessageDlg(null, "Lost", "x"));
		Gui.close(Gui.window("Lost"));
		assertEquals(JOptionPane.CLOSED_OPTION, Gui.get(r));

		CompletableFuture<Object> m = Gui.async(() -> {
			OscarOptionDialog.main(new String[0]);
			return null;
		});
		// main first shows a dialog whose text contains xxxaaabbb, and after its OK a second one
		// containing xx|, which is answered with the look-and-feel's standard OK text rather than
		// the localised one.
		Gui.click(Gui.window(w2 -> Gui.texts(w2).contains("xxxaaabbb")), t("HELP_OSCAROPTIONDLG_BUTTON_TEXT_OK"));
		w = Gui.window(w2 -> Gui.texts(w2).contains("xx|"));
		Gui.click(w, UIManager.getString("OptionPane.okButtonText"));
		Gui.get(m);
	}

	/**
	 * Types the keys into the field and returns what the field kept.
	 */
	static String typed(OscarTextField f, String keys) throws Exception {
		Gui.type(f, keys);
		return f.getText();
	}

	/** Each OscarTextField type filters what the user types. */
	@Test
	void textFieldTypes() throws Exception {
		// With no length given, integer fields keep at most five digits and drop everything else,
		// so 1a2-345678 gives 12345.
		assertEquals("12345", typed(new OscarTextField(OscarTextField.TEXTFIELD_TYPE_INTEGER), "1a2-345678"));
		// Decimal fields keep a leading minus and one dot, so -1-2.5.x gives -12.5; upper fields
		// upper-case, char fields stop at their length, and the default field keeps everything.
		assertEquals("-12.5", typed(new OscarTextField(OscarTextField.TEXTFIELD_TYPE_DECIMAL), "-1-2.5.x"));
		assertEquals("ABC1", typed(new OscarTextField(OscarTextField.TEXTFIELD_TYPE_UPPER), "abC1"));
		assertEquals("ab", typed(new OscarTextField(OscarTextField.TEXTFIELD_TYPE_CHAR, 2), "abc"));
		assertEquals("a-1", typed(new OscarTextField(), "a-1"));
		assertEquals("1", typed(new OscarTextField(OscarTextField.TEXTFIELD_TYPE_INTEGER, 1), "12"));
	}

	/**
	 * Resets the document to start, inserts s at offs and returns the whole text, so each case
	 * checks one insertion against a known starting text.
	 */
	static String insert(PlainDocument d, String start, int offs, String s) throws Exception {
		d.remove(0, d.getLength());
		d.insertString(0, start, null);
		d.insertString(offs, s, null);
		return d.getText(0, d.getLength());
	}

	/** The documents' accept and reject cases, pasted text included. */
	@Test
	void documentRules() throws Exception {
		DigitsDocument digits = new DigitsDocument(4);
		assertEquals("1234", insert(digits, "12", 2, "3456")); // overflow keeps the leading digits that fit
		// A non-digit rejects the whole insertion, even though the 3 alone would fit.
		assertEquals("12", insert(digits, "12", 2, "3a"));
		assertEquals("12", insert(digits, "12", 2, "a345")); // a non-digit in the part that fits
		assertEquals("12345", insert(new DigitsDocument(0), "", 0, "123456")); // default length 5
		DecimalDocument dec = new DecimalDocument();
		// A sign is accepted only at offset 0 and only while there is no sign yet: + before 1.5 is
		// kept, - inside it is refused, and + before -1.5 is refused.
		assertEquals("+1.5", insert(dec, "1.5", 0, "+"));
		assertEquals("1.5", insert(dec, "1.5", 1, "-"));
		assertEquals("-1.5", insert(dec, "-1.5", 0, "+"));
		// A second dot or a letter rejects the insertion.
		assertEquals("1.5", insert(dec, "1.5", 3, ".2"));
		assertEquals("1.5", insert(dec, "1.5", 3, "e"));
		CharDocument chars = new CharDocument(100); // never above 64
		assertEquals(64, insert(chars, "", 0, "x".repeat(70)).length());
		assertEquals("acdb", insert(new CharDocument(4), "ab", 1, "cdef")); // only what fits
		// Inserted text is upper-cased, so SEL plus ect gives SELECT.
		assertEquals("SELECT", insert(new UpperCharDocument(), "SEL", 3, "ect"));
	}

	/** LabelRenderer shows the cell text on its yellow ground, or the selection colour. */
	@Test
	void labelRenderer() {
		JTable table = new JTable(new Object[][] { { "a" } }, new Object[] { "c" });
		LabelRenderer r = new LabelRenderer();
		// The renderer returns itself and carries the text in a child JLabel, so the background
		// checked is the renderer's own.
		assertEquals(r, r.getTableCellRendererComponent(table, "cell", false, false, 0, 0));
		assertEquals("cell", ((JLabel) r.getComponent(0)).getText());
		// Unselected cells get the fixed light yellow 255,255,215, and selected cells take the
		// table's selection background.
		assertEquals(new Color(255, 255, 215), r.getBackground());
		r.getTableCellRendererComponent(table, "sel", true, false, 0, 0);
		assertEquals(table.getSelectionBackground(), r.getBackground());
	}
}
