/*
 * Wraps one LoginRegister for the clipboard. One flavor is offered, a serialized-object flavor for
 * the LoginRegister class, and getTransferData returns the wrapped instance itself for it.
 */
package com.fenvevo.anywhere;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * 剪贴板中的登录信息.
 * Offers the LoginRegister in the serialized-object flavor that LoginRegister.sysCutPaste asks
 * for.
 */
public class UniverTransferable implements Transferable {

	/**
	 * DataFlavor equality compares MIME type and representation class, so a flavor built the same
	 * way elsewhere matches this one.
	 */
	private static final DataFlavor LOGINREGISTER_FLAVOR = new DataFlavor(LoginRegister.class, "LoginRegister");

	private LoginRegister lr = null;

	public UniverTransferable(LoginRegister lr) {
		this.lr = lr;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { LOGINREGISTER_FLAVOR };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return LOGINREGISTER_FLAVOR.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		return lr;
	}
}
