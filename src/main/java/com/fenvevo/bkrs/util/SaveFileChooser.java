/*
 * A file chooser that asks for confirmation before accepting a file that already exists.
 */
package com.fenvevo.bkrs.util;

import com.fenvevo.anywhere.UniverLanguage;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class SaveFileChooser extends JFileChooser {
	public SaveFileChooser(String s) {
		super(s);
	}

	@Override
	public void approveSelection() {
		File f = getSelectedFile();
		// Yes approves the selection and then deletes the existing file; No, closing the dialog or
		// any other result returns without approving, so the chooser stays open.
		if (f.exists()) {
			int result = JOptionPane.showConfirmDialog(null, UniverLanguage.getStringInAnywhere("DBA_BKRS_CONFIRMDIALOG_2"), UniverLanguage.getStringInAnywhere("DBA_BKRS_CONFIRMDIALOG_1"),
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			switch (result) {
			case JOptionPane.YES_OPTION:
				super.approveSelection();
				f.delete();
				return;
			case JOptionPane.NO_OPTION:
				return;
			case JOptionPane.CLOSED_OPTION:
				return;
			default:
				return;
			}
		}
		super.approveSelection();
	}
}
