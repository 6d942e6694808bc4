package com.fenvevo.anywhere;

import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * 按类型校验输入框的内容
 * The rules are UniverPlainDocument.inputIsRight's for the given type.
 */
public class UniverInputVerifier extends InputVerifier {

	private int iType = 0;

	public UniverInputVerifier(int type) {
		iType = type;
	}

	/**
	 * Checks the text of a text component, or the edited (else selected) item of a combo box.
	 * Any other component passes.
	 */
	public boolean verify(JComponent input) {
		Object value = null;
		if (input instanceof JTextComponent) {
			value = ((JTextComponent) input).getText();
		} else if (input instanceof JComboBox) {
			JComboBox combo = (JComboBox) input;
			value = combo.isEditable() ? combo.getEditor().getItem() : combo.getSelectedItem();
		}
		return UniverPlainDocument.inputIsRight(value == null ? null : value.toString(), iType);
	}
}
