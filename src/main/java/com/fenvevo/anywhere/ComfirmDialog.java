/*
 * Builds modal Swing message and confirmation dialogs with localized text, and reports the button
 * the user pressed as a JOptionPane result code. Each constructor fills a JOptionPane either with
 * a plain message or with the error layout that makeSplit builds from the three attribute strings.
 * It then sets the button labels in options, calls addListener and packs the dialog. showDialog
 * centers the packed dialog and shows it. For constructors that pass an owner and true for modal,
 * the call waits until a window-close, property-change or action handler stores dlgResult and
 * disposes the dialog, then returns that code.
 */
package com.fenvevo.anywhere;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Dialog that is also its own ActionListener, so the Escape keystroke and an explicit OK button
 * can both report here.
 */
public class ComfirmDialog extends JDialog implements ActionListener {

	/**
	 * Shared text lookup used for every label, title and button caption in all instances.
	 */
	private static UniverLanguage	glossary	= UniverSystemInfo.getInstance().getUL();
	private Font					font		= UniverSystemInfo.getInstance().getFont();

	/**
	 * Public so callers can reach the pane after construction; addListener watches this instance's
	 * value changes.
	 */
	public JOptionPane optionPane;

	/**
	 * Error layout from makeSplit: number and message on top, scrollable detail below; it is built
	 * only after attribute is filled.
	 */
	private JSplitPane splitError;
	/**
	 * Three slots read by makeSplit: 0 is the title/number line, 1 the message, 2 the detail text.
	 */
	private String[] attribute = new String[3];

	/**
	 * Button labels handed to JOptionPane; the property listener compares the chosen value against
	 * label strings.
	 */
	private Object[] options;
	/**
	 * Result returned by showDialog; it stays 0 (the value of OK_OPTION and YES_OPTION) unless a
	 * handler assigns it.
	 */
	private int dlgResult;

	/**
	 * ComfirmDialog: (JDialog, String[], int)
	 * <p>
	 * @param parent
	 * @param strAttribute
	 * @param count
	 * @throws HeadlessException
	 */
	public ComfirmDialog(JDialog parent, String[] strAttribute, int count)
			throws HeadlessException {
		super(parent, true);
		this.setResizable(false);

		// attribute now refers to the caller's array, so prefixing element 0 also changes the
		// caller's copy; it needs at least three elements, because makeSplit reads indices 0 to 2.
		attribute = strAttribute;
		attribute[0] = glossary.getString("ERR_NUMBER") + ": " + attribute[0];
		this.setTitle(attribute[0]);

		// Must follow the attribute assignments, since makeSplit copies the strings into labels at
		// this moment.
		makeSplit();

		// count must be at least 1, since slot 0 is always written; a count above 2 takes the
		// default branch and leaves the later slots null.
		options = new Object[count];
		Object[] array = { splitError };
		switch (count) {
		case 1:
			options[0] = glossary.getString("OK");
			break;
		case 2:
			options[0] = glossary.getString("OK");
			options[1] = glossary.getString("CANCEL");
			break;
		default:
			options[0] = glossary.getString("OK");
		}

		// With explicit options, JOptionPane shows these labels instead of its own YES/NO buttons;
		// options[0] (OK) is the initially selected button.
		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[0]);
		optionPane.setFont(font);
		this.setContentPane(optionPane);

		// Closing by the window frame does nothing by itself, so the windowClosing handler in
		// addListener is what records CLOSED_OPTION and disposes.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.addListener();
		this.setFont(font);

