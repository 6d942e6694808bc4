/*
 * Builds the restore parameter panel and turns its state into argument strings for a restore run.
 * The constructor lays out three titled groups (connection, files, options), wires the options
 * that depend on others and applies the full level. Choosing a backup file, or pressing Enter in
 * the password field while a file is set, hands each registered TreeWatcher the password and a
 * query string, so the tree lists that file's contents. getParameters builds the restore arguments
 * from the fields as they are when it is called.
 */
package com.fenvevo.bkrs.panel;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.bakres.ConnectionRegister;
import com.fenvevo.bkrs.util.ConstantParams;
import com.fenvevo.bkrs.util.SaveFileChooser;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Restore parameters: the connection, the backup file with its password and decryption mode, the
 * log file and the restore options. Choosing a backup file asks the tree watchers to list it.
 */
public class RsParamPanel extends BasePanel implements TreeWatched {
	/**
	 * Connection fields. Both getQueryParameters and getParameters start from its getParameters,
	 * and validateParameters checks it before the file.
	 */
	private DBPanel dbPanel;
	/**
	 * Applied to every label, radio button and button built here.
	 */
	private Font font;

	protected JLabel decryptModeLbl;
	protected JLabel passwordLbl;
	protected JLabel enableloggingLbl;
	protected JLabel deletetabledataLbl;
	protected JLabel fromuserLbl;
	protected JLabel touserLbl;
	protected JRadioButton enableloggingTRbtn;
	protected JRadioButton enableloggingFRbtn;
	protected JRadioButton deletetabledataTRbtn;
	protected JRadioButton deletetabledataFRbtn;
	protected JTextField fromuserTxt;
	protected JTextField touserTxt;

	/**
	 * Options of objects a table-level restore does not bring.
	 */
	private List<Component> schemaObjectComponents = new ArrayList<Component>();
	/**
	 * Filled through addTreeWatcher; notifyTreeWatchers visits the watchers in the order they were
	 * added.
	 */
	private List<TreeWatcher> treeWatcherList = new ArrayList<TreeWatcher>();

