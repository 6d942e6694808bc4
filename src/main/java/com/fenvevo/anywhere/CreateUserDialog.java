/*
 * Modal dialog that shows a UserInfoPanelCreate above a right-aligned row holding Create and
 * Cancel buttons. The constructor builds, sizes and centres the dialog and then shows it. Because
 * the dialog is modal, the constructor does not return until it is disposed. The dialog listens to
 * both buttons and to the Escape key, and every one of these events closes it.
 */
package com.fenvevo.anywhere;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * 创建用户对话框
 */
class CreateUserDialog extends JDialog implements ActionListener
{
	private JButton okButton;
	private JButton cancelButton;

	/**
	 * Created at field initialisation, before the constructor body, so init can add it to the
	 * content pane.
	 */
	private UserInfoPanelCreate userPanel = new UserInfoPanelCreate(this);

	public CreateUserDialog() throws HeadlessException
	{
		// A null owner makes Swing use a shared hidden frame; true makes the dialog modal.
		super((Frame)null, UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_CREATEUSETDLG_TITLE"), true); //创建用户
		init();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setResizable(true);
		setLocationRelativeTo(null);
		// Must stay last, since a modal setVisible(true) blocks here until the dialog is disposed.
		setVisible(true);
	}

	private void init()
	{
		Container c = getContentPane();
		c.setLayout(new BorderLayout());

		c.add(userPanel, BorderLayout.CENTER);

		FlowLayout bjustlayout = new FlowLayout();
		bjustlayout.setAlignment(FlowLayout.RIGHT);
		bjustlayout.setHgap(10);
		okButton = new JButton(UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_BUTTON_TEXT_CREATE")); //创建
		cancelButton = new JButton(UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_BUTTON_TEXT_CANCEL")); //取消

		// FlowLayout uses the preferred size, which gives both buttons a fixed 60 by 25.
		okButton.setMaximumSize(new Dimension(60, 25));
		okButton.setMinimumSize(new Dimension(60, 25));
		okButton.setPreferredSize(new Dimension(60, 25));
		cancelButton.setMaximumSize(new Dimension(60, 25));
		cancelButton.setMinimumSize(new Dimension(60, 25));
		cancelButton.setPreferredSize(new Dimension(60, 25));

		JPanel bjustPane = new JPanel(bjustlayout);
		c.add(bjustPane, BorderLayout.SOUTH);

		okButton.setActionCommand("OK");
		cancelButton.setActionCommand("CANCEL");
		
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);

		bjustPane.add(okButton);
		bjustPane.add(cancelButton);

		bjustPane.setBorder(BorderFactory.createEtchedBorder());

		KeyStroke  escape =  KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// Escape anywhere inside the dialog sends an event to actionPerformed, just as the buttons
		// do.
		getRootPane().registerKeyboardAction(this, escape, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	public void actionPerformed(ActionEvent ev)
	{
		// No connection reaches the panel, so Create can create no user: OK, CANCEL and Escape all close.
		dispose();
	}
}
