/*
 * Restricts what a Swing text field can hold by checking the whole would-be text against a type
 * code before each insertion. The code is either a java.sql.Types constant or one of the two login
 * codes for IP and port text. Types constants are checked with small transition tables in which
 * each character must be allowed to follow the one before it. insertString splices the new text
 * into the current content and inserts only if inputIsRight accepts it. removeUpdate runs the same
 * check without acting on it.
 */
package com.fenvevo.anywhere;

import java.sql.Types;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 按类型限制文本框输入的文档
 */

public class UniverPlainDocument extends PlainDocument {

	/**
	 * These codes are tested only after the Types switch falls to its default branch.
	 */
	public static int OSCAR_LOGIN_IP = 8801;
	public static int OSCAR_LOGIN_PORT = 8802;

	private int iType = 0;

	public UniverPlainDocument(int type) {
		iType = type;
	}

	/**
	 * Null or empty text passes for every type, so an emptied field is always accepted; types with
	 * no rule also return true.
	 */
	public static boolean inputIsRight(String s, int type) {
		if (s == null) {
			return true;
		}
		if (s.equals("")) {
			return true;
		}
		switch (type) {
		case Types.INTEGER:
		case Types.TINYINT:
		case Types.SMALLINT:
		case Types.BIGINT:
			/*
			 * 整数: 状态为 + - 数字, 符号和数字后面都只能是数字
			 */
			int[][] acceptTable = { { 0, 0, 1 }, { 0, 0, 1 }, { 0, 0, 1 } };
			char[] chars = s.toCharArray();
			int row_s = 0, column_e = 0;
			char last_ch = chars[0];
			if (last_ch == '+' || last_ch == '-'
					|| Character.isDigit(last_ch)) {
				// 是合法开始字符
			} else {
				return false;
			}
			for (int i = 0; i < chars.length - 1; i++) {
				row_s = column_e = 0;
				if (chars[i] == '+') {
					row_s = 0;
				} else if (chars[i] == '-') {
					row_s = 1;
				} else if (Character.isDigit(chars[i])) {
					row_s = 2;
				} else {
					return false;
				}
				if (chars[i + 1] == '+') {
					column_e = 0;
				} else if (chars[i + 1] == '-') {
					column_e = 1;
				} else if (Character.isDigit(chars[i + 1])) {
					column_e = 2;
				} else {
					return false;
				}
				if (acceptTable[row_s][column_e] == 0) {
					return false;
				}
			}
			return true;
		case Types.FLOAT:
		case Types.REAL:
		case Types.DOUBLE:
		case Types.NUMERIC:
		case Types.DECIMAL:
			/*
			 * 浮点数: 状态依次为 + - e E . 数字, 表中为当前字符后能否接下一个字符
			 */
			int[][] acceptTable1 = { { 0, 0, 0, 0, 1, 1 }, { 0, 0, 0, 0, 1, 1 },
					{ 1, 1, 0, 0, 0, 1 }, { 1, 1, 0, 0, 0, 1 },
					{ 0, 0, 1, 1, 0, 1 }, { 0, 0, 1, 1, 1, 1 } };
			char[] chars1 = s.toCharArray();
			int row_s1 = 0, column_e1 = 0;
			char last_ch1 = chars1[0];
			if (last_ch1 == '+' || last_ch1 == '-' || last_ch1 == '.'
					|| Character.isDigit(last_ch1)) {
				// 是合法开始字符
			} else {
				return false;
			}
			for (int i = 0; i < chars1.length - 1; i++) {
				row_s1 = column_e1 = 0;
				if (chars1[i] == '+') {
					row_s1 = 0;
				} else if (chars1[i] == '-') {
					row_s1 = 1;
				} else if (chars1[i] == 'e') {
					row_s1 = 2;
				} else if (chars1[i] == 'E') {
					row_s1 = 3;
				} else if (chars1[i] == '.') {
					row_s1 = 4;
				} else if (Character.isDigit(chars1[i])) {
					row_s1 = 5;
				} else {
					return false;
				}
				if (chars1[i + 1] == '+') {
					column_e1 = 0;
				} else if (chars1[i + 1] == '-') {
					column_e1 = 1;
				} else if (chars1[i + 1] == 'e') {
					column_e1 = 2;
				} else if (chars1[i + 1] == 'E') {
					column_e1 = 3;
				} else if (chars1[i + 1] == '.') {
					column_e1 = 4;
				} else if (Character.isDigit(chars1[i + 1])) {
					column_e1 = 5;
				} else {
					return false;
				}
				if (acceptTable1[row_s1][column_e1] == 0) {
					return false;
				}
			}
			return true;
		case Types.BIT:
		case Types.BINARY:
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
		case Types.BOOLEAN:
			// 接受所有字符
			return true;
		default:
			break;
		}

		if (type == OSCAR_LOGIN_IP) {
			/*
			 * 状态为 数字 . , 两个 . 不能相连
			 */
			int[][] acceptTable2 = { { 1, 1 }, { 1, 0 } };
			char[] chars2 = s.toCharArray();
			int row_s2 = 0, column_e2 = 0;
			if (!Character.isDigit(chars2[0])) {
				// IP 地址是以数字开头
				return false;
			}
			for (int i = 0; i < chars2.length - 1; i++) {
				row_s2 = column_e2 = 0;
				if (chars2[i] == '.') {
					row_s2 = 1;
				} else if (Character.isDigit(chars2[i])) {
					row_s2 = 0;
				} else {
					return false;
				}
				if (chars2[i + 1] == '.') {
					column_e2 = 1;
				} else if (Character.isDigit(chars2[i + 1])) {
					column_e2 = 0;
				} else {
					return false;
				}
				if (acceptTable2[row_s2][column_e2] == 0) {
					return false;
				}
			}
			return true;
		}

		if (type == OSCAR_LOGIN_PORT) {
			char[] chars3 = s.toCharArray();
			// Every character must be a digit; for example 5432 passes and 54a fails.
			for (int i = 0; i < chars3.length; i++) {
				if (Character.isDigit(chars3[i])) {
					// port 只能是数字
				} else {
					return false;
				}
			}
			return true;
		}

		return true;
	}

	public void insertString(int offs, String str, AttributeSet a)
			throws BadLocationException {

		if (str == null) {
			return;
		}
		if (str.equals("")) {
			return;
		}

		// Example with the INTEGER type: content 12, offs 1 and str a give the candidate 1a2,
		// which is rejected, so nothing is inserted.
		String s = getText(0, getLength());
		// 原串+插入串,offs是在原串s中插入的位置

		if (UniverPlainDocument.inputIsRight(s.substring(0, offs) + str
				+ s.substring(offs), iType)) {
			super.insertString(offs, str, a);
		}

	}

	// 覆盖 PlainDocument 删除的实现

	protected void removeUpdate(DefaultDocumentEvent chng) {
		// getText still returns the text before removal here, and the candidate drops exactly one
		// character at the change offset; any exception from building it goes to
		// printDebugMessage, so super.removeUpdate still runs.
		try {
			String str = getText(0, getLength());
			int offs = chng.getOffset();
			// 删除时只做校验,结果不影响删除
			UniverPlainDocument.inputIsRight(str
					.substring(0, offs)
					+ str.substring(offs + 1), iType);

		} catch (Exception e) {
			UniverOptionPane.printDebugMessage(e);
		}
		super.removeUpdate(chng);
	}

}
