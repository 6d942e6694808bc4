/*
 * Starts the restore tool. It applies the look and feel and configures and shows a login dialog
 * for the restore application, exiting at once if login fails. It then opens the restore frame
 * with the entered server, port, user, password and database, and ends the process when that frame
 * closes.
 */
package com.fenvevo.bkrs.ui;

import com.fenvevo.anywhere.LoginDialog;
import com.fenvevo.anywhere.bakres.ConnectionRegister;
import com.fenvevo.bkrs.frame.RestoreMainFrame;
import com.fenvevo.help.ContextHelp;
import com.fenvevo.pub.OscarPubUtil;
import com.fenvevo.util.common.OscarUtil;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

/**
 * Logical restore tool: log in, then open the restore window for that server, user and database.
 */
public class RestoreMain {
	public static void main(String[] args) {
		OscarPubUtil.useOscarLookAndFeel();

		LoginDialog dialog = new LoginDialog(null);
		// The login dialog is configured through static setters, so they must run before RF and
		// display read them.
		LoginDialog.setP(new Properties());
		LoginDialog.setRole(null);
		LoginDialog.setWhich("application=restore");

		dialog.RF();
		dialog.display(null);
		if (!dialog.isSuccess()) {
			System.exit(0);
		}
		dialog.getLc().release();

		ConnectionRegister register = new ConnectionRegister(dialog.getserver(), dialog.getport(),
				dialog.getusername(), dialog.getpassword());
		RestoreMainFrame frame = new RestoreMainFrame(register, dialog.getdatabase(), OscarUtil.getDefaultFont(),
				"RestoreMain", new ContextHelp());
		// windowClosed fires only once the frame has been disposed, so a close request the frame
		// does not act on leaves the process running.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setVisible(true);
	}
}
