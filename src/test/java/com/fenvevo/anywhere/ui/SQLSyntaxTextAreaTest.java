/*
 * Builds the editor through each of its four constructors and, for each one, sets SQL text and
 * checks the SQL style, the 14-point plain monospaced font, and the scheme's token colours and
 * fonts. One area is then shown in a frame to see that it lays out and displays, and the frame is
 * disposed.
 */
package com.fenvevo.anywhere.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvevo.Gui;

import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.fife.ui.rsyntaxtextarea.RSyntaxDocument;
import org.fife.ui.rsyntaxtextarea.Token;
import org.junit.jupiter.api.Test;

/** The SQL editor highlights SQL with its own scheme, whichever constructor made it. */
class SQLSyntaxTextAreaTest {
	@Test
	void highlightsSqlWithItsScheme() throws Exception {
		// Gui.edt runs the construction on the event dispatch thread and returns its result.
		SQLSyntaxTextArea[] areas = Gui.edt(() -> new SQLSyntaxTextArea[] { new SQLSyntaxTextArea(),
				new SQLSyntaxTextArea(5, 40), new SQLSyntaxTextArea(0), new SQLSyntaxTextArea(new RSyntaxDocument("text/plain")) });
		for (SQLSyntaxTextArea a : areas) {
			Gui.edt(() -> a.setText("select name from t -- the users\n"));
			assertEquals("text/sql", a.getSyntaxEditingStyle());
			assertEquals(new Font("Monospaced", Font.PLAIN, 14), a.getFont());
			Token select = a.getTokenListForLine(0);
			assertEquals("select", select.getLexeme());
			assertEquals(a.getForegroundForTokenType(Token.RESERVED_WORD), a.getForegroundForToken(select));
			assertEquals(Font.ITALIC, a.getFontForTokenType(Token.COMMENT_EOL).getStyle());
			assertEquals(Font.PLAIN, a.getFontForTokenType(Token.RESERVED_WORD).getStyle());
		}
		JFrame f = Gui.edt(() -> {
			JFrame frame = new JFrame("SQL");
			frame.getContentPane().add(new JScrollPane(areas[1]));
			frame.pack();
			frame.setVisible(true);
			return frame;
		});
		// Waits until a window titled SQL appears before the frame is disposed.
		Gui.window("SQL");
		Gui.edt(f::dispose);
	}
}