	/**
	 * node reaches only DBPanel, and dialogName becomes this component's name.
	 */
	public RsParamPanel(ConnectionRegister conn_reg, String node, Font font, String dialogName) {
		this.font = font;
		setName(dialogName);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		dbPanel = new DBPanel(conn_reg, node, font);
		add(titled(dbPanel, "DBA_BKRS_PARAMETER_1"));

		JPanel filePanel = new JPanel(new GridLayout(0, 1));
		fileLbl = label("DBA_BKRS_PARAMETER_2");
		fileTxt = new JTextField(25);
		selectFileBtn = new JButton(UniverLanguage.getStringInAnywhere("DBA_BKRS_PARAMETER_6"));
		selectFileBtn.setFont(font);
		selectFileBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A new chooser is made on each click and always opens in the JVM working
				// directory, not where the last file was picked.
				fileChooser = new JFileChooser(System.getProperty("user.dir"));
				String path = showFileChooser(fileChooser, new ConstantParams.FILETYPE[] { ConstantParams.FILETYPE.osr },
						true, ConstantParams.OPENFILE);
				// A "" path leaves both the field and the tree untouched.
				if (!"".equals(path)) {
					fileTxt.setText(path);
					// The path is set first, so getQueryParameters already reads the new file.
					notifyTreeWatchers(getQueryParameters());
				}
			}
		});
		filePanel.add(row(fileLbl, fileTxt, selectFileBtn));
		passwordLbl = label("DBA_BKRS_PARAMETER_3");
		passwordTxt = new JPasswordField(15);
		// Enter in the password field lists the chosen file again with the new password.
		passwordTxt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Without a file there is nothing to list, so Enter does nothing.
				if (!"".equals(getFile())) {
					notifyTreeWatchers(getQueryParameters());
				}
			}
		});
		decryptModeLbl = label("DBA_BKRS_PARAMETER_4");
		decryptModeCbx = new JComboBox(DECRYPTMODE);
		decryptModeCbx.setFont(font);
		filePanel.add(row(passwordLbl, passwordTxt, decryptModeLbl, decryptModeCbx));
		logLbl = label("DBA_BKRS_PARAMETER_5");
		logTxt = new JTextField(25);
		selectLogBtn = new JButton(UniverLanguage.getStringInAnywhere("DBA_BKRS_PARAMETER_6"));
		selectLogBtn.setFont(font);
		selectLogBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The log file is picked with a save dialog, so a file that does not exist yet can
				// be named; it never goes to the tree.
				String path = showFileChooser(new SaveFileChooser(System.getProperty("user.dir")),
						new ConstantParams.FILETYPE[] { ConstantParams.FILETYPE.log }, true, ConstantParams.SAVEFILE);
				if (!"".equals(path)) {
					logTxt.setText(path);
				}
			}
		});
		filePanel.add(row(logLbl, logTxt, selectLogBtn));
		add(titled(filePanel, "DBA_BKRS_PARAMETER_2"));

		JPanel optionsPanel = new JPanel();
		optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));
		modeLbl = label("DBA_BKRS_PARAMETER_8");
		entiretyRbtn = radio("DBA_BKRS_PARAMETER_9");
		defineonlyRbtn = radio("DBA_BKRS_PARAMETER_10");
		// entiretyRbtn starts selected; checkDeletetabledataStatus reads it.
		optionsPanel.add(choice(modeLbl, entiretyRbtn, defineonlyRbtn, true));
		JPanel optionPanel = new JPanel(new GridLayout(0, 2));
		optionsPanel.add(optionPanel);
		ignoreLbl = label("DBA_BKRS_PARAMETER_11");
		ignoreTRbtn = radio("YES");
		ignoreFRbtn = radio("NO");
		// Ignore starts at No, so the delete-table-data group starts disabled; mark-logging below
		// also starts at No, which disables the enable-logging group.
		optionPanel.add(choice(ignoreLbl, ignoreTRbtn, ignoreFRbtn, false));
		markloggingLbl = label("DBA_BKRS_PARAMETER_12");
		markloggingTRbtn = radio("YES");
		markloggingFRbtn = radio("NO");
		optionPanel.add(choice(markloggingLbl, markloggingTRbtn, markloggingFRbtn, false));
		enableloggingLbl = label("DBA_BKRS_PARAMETER_13");
		enableloggingTRbtn = radio("YES");
		enableloggingFRbtn = radio("NO");
		optionPanel.add(choice(enableloggingLbl, enableloggingTRbtn, enableloggingFRbtn, false));
		deletetabledataLbl = label("DBA_BKRS_PARAMETER_14");
		deletetabledataTRbtn = radio("YES");
		deletetabledataFRbtn = radio("NO");
		optionPanel.add(choice(deletetabledataLbl, deletetabledataTRbtn, deletetabledataFRbtn, false));
		viewLbl = label("DBA_BKRS_PARAMETER_15");
		viewTrbtn = radio("YES");
		viewFrbtn = radio("NO");
		// schemaObject records this row's label and both buttons so validateApplicationLevel can
		// disable them at table level. Constraint, index and trigger rows are not recorded and
		// stay enabled at every level.
		optionPanel.add(schemaObject(choice(viewLbl, viewTrbtn, viewFrbtn, true)));
		sequenceLbl = label("DBA_BKRS_PARAMETER_16");
		sequenceTRbtn = radio("YES");
		sequenceFRbtn = radio("NO");
		optionPanel.add(schemaObject(choice(sequenceLbl, sequenceTRbtn, sequenceFRbtn, true)));
		procedureLbl = label("DBA_BKRS_PARAMETER_17");
		procedureTRbtn = radio("YES");
		procedureFRbtn = radio("NO");
		optionPanel.add(schemaObject(choice(procedureLbl, procedureTRbtn, procedureFRbtn, true)));
		constraintLbl = label("DBA_BKRS_PARAMETER_18");
		constraintTRbtn = radio("YES");
		constraintFRbtn = radio("NO");
		optionPanel.add(choice(constraintLbl, constraintTRbtn, constraintFRbtn, true));
		indexLbl = label("DBA_BKRS_PARAMETER_19");
		indexTRbtn = radio("YES");
		indexFRbtn = radio("NO");
		optionPanel.add(choice(indexLbl, indexTRbtn, indexFRbtn, true));
		triggerLbl = label("DBA_BKRS_PARAMETER_20");
		triggerTRbtn = radio("YES");
		triggerFRbtn = radio("NO");
		optionPanel.add(choice(triggerLbl, triggerTRbtn, triggerFRbtn, true));
		packageLbl = label("DBA_BKRS_PARAMETER_21");
		packageTRbtn = radio("YES");
		packageFRbtn = radio("NO");
		optionPanel.add(schemaObject(choice(packageLbl, packageTRbtn, packageFRbtn, true)));
		synonymLbl = label("DBA_BKRS_PARAMETER_22");
		synonymTRbtn = radio("YES");
		synonymFRbtn = radio("NO");
		optionPanel.add(schemaObject(choice(synonymLbl, synonymTRbtn, synonymFRbtn, true)));
		fromuserLbl = label("DBA_BKRS_PARAMETER_23");
		fromuserTxt = new JTextField(10);
		touserLbl = label("DBA_BKRS_PARAMETER_24");
		touserTxt = new JTextField(10);
		optionsPanel.add(row(fromuserLbl, fromuserTxt, touserLbl, touserTxt));
		add(titled(optionsPanel, "DBA_BKRS_PARAMETER_7"));

		// The dependent options follow the option they depend on.
		ActionListener check = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				checkEnableloggingStatus();
				checkDeletetabledataStatus();
			}
		};
		// Every button that can change ignore, mark-logging or the mode recalculates both
		// dependent groups. An action event fires only on the button that is clicked, so both
		// buttons of each pair need the listener.
		for (JRadioButton b : new JRadioButton[] { markloggingTRbtn, markloggingFRbtn, ignoreTRbtn, ignoreFRbtn,
				entiretyRbtn, defineonlyRbtn }) {
			b.addActionListener(check);
		}
		// Run once so the enabled states match the defaults before any click.
		checkEnableloggingStatus();
		checkDeletetabledataStatus();
		// Starts at full level, with schema objects and the from/to users enabled.
		validateApplicationLevel(ConstantParams.LEVEL_FULL);
	}

	protected JLabel label(String key) {
		// Each label gets a full-width colon after the localized text.
		JLabel l = new JLabel(UniverLanguage.getStringInAnywhere(key) + "：");
		l.setFont(font);
		return l;
	}

	protected JRadioButton radio(String key) {
		JRadioButton b = new JRadioButton(UniverLanguage.getStringInAnywhere(key));
		b.setFont(font);
		return b;
	}

	private JPanel row(Component... components) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (Component c : components) {
			p.add(c);
		}
		return p;
	}

	/**
	 * A label with two exclusive buttons, the first or the second selected.
	 */
	private JPanel choice(JLabel label, JRadioButton first, JRadioButton second, boolean firstSelected) {
		// A new group per call ties only these two buttons together, so selecting one deselects
		// the other.
		ButtonGroup bg = new ButtonGroup();
		bg.add(first);
		bg.add(second);
		(firstSelected ? first : second).setSelected(true);
		return row(label, first, second);
	}

	private JPanel schemaObject(JPanel panel) {
		// The components are those added by row, namely the label and both buttons, not the row
		// panel itself.
		for (Component c : panel.getComponents()) {
			schemaObjectComponents.add(c);
		}
		return panel;
	}

	private JPanel titled(JPanel panel, String key) {
		panel.setBorder(BorderFactory.createTitledBorder(UniverLanguage.getStringInAnywhere(key)));
		return panel;
	}

	/**
	 * The arguments that list the chosen backup file's schemas and tables.
	 */
	private String getQueryParameters() {
		// No separator is added between dbPanel's part and the file key, the same as in
		// getParameters.
		return dbPanel.getParameters() + ConstantParams.FILE + "=" + getFile() + " " + ConstantParams.QUERY + "="
				+ ConstantParams.TRUE;
	}

	/**
	 * "noFromTo" when neither user is given, "fromTo" when both are; one without the other shows
	 * an error and gives "".
	 */
	public String validateFromToUser() {
		// Trimmed, so blanks count as empty; getParameters trims the same way, so the two agree on
		// what counts as given.
		String from = fromuserTxt.getText().trim();
		String to = touserTxt.getText().trim();
		if ("".equals(from) && "".equals(to)) {
			return "noFromTo";
		}
		if (!"".equals(from) && !"".equals(to)) {
			return "fromTo";
		}
		// The dialog is shown here, so callers only need to test for "".
		showErrorMessageDialog(UniverLanguage.getStringInAnywhere("DBA_BKRS_CONFIRMDIALOG_9"));
		return "";
	}

	@Override
	public boolean validateParameters() {
		// An error from the connection part wins; the file checks run only when it returned "".
		String errMsg = dbPanel.validateParameters();
		if ("".equals(errMsg) && "".equals(getFile())) {
			errMsg = UniverLanguage.getStringInAnywhere("DBA_BKRS_CONFIRMDIALOG_3");
		} else if ("".equals(errMsg) && !new File(getFile()).isFile()) {
			errMsg = UniverLanguage.getStringInAnywhere("DBA_BKRS_CONFIRMDIALOG_10");
		}
		if (!"".equals(errMsg)) {
			showErrorMessageDialog(errMsg);
			return false;
		}
		return true;
	}

	/**
	 * The connection switches, then key=value pairs; the tree adds the level and the objects.
	 */
	@Override
	public String getParameters() {
		StringBuffer p = new StringBuffer(dbPanel.getParameters());
		p.append(ConstantParams.FILE + "=" + getFile() + " ");
		// LOG is added only when a log path was given.
		if (!"".equals(getLog())) {
			p.append(ConstantParams.LOG + "=" + getLog() + " ");
		}
		// The first two modes leave the choice to the file; the others name the mode.
		if (decryptModeCbx.getSelectedIndex() > 1) {
			p.append(ConstantParams.DECRYPTED + "=" + getDecryptMode() + " ");
		}
		p.append(ConstantParams.MODE + "=" + getMode() + " ");
		p.append(ConstantParams.IGNORE + "=" + getIgnore() + " ");
		p.append(ConstantParams.MARKLOGGING + "=" + getMarklogging() + " ");
		// These two go through selected, so a disabled group is sent as false even while its Yes
		// button stays selected.
		p.append(ConstantParams.ENABLELOGGING + "=" + selected(enableloggingTRbtn) + " ");
		p.append(ConstantParams.DELETETABLEDATA + "=" + selected(deletetabledataTRbtn) + " ");
		p.append(ConstantParams.VIEW + "=" + getView() + " ");
		p.append(ConstantParams.SEQUENCE + "=" + getSequence() + " ");
		p.append(ConstantParams.PROCEDURE + "=" + getProcedure() + " ");
		p.append(ConstantParams.CONSTRAINT + "=" + getConstraint() + " ");
		p.append(ConstantParams.INDEX + "=" + getIndex() + " ");
		p.append(ConstantParams.TRIGGER + "=" + getTrigger() + " ");
		p.append(ConstantParams.PACKAGE + "=" + getPackage() + " ");
		p.append(ConstantParams.SYNONYM + "=" + getSynonym() + " ");
		String from = fromuserTxt.getText().trim();
		String to = touserTxt.getText().trim();
		// Only a complete pair is sent. A half-filled pair is reported by validateFromToUser, not
		// here, and below full level validateApplicationLevel has already cleared both fields.
		if (!"".equals(from) && !"".equals(to)) {
			p.append(ConstantParams.FROMUSER + "=" + from + " " + ConstantParams.TOUSER + "=" + to);
		}
		// trim drops the trailing space left by the last option when no user pair follows.
		return p.toString().trim();
	}

	/**
	 * "true" only for a selected button that is enabled.
	 */
	private String selected(JRadioButton b) {
		return b.isSelected() && b.isEnabled() ? ConstantParams.TRUE : ConstantParams.FALSE;
	}

	@Override
	public String getTitle() {
		return UniverLanguage.getStringInAnywhere("DBA_BKRS_PARAMETER_27");
	}

	public void setComponentEnable(boolean enable) {
		List<Component> components = new ArrayList<Component>();
		// queryAllComponent gathers the panel's components into the list, and the whole list is
		// then switched together.
		queryAllComponent(components, this);
		setComponentEnable(components.toArray(new Component[0]), enable);
	}

	/**
	 * Table level brings no views, sequences, procedures, packages or synonyms; the source and
	 * target users apply to a full restore only.
	 */
	public void validateApplicationLevel(String level) {
		// For example, at table level the schema objects are disabled and the users are cleared
		// and disabled. At a level that is neither full nor table, the schema objects stay enabled
		// but the users are still cleared and disabled.
		boolean full = ConstantParams.LEVEL_FULL.equals(level);
		setComponentEnable(schemaObjectComponents.toArray(new Component[0]),
				!ConstantParams.LEVEL_TABLE.equals(level));
		if (!full) {
			// Cleared as well as disabled, because getParameters sends the users whenever both
			// fields hold text, whatever their enabled state.
			fromuserTxt.setText("");
			touserTxt.setText("");
		}
		setComponentEnable(new Component[] { fromuserLbl, fromuserTxt, touserLbl, touserTxt }, full);
	}

	/**
	 * Logging is switched back on only where it was marked.
	 */
	public void checkEnableloggingStatus() {
		// For example, mark-logging No disables the enable-logging group, and selected then sends
		// false for it.
		setComponentEnable(new Component[] { enableloggingLbl, enableloggingTRbtn, enableloggingFRbtn },
				markloggingTRbtn.isSelected());
	}

	/**
	 * Table data is deleted only when existing tables are kept (ignore) and data is restored.
	 */
	public void checkDeletetabledataStatus() {
		// For example, ignore Yes with define-only mode disables the group, so DELETETABLEDATA is
		// sent as false.
		setComponentEnable(new Component[] { deletetabledataLbl, deletetabledataTRbtn, deletetabledataFRbtn },
				ignoreTRbtn.isSelected() && entiretyRbtn.isSelected());
	}

	@Override
	public void addTreeWatcher(TreeWatcher watcher) {
		treeWatcherList.add(watcher);
	}

	/**
	 * Hands each watcher the file password ("" when none) and the listing arguments.
	 */
	@Override
	public void notifyTreeWatchers(String params) {
		for (TreeWatcher watcher : treeWatcherList) {
			// The password is set before loadTree on each watcher, so the listing uses the
			// password currently in the field.
			watcher.setPassword(getPassword());
			watcher.loadTree(params);
		}
	}
}