		// pack sets the size that setCenterLocation later reads, so it must run before showDialog.
		this.pack();
		return;
	}

	/**
	 * ComfirmDialog: (JFrame, String[], int)
	 * <p>
	 * @param parent
	 * @param strArr
	 * @param count
	 * @throws HeadlessException
	 */
	public ComfirmDialog(JFrame parent, String[] strArr, int count)
			throws HeadlessException {
		super(parent, true);
		this.setResizable(false);

		// Same as the JDialog-owner variant: the caller's array is reused and its element 0 gains
		// the error-number prefix.
		attribute = strArr;
		attribute[0] = glossary.getString("ERR_NUMBER") + ": " + attribute[0];
		this.setTitle(attribute[0]);

		makeSplit();

		options = new Object[count];
		Object[] array = { splitError };
		switch (count) {
		case 1:
			options[0] = glossary.getString("OK");
			break;
		case 2:
			options[0] = glossary.getString("OK");
			options[1] = glossary.getString("CANCEL");
			break;
		default:
			options[0] = glossary.getString("OK");
		}

		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[0]);
		optionPane.setFont(font);
		this.setContentPane(optionPane);

		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.addListener();
		this.setFont(font);

		this.pack();
		return;
	}

	/**
	 * @param parent
	 * @param strErrNum
	 * @param count
	 * @throws HeadlessException
	 */
	public ComfirmDialog(JDialog parent, String strErrNum, int count)
			throws HeadlessException {
		super(parent, true);
		this.setResizable(false);

		// All three texts come from the glossary: the error number is prefixed, and it is also
		// used to build keys, e.g. "101" looks up "MESG_101" and "DETL_101".
		attribute[0] = glossary.getString("ERR_NUMBER") + ": " + strErrNum;
		attribute[1] = glossary.getString("MESG_" + strErrNum);
		attribute[2] = glossary.getString("DETL_" + strErrNum);
		this.setTitle(attribute[0]);

		makeSplit();

		options = new Object[count];
		Object[] array = { splitError };
		switch (count) {
		case 1:
			options[0] = glossary.getString("OK");
			break;
		case 2:
			options[0] = glossary.getString("OK");
			options[1] = glossary.getString("CANCEL");
			break;
		default:
			options[0] = glossary.getString("OK");
		}

		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[0]);
		optionPane.setFont(font);
		this.setContentPane(optionPane);

		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.addListener();
		this.setFont(font);

		this.pack();
		return;
	}

	/**
	 * @param parent
	 * @param strErrNum
	 * @param count
	 * @throws HeadlessException
	 */
	public ComfirmDialog(JFrame parent, String strErrNum, int count)
			throws HeadlessException {
		super(parent, true);
		this.setResizable(false);

		// Same key scheme as the JDialog-owner variant: "MESG_" and "DETL_" plus the error number.
		attribute[0] = glossary.getString("ERR_NUMBER") + ": " + strErrNum;
		attribute[1] = glossary.getString("MESG_" + strErrNum);
		attribute[2] = glossary.getString("DETL_" + strErrNum);
		this.setTitle(attribute[0]);

		makeSplit();

		options = new Object[count];
		Object[] array = { splitError };
		switch (count) {
		case 1:
			options[0] = glossary.getString("OK");
			break;
		case 2:
			options[0] = glossary.getString("OK");
			options[1] = glossary.getString("CANCEL");
			break;
		default:
			options[0] = glossary.getString("OK");
		}

		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[0]);
		optionPane.setFont(font);
		this.setContentPane(optionPane);

		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.addListener();
		this.setFont(font);

		this.pack();
		return;
	}

	/**
	 * ComfirmDialog: (JDialog, String)
	 * <p>
	 * 
	 * @param parent
	 * @param strEt
	 * @throws HeadlessException
	 */
	public ComfirmDialog(JDialog parent, String strEt) throws HeadlessException {
		super(parent, true);
		this.setResizable(false);

		// Exception form: the number line uses the glossary's SYS_ERRORNUM entry, the message is
		// the generic SYS_EXCEPTION text, and strEt is shown verbatim as the detail.
		attribute[0] = glossary.getString("ERR_NUMBER") + ": "
				+ glossary.getString("SYS_ERRORNUM");
		attribute[1] = glossary.getString("SYS_EXCEPTION");
		attribute[2] = strEt;
		this.setTitle(attribute[0]);

		makeSplit();

		// Exception dialogs offer only OK, so no count parameter exists here.
		options = new Object[1];
		Object[] array = { splitError };
		options[0] = glossary.getString("OK");

		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[0]);
		optionPane.setFont(font);
		this.setContentPane(optionPane);

		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.addListener();
		this.setFont(font);

		this.pack();
		return;
	}

	/**
	 * ComfirmDialog: (JFrame, String)
	 * <p>
	 * @param parent
	 * @param strEt
	 * @throws HeadlessException
	 */
	public ComfirmDialog(JFrame parent, String strEt) throws HeadlessException {
		super(parent, true);
		this.setResizable(false);

		// Same exception layout as the JDialog-owner variant, with a JFrame owner.
		attribute[0] = glossary.getString("ERR_NUMBER") + ": "
				+ glossary.getString("SYS_ERRORNUM");
		attribute[1] = glossary.getString("SYS_EXCEPTION");
		attribute[2] = strEt;
		this.setTitle(attribute[0]);

		makeSplit();

		options = new Object[1];
		Object[] array = { splitError };
		options[0] = glossary.getString("OK");

		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[0]);
		optionPane.setFont(font);
		this.setContentPane(optionPane);

		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.addListener();
		this.setFont(font);

		this.pack();
		return;
	}

	/**
	 * ComfirmDialog: (String, String, JDialog)
	 * <p>
	 * 
	 * @param strErrNum
	 *            (String)
	 * @param strEt
	 *            (String)
	 * @param parent
	 *            (JDialog)
	 * @throws HeadlessException
	 */
	public ComfirmDialog(String strErrNum, String strEt, JDialog parent)
			throws HeadlessException {
		super(parent, true);
		this.setResizable(false);

		// Like the exception constructors, but the caller supplies the error number shown in the
		// title.
		attribute[0] = glossary.getString("ERR_NUMBER") + ": " + strErrNum;
		attribute[1] = glossary.getString("SYS_EXCEPTION");
		attribute[2] = strEt;
		this.setTitle(attribute[0]);

		makeSplit();

		options = new Object[1];
		Object[] array = { splitError };
		options[0] = glossary.getString("OK");

		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[0]);
		optionPane.setFont(font);
		this.setContentPane(optionPane);

		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.addListener();
		this.setFont(font);

		this.pack();
		return;
	}

	/**
	 * ComfirmDialog: (JDialog, String, String)
	 * <p>
	 * 
	 * @param parent
	 * @param strMesg
	 * @param strDetl
	 * @throws HeadlessException
	 */
	public ComfirmDialog(JDialog parent, String strMesg, String strDetl)
			throws HeadlessException {
		super(parent, true);
		this.setResizable(false);

		// Confirmation form: the title comes from SYS_CONFIRM and the caller supplies message and
		// detail.
		attribute[0] = glossary.getString("SYS_CONFIRM");
		attribute[1] = strMesg;
		attribute[2] = strDetl == null ? "" : strDetl; //strDetl为空字符则出错
		this.setTitle(attribute[0]);

		makeSplit();

		options = new Object[2];
		Object[] array = { splitError };
		options[0] = glossary.getString("OK");
		options[1] = glossary.getString("CANCEL");

		// options[1] is passed as the initial value, so Cancel rather than OK is the preselected
		// button.
		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[1]);
		optionPane.setFont(font);
		this.setContentPane(optionPane);

		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.addListener();
		this.setFont(font);

		this.pack();
		return;
	}

	/**
	 * ComfirmDialog: (JFrame, String, String)
	 * <p>
	 * 
	 * @param parent
	 * @param strMesg
	 * @param strDetl
	 * @throws HeadlessException
	 */
	public ComfirmDialog(JFrame parent, String strMesg, String strDetl)
			throws HeadlessException {
		super(parent, true);
		this.setResizable(false);

		// Same confirmation layout as the JDialog-owner variant, with a JFrame owner.
		attribute[0] = glossary.getString("SYS_CONFIRM");
		attribute[1] = strMesg;
		attribute[2] = strDetl == null ? "" : strDetl; //strDetl为空字符则出错
		this.setTitle(attribute[0]);

		makeSplit();

		options = new Object[2];
		Object[] array = { splitError };
		options[0] = glossary.getString("OK");
		options[1] = glossary.getString("CANCEL");

		// Cancel is preselected here as well.
		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[1]);
		optionPane.setFont(font);
		this.setContentPane(optionPane);

		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.addListener();
		this.setFont(font);

		this.pack();
		return;
	}

	/**
	 * ComfirmDialog: ()
	 * <p>
	 * 
	 * @throws HeadlessException
	 */
	public ComfirmDialog() throws HeadlessException {
		// No owner or modal flag is passed to the superclass, and fixed literal texts fill the
		// three slots.
		this.setResizable(false);

		attribute[0] = "AAA";
		attribute[1] = "BBB";
		attribute[2] = "CCC";
		this.setTitle(attribute[0]);

		options = new Object[2];
		Object[] array = { splitError };
		options[0] = glossary.getString("OK");
		options[1] = glossary.getString("CANCEL");

		// Cancel is the initial value, as in the confirmation constructors.
		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[1]);
		optionPane.setFont(font);
		this.setContentPane(optionPane);

		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.addListener();
		this.setFont(font);

		this.pack();
		return;
	}

	/**
	 * ComfirmDialog: (JDialog parent, message, title, optionType, messageType)
	 * <p>
	 * 
	 * @param parent
	 * @param message
	 * @param title
	 * @param optionType
	 * @param messageType
	 * @throws HeadlessException
	 */
	public ComfirmDialog(JDialog parent, Object message, String title,
			int optionType, int messageType) throws HeadlessException {
		super(parent, true);
		this.setResizable(false);
		this.setTitle(title);

		// Escape is routed to actionPerformed with the root pane as the source. That branch
		// records CLOSED_OPTION and disposes the dialog.
		KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(this, escapeStroke,
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		// DEFAULT_OPTION gets a single OK label, as JOptionPane gives it.
		if (optionType == JOptionPane.OK_CANCEL_OPTION) {
			// optionType must be one of these four JOptionPane constants; any other value leaves
			// options null, and options[0] below then throws NullPointerException.
			options = new Object[2];
			options[0] = glossary.getString("OK");
			options[1] = glossary.getString("CANCEL");
		} else if (optionType == JOptionPane.YES_NO_OPTION) {
			options = new Object[2];
			options[0] = glossary.getString("YES");
			options[1] = glossary.getString("NO");
		} else if (optionType == JOptionPane.YES_NO_CANCEL_OPTION) {
			options = new Object[3];
			options[0] = glossary.getString("YES");
			options[1] = glossary.getString("NO");
			options[2] = glossary.getString("CANCEL");
		} else if (optionType == JOptionPane.DEFAULT_OPTION) {
			options = new Object[1];
			options[0] = glossary.getString("OK");
		}

		// The caller's messageType and optionType pass straight through; the pane is added to the
		// existing content pane instead of replacing it.
		optionPane = new JOptionPane(message, messageType, optionType, null,
				options, options[0]);
		optionPane.setFont(font);
		this.getContentPane().add(optionPane, BorderLayout.CENTER);

		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.addListener();
		this.setFont(font);
		this.pack();
		return;
	}

	/**
	 * <p>
	 * 
	 * @param parent
	 * @param message
	 * @param title
	 * @param optionType
	 * @param messageType
	 * @throws HeadlessException
	 */
	public ComfirmDialog(JFrame parent, Object message, String title,
			int optionType, int messageType) throws HeadlessException {
		super(parent, true);
		this.setResizable(false);
		this.setTitle(title);

		// Escape handling matches the JDialog-owner variant: the root pane is the event source and
		// actionPerformed records CLOSED_OPTION.
		KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(this, escapeStroke,
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		// Labels here come from the ANYWHERE_ERROEDIALOG_OPTION keys, the same keys the property
		// listener compares against; as in the JDialog-owner variant, an unlisted optionType
		// leaves options null.
		if (optionType == JOptionPane.OK_CANCEL_OPTION) {
			options = new Object[2];
			options[0] = UniverLanguage
					.getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_YES");
			options[1] = UniverLanguage
					.getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_CANCEL");
		} else if (optionType == JOptionPane.YES_NO_OPTION) {
			options = new Object[2];
			options[0] = UniverLanguage
					.getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_YES");
			options[1] = UniverLanguage
					.getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_NO");
		} else if (optionType == JOptionPane.YES_NO_CANCEL_OPTION) {
			options = new Object[3];
			options[0] = UniverLanguage
					.getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_YES");
			options[1] = UniverLanguage
					.getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_NO");
			options[2] = UniverLanguage
					.getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_CANCEL");
		} else if (optionType == JOptionPane.DEFAULT_OPTION) {
			options = new Object[1];
			options[0] = UniverLanguage
					.getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_YES");
		}

		optionPane = new JOptionPane(message, messageType, optionType, null,
				options, options[0]);
		optionPane.setFont(font);
		this.getContentPane().add(optionPane, BorderLayout.CENTER);

		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.addListener();
		this.setFont(font);
		this.pack();
		return;
	}

	/**
	 * ComfirmDialog: (JDialog, message, title, messageType)
	 * <p>
	 * 
	 * @param parent
	 * @param message
	 * @param title
	 * @param messageType
	 * @throws HeadlessException
	 */
	public ComfirmDialog(JDialog parent, Object message, String title,
			int messageType) throws HeadlessException {
		super(parent, true);
		this.setResizable(false);
		this.setTitle(title);

		// One OK option only; YES_NO_OPTION is passed as the type, but the explicit options decide
		// which buttons appear.
		options = new Object[1];
		options[0] = glossary.getString("OK");

		optionPane = new JOptionPane(message, messageType,
				JOptionPane.YES_NO_OPTION, null, options, options[0]);
		optionPane.setFont(font);
		this.getContentPane().add(optionPane, BorderLayout.CENTER);

		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.addListener();
		this.setFont(font);

		this.pack();
		return;
	}

	/**
	 * ComfirmDialog: (JFrame, Object, String, int)
	 * <p>
	 * 
	 * @param parent
	 * @param message
	 * @param title
	 * @param messageType
	 * @throws HeadlessException
	 */
	public ComfirmDialog(JFrame parent, Object message, String title,
			int messageType) throws HeadlessException {
		super(parent, true);
		this.setResizable(false);
		this.setTitle(title);

		// A real JButton is used as the option; JOptionPane places Component options as they are,
		// so the click reaches actionPerformed through this listener and its "OK" command instead
		// of setting the pane's value.
		JButton btnOk = new JButton(glossary.getString("OK"));
		btnOk.setFont(font);
		btnOk.addActionListener(this);
		btnOk.setActionCommand("OK");

		Object[] objectArr = { btnOk };

		optionPane = new JOptionPane(message, messageType,
				JOptionPane.YES_NO_OPTION, null, objectArr, objectArr[0]);
		optionPane.setFont(font);
		this.getContentPane().add(optionPane, BorderLayout.CENTER);

		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.addListener();
		this.setFont(font);

		this.pack();
		return;
	}

	/**
	 * Wires the two result paths used by every constructor; call it only after optionPane exists,
	 * since the second listener is attached to it.
	 */
	private void addListener() {
		// 关闭当前窗口
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				// Needed because DO_NOTHING_ON_CLOSE disables the default close; without this
				// handler the frame's close button would leave the dialog open.
				dlgResult = JOptionPane.CLOSED_OPTION;
				dispose();
			}
		});
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String propertyName = e.getPropertyName();

				// Reacts only while the dialog is visible and only to the pane's value or
				// input-value changes, so property changes made during construction are ignored.
				if (isVisible() && (e.getSource() == optionPane)
						&& (propertyName.equals(JOptionPane.VALUE_PROPERTY) || propertyName
								.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
					Object value = optionPane.getValue();
					// JOptionPane resets its value to UNINITIALIZED_VALUE; this records
					// CLOSED_OPTION but returns without disposing, so the dialog stays open.
					if (value == JOptionPane.UNINITIALIZED_VALUE) {
						dlgResult = JOptionPane.CLOSED_OPTION;
						return;
					} else {
						// A value that matches none of the labels (the pane's own Escape sets
						// CLOSED_OPTION) records CLOSED_OPTION.
						if (value
								.equals(UniverLanguage
										.getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_YES"))) {
							// A YES-label click stores OK_OPTION, whose int value 0 equals
							// YES_OPTION, so callers testing either constant see a match.
							dlgResult = JOptionPane.OK_OPTION;
						} else if (value
								.equals(UniverLanguage
										.getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_CANCEL"))) {
							dlgResult = JOptionPane.CANCEL_OPTION;
						} else if (value
								.equals(UniverLanguage
										.getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_YES"))) {
							dlgResult = JOptionPane.YES_OPTION;
						} else if (value
								.equals(UniverLanguage
										.getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_NO"))) {
							dlgResult = JOptionPane.NO_OPTION;
						} else {
							dlgResult = JOptionPane.CLOSED_OPTION;
						}
					}
					// Disposing ends the modal setVisible call inside showDialog, which then
					// returns the dlgResult just stored.
					dispose();
					return;
				}
			}
		});
		return;
	}

	/**
	 * Builds splitError from attribute; attribute[2] must not be null because replace is called on
	 * it, which is why the confirmation constructors map a null detail to an empty string.
	 */
	private void makeSplit() {
		JPanel panelTop = new JPanel();
		panelTop.setFont(font);
		JLabel labelNum = new JLabel(attribute[0], SwingConstants.CENTER);
		labelNum.setFont(font);
		JLabel labelMesg = new JLabel(attribute[1]);
		labelMesg.setFont(font);
		panelTop.setLayout(new BorderLayout());
		panelTop.add(labelNum, BorderLayout.NORTH);
		panelTop.add(labelMesg, BorderLayout.CENTER);

		JLabel label = new JLabel(glossary.getString("ERR_DETAIL"));
		label.setFont(font);
		// 把制表符替换为空格
		String detl = attribute[2];
		detl = detl.replace('\t', ' ');
		// Five rows by ten columns is only the starting preference; line wrapping at word
		// boundaries keeps long details inside the fixed 460-pixel width.
		JTextArea tArea = new JTextArea(detl, 5, 10);
		tArea.setFont(font);
		tArea.setEditable(false);
		tArea.setLineWrap(true);
		tArea.setWrapStyleWord(true);
		// Caret at 0 keeps the scroll view at the start of the detail instead of the end of the
		// inserted text.
		tArea.setCaretPosition(0);
		JPanel panelTextArea = new JPanel();
		panelTextArea.setLayout(new BorderLayout());
		panelTextArea.add(tArea, BorderLayout.CENTER);
		JScrollPane sPane = new JScrollPane(panelTextArea);
		sPane.setFont(font);
		JPanel panelDown = new JPanel();
		panelDown.setFont(font);
		panelDown.setLayout(new BorderLayout());
		panelDown.add(label, BorderLayout.NORTH);
		panelDown.add(sPane, BorderLayout.CENTER);

		// The top panel's 50-pixel minimum plus a divider at 50 gives the number and message a
		// fixed strip; the one-touch arrows let the user collapse either side.
		splitError = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitError.setFont(font);
		splitError.setTopComponent(panelTop);
		splitError.setBottomComponent(panelDown);
		splitError.setOneTouchExpandable(true);
		panelTop.setMinimumSize(new Dimension(460, 50));
		panelDown.setMinimumSize(new Dimension(460, 200));
		splitError.setDividerLocation(50);
		// The preferred height equals the bottom panel's minimum of 200, so pack sizes the split
		// pane near its lower limit.
		splitError.setPreferredSize(new Dimension(460, 200));

		return;
	}

	/**
	 * Centering runs on the size set by pack in the constructor; for a modal dialog setVisible
	 * blocks until a handler disposes it, and dlgResult is read only after that.
	 */
	public int showDialog() {
		setCenterLocation();
		this.setVisible(true);
		return dlgResult;
	}

	private void setCenterLocation() {
		// 为窗口定位
		Toolkit toolkit = Toolkit.getDefaultToolkit(); // 获得默认工具集
		Dimension sizeScreen = toolkit.getScreenSize(); // 获得窗口的屏幕大小
		// 窗口的大小
		Dimension size = this.getSize();
		// 如果窗口高度比屏幕高度高，则将窗口高度设置为屏幕高度
		if (size.height > sizeScreen.height) {
			size.height = sizeScreen.height;
		}
		// 如果窗口宽度比屏幕宽度宽，则将窗口宽度设置为屏幕宽度
		if (size.width > sizeScreen.width) {
			size.width = sizeScreen.width;
		}
		// Example: screen 1920x1080, dialog 476x300 gives location (722, 390). A dialog taller
		// than the screen is clamped first, so its top edge lands at 0 instead of a negative
		// offset.
		this.setLocation((sizeScreen.width - size.width) / 2,
				(sizeScreen.height - size.height) / 2);
		return;
	}

	/**
	 * 事件处理器，用于处理按钮的点击事件
	 * 
	 * @param ActionEvent
	 *            e
	 */
	public void actionPerformed(ActionEvent e) {
		// The root pane is the source only for the Escape keystroke registered by the
		// five-argument constructors.
		if (e.getSource() == this.getRootPane()) {
			dlgResult = JOptionPane.CLOSED_OPTION;
			this.dispose();
		} else {
			// The "OK" command comes from the button built in the (JFrame, Object, String, int)
			// constructor.
			if (e.getActionCommand() == "OK") {
				dlgResult = JOptionPane.OK_OPTION;
				this.dispose();
			}
		}
		return;
	}

	/**
	 * Lets code outside the dialog end it; the result is set to CLOSED_OPTION after disposal.
	 */
	public void close() {
		this.dispose();
		dlgResult = JOptionPane.CLOSED_OPTION;
		return;
	}

	public static void main(String[] argv) {
		// These arguments match the (JDialog, Object, String, int) constructor: message "sdf",
		// title "ds", and message type QUESTION_MESSAGE. The result is one OK button.
		ComfirmDialog cfDlg = new ComfirmDialog(new JDialog(), "sdf", "ds", JOptionPane.QUESTION_MESSAGE);
		// Blocks until the single OK button or the window's close button ends the dialog, then
		// prints the name of the constant the result equals through UniverOptionPane.print.
		int dlgResult = cfDlg.showDialog();
		if (dlgResult == JOptionPane.CANCEL_OPTION) {
			UniverOptionPane.print("is JOptionPane.CANCEL_OPTION\n");
		} else if (dlgResult == JOptionPane.OK_OPTION) {
			UniverOptionPane.print("is JOptionPane.OK_OPTION\n");
		} else if (dlgResult == JOptionPane.CLOSED_OPTION) {
			UniverOptionPane.print("is JOptionPane.CLOSED_OPTION\n");
		} else if (dlgResult == JOptionPane.DEFAULT_OPTION) {
			UniverOptionPane.print("is JOptionPane.DEFAULT_OPTION\n");
		} else if (dlgResult == JOptionPane.NO_OPTION) {
			UniverOptionPane.print("is JOptionPane.NO_OPTION\n");
		} else if (dlgResult == JOptionPane.OK_OPTION) {
			UniverOptionPane.print("is JOptionPane.YES_OPTION\n");
		}
		return;
	}

}
