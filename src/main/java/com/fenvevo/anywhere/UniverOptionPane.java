/*
 * Gathers static helpers for the rest of the program: modal Swing message, error and input dialogs
 * whose titles come from UniverLanguage lookups, and console output gated by two flags read from
 * configuration once when the class loads. Each dialog method has a JFrame and a JDialog overload
 * that differ only in the owner type passed to JOptionPane. The print and println families write
 * to System.out only while DEBUG is true, and the consolePrint family only while PRINT is true.
 * printDebugMessage prints stack traces under DEBUG. A main method applies the look and feel and
 * opens a CreateUserDialog.
 */
package com.fenvevo.anywhere;

import com.fenvevo.pub.OscarPubUtil;

import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class UniverOptionPane {
	/**
	 * Read once at class initialization from LoginConnection.getConfigInfoB; because the field is
	 * public and not final, assigning it later switches every DEBUG-gated method at once.
	 */
	public static boolean DEBUG = LoginConnection.getConfigInfoB("DEBUG");
	//控制台信息输出
	public static boolean PRINT = LoginConnection.getConfigInfoB("PRINT");
	
	public static void showErrDialog(JFrame parent, String message) {
		// The title key is resolved on every call, so a language change takes effect on the next
		// dialog.
		JOptionPane.showMessageDialog(parent, message, UniverLanguage
				.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_MESSAGE_TITLE_ERROR"),
				JOptionPane.ERROR_MESSAGE);
	}

	public static void showErrDialog(JDialog parent, String message) {
		JOptionPane.showMessageDialog(parent, message, UniverLanguage
				.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_MESSAGE_TITLE_ERROR"),
				JOptionPane.ERROR_MESSAGE);
	}

	public static void showMsgDialog(JFrame parent, String message) {
		JOptionPane.showMessageDialog(parent, message, UniverLanguage
				.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_MESSAGE_TITLE_TIP"),
				JOptionPane.PLAIN_MESSAGE);
	}

	public static void showMsgDialog(JDialog parent, String message) {
		JOptionPane.showMessageDialog(parent, message, UniverLanguage
				.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_MESSAGE_TITLE_TIP"),
				JOptionPane.PLAIN_MESSAGE);
	}

	public static String showInputDialog(JFrame parent, String message) {
		// Returns the typed text, or null when the user cancels or closes the dialog, as
		// JOptionPane does.
		return JOptionPane.showInputDialog(parent, message, UniverLanguage
				.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_MESSAGE_TITLE_INPUT"),
				JOptionPane.PLAIN_MESSAGE);
	}

	public static String showInputDialog(JDialog parent, String message) {
		return JOptionPane.showInputDialog(parent, message, UniverLanguage
				.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_MESSAGE_TITLE_INPUT"),
				JOptionPane.PLAIN_MESSAGE);
	}
	
	/**
	 * The stack trace is printed only under DEBUG; with DEBUG off, nothing about the exception
	 * reaches the console.
	 */
	public static void printDebugMessage(Exception e) {
		if (UniverOptionPane.DEBUG) {
			e.printStackTrace();
		}
	}
	
	public static void printDebugMessage(Error e) {
		if (UniverOptionPane.DEBUG) {
			e.printStackTrace();
		}
	}

	public static void print(boolean b) {
		if (UniverOptionPane.DEBUG) {
			System.out.print(b);
		}
	}

	public static void print(char c) {
		if (UniverOptionPane.DEBUG) {
			System.out.print(c);
		}
	}

	public static void print(char[] s) {
		if (UniverOptionPane.DEBUG) {
			System.out.print(s);
		}
	}

	public static void print(double d) {
		if (UniverOptionPane.DEBUG) {
			System.out.print(d);
		}
	}

	public static void print(float f) {
		if (UniverOptionPane.DEBUG) {
			System.out.print(f);
		}
	}

	public static void print(int i) {
		if (UniverOptionPane.DEBUG) {
			System.out.print(i);
		}
	}

	public static void print(long l) {
		if (UniverOptionPane.DEBUG) {
			System.out.print(l);
		}
	}

	public static void print(Object obj) {
		if (UniverOptionPane.DEBUG) {
			System.out.print(obj);
		}
	}

	public static void print(String s) {
		if (UniverOptionPane.DEBUG) {
			System.out.print(s);
		}
	}
	
	/**
	 * Unlike the other println overloads, this one is gated by PRINT, not DEBUG.
	 */
	public static void println() {
		if (UniverOptionPane.PRINT) {
			System.out.println();
		}
	}

	public static void println(boolean b) {
		if (UniverOptionPane.DEBUG) {
			System.out.println(b);
		}
	}

	public static void println(char c) {
		if (UniverOptionPane.DEBUG) {
			System.out.println(c);
		}
	}

	public static void println(char[] s) {
		if (UniverOptionPane.DEBUG) {
			System.out.println(s);
		}
	}

	public static void println(double d) {
		if (UniverOptionPane.DEBUG) {
			System.out.println(d);
		}
	}

	public static void println(float f) {
		if (UniverOptionPane.DEBUG) {
			System.out.println(f);
		}
	}

	public static void println(int i) {
		if (UniverOptionPane.DEBUG) {
			System.out.println(i);
		}
	}

	public static void println(long l) {
		if (UniverOptionPane.DEBUG) {
			System.out.println(l);
		}
	}

	public static void println(Object obj) {
		if (UniverOptionPane.DEBUG) {
			System.out.println(obj);
		}
	}

	public static void println(String s) {
		if (UniverOptionPane.DEBUG) {
			System.out.println(s);
		}
	}

	/*
	 * 控制台输出非 debug 内容
	 */
	public static void consolePrint(Object obj) {
		if (UniverOptionPane.PRINT) {
			System.out.print(obj);
		}
	}

	public static void consolePrint(String s) {
		if (UniverOptionPane.PRINT) {
			System.out.print(s);
		}
	}

	public static void consolePrintln(Object obj) {
		if (UniverOptionPane.PRINT) {
			System.out.println(obj);
		}
	}

	public static void consolePrintln(String s) {
		if (UniverOptionPane.PRINT) {
			System.out.println(s);
		}
	}

	/**
	 * Instance method that loads the URL into a read-only JEditorPane; any failure, such as an
	 * unreachable URL, is passed to printDebugMessage and yields null, so callers must check the
	 * result.
	 */
	public JEditorPane createEditorPane(URL url) {
		JEditorPane jep = null;
		try {
			jep = new JEditorPane(url);
			jep.setEditable(false);
			return jep;
		} catch (Exception e) {
			UniverOptionPane.printDebugMessage(e);
			return null;
		}
	}

	public static void main(String args[]) {
		OscarPubUtil.useOscarLookAndFeel();

		new CreateUserDialog();

	}
}
