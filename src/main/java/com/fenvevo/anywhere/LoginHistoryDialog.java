/*
 * A modal Swing dialog that shows how the current session logged in and five tables of login
 * records drawn from a LoginConnection. The constructor sizes the window and applies fonts,
 * alignment and button sizes. It then calls InitAddRegister to build the layout, fill the
 * read-only login fields and define every table's columns, and finally calls Refresh to load the
 * tables. Refresh relies on InitAddRegister having run first, and the Refresh button calls it
 * again later. The password tab is added and loaded only for password logins, and both the Close
 * button and the title-bar close dispose the dialog.
 */
package com.fenvevo.anywhere;

import com.fenvevo.anywhere.query.Data0003;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * 登录历史的一个模态对话框类。
 * 
 */
public class LoginHistoryDialog extends JDialog {
	/**
	 * Shared settings object; its font is applied to the dialog and to each label, field, table
	 * and button in setItsFont.
	 */
	private static final UniverSystemInfo systemInfo = UniverSystemInfo
			.getInstance();
	private Frame frame = null;
	private Font font=systemInfo.getFont();
	/**
	 * Connection whose register (getLr) supplies the left-hand fields and the login type, and
	 * which runs the queries in Refresh; InitAddRegister calls lc.getLr() at once, so lc must be
	 * set and have a register.
	 */
	private LoginConnection lc = null;
	/**
	 * Splits the content area into login details on the left and the tabbed tables on the right.
	 */
	private JSplitPane jspCenter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	private JPanel jpLeft = new JPanel(new GridBagLayout());
	/**
	 * WRAP_TAB_LAYOUT puts tab titles on extra rows instead of scrolling them, so all tabs stay
	 * visible in the narrow right pane.
	 */
	private JTabbedPane jtpRight = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.WRAP_TAB_LAYOUT);
	private JPanel jpCmd = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
	private JLabel jlServer = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_LABEL_TEXT_HOST"));
	private JTextField jtfServer = new JTextField(20);
	private JLabel jlPort = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_LABEL_TEXT_PORT"));
	private JTextField jtfPort = new JTextField(20);
	private JLabel jlDatabase = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_LABEL_TEXT_DB_NAME"));
	private JTextField jtfDatabase = new JTextField(20);
	private JLabel jlAuth = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_LABEL_TEXT_AUTH"));
	private JTextField jtfAuth = new JTextField(20);
	private JLabel jlUsername = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_LABEL_TEXT_USERNAME"));
	private JTextField jtfUsername = new JTextField(20);
	private JLabel jlSSL = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_LABEL_TEXT_CREDIBLE_CHANNEL"));
	private JTextField jtfSSL = new JTextField(20);
	private JLabel jlState = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_LABEL_TEXT_CURRENT_STATE"));
	private JTextField jtfState = new JTextField(20);
	/**
	 * Each jpNN panel is one tab page holding jtNN inside a scroll pane; Refresh empties and
	 * refills the panel on every call.
	 */
	private JPanel jp01 = new JPanel(new BorderLayout());
	/**
	 * Tables by column set: 01 successful logins, 02 failed logins with cause, 03 password
	 * validity, 04 success and failure login times per user, 05 full history with outcome and
	 * error text.
	 */
	private JTable jt01 = new JTable();
	private JPanel jp02 = new JPanel(new BorderLayout());
	private JTable jt02 = new JTable();
	private JPanel jp03 = new JPanel(new BorderLayout());
	private JTable jt03 = new JTable();
	private JPanel jp04 = new JPanel(new BorderLayout());
	private JTable jt04 = new JTable();
	private JPanel jp05 = new JPanel(new BorderLayout());
	private JTable jt05 = new JTable();
	private JButton jbOK = new JButton(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_BUTTON_TEXT_CLOSE"));
	private JButton jbRefresh = new JButton(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_LABEL_TEXT_REFRESH"));

	/**
	 * Builds the dialog but does not show it; the caller makes it visible, and because the dialog
	 * is modal that call blocks until close() disposes it.
	 */
	public LoginHistoryDialog(Frame frame, LoginConnection lc) {
		super(frame, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_9"), true);
		this.frame = frame;
		this.lc = lc;

		// The size is fixed and resizing is off, so the 250-pixel divider set in InitAddRegister
		// leaves about 400 pixels for the tabs.
		this.setSize(new Dimension(650, 338));
		this.setResizable(false);
		// Centring on the owner uses the dialog's current size, so this has to follow setSize.
		this.setLocationRelativeTo(frame);
		// Sends the title-bar close through close(), so both ways of closing behave the same.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				close();
			}
		});
		// InitAddRegister must run before Refresh, which fills the tables it defines columns for
		// and the tab panels it adds.
		this.setItsFont();
		this.setItsAlignment();
		this.setItsSize();
		this.InitAddRegister();
		// The first load happens during construction and the constructor returns only after every
		// query has returned.
		this.Refresh();
	}

	/**
	 * Sets the shared font one component at a time; a component added later needs its own line
	 * here or it keeps its default font.
	 */
	private void setItsFont() {
		setFont(font);
		jlServer.setFont(font);
		jtfServer.setFont(font);
		jlPort.setFont(font);
		jtfPort.setFont(font);
		jlDatabase.setFont(font);
		jtfDatabase.setFont(font);
		jlAuth.setFont(font);
		jtfAuth.setFont(font);
		jlUsername.setFont(font);
		jtfUsername.setFont(font);
		jlSSL.setFont(font);
		jtfSSL.setFont(font);
		jlState.setFont(font);
		jtfState.setFont(font);
		jt01.setFont(font);
		jt02.setFont(font);
		jt03.setFont(font);
		jt04.setFont(font);
		jt05.setFont(font);
		jbOK.setFont(font);
		jbRefresh.setFont(font);
	}

	/**
	 * LEADING aligns to the start of the text direction: left in left-to-right locales, right in
	 * right-to-left ones.
	 */
	private void setItsAlignment() {
		jlServer.setHorizontalAlignment(SwingConstants.LEADING);
		jtfServer.setHorizontalAlignment(SwingConstants.LEADING);
		jlPort.setHorizontalAlignment(SwingConstants.LEADING);
		jtfPort.setHorizontalAlignment(SwingConstants.LEADING);
		jlDatabase.setHorizontalAlignment(SwingConstants.LEADING);
		jtfDatabase.setHorizontalAlignment(SwingConstants.LEADING);
		jlAuth.setHorizontalAlignment(SwingConstants.LEADING);
		jtfAuth.setHorizontalAlignment(SwingConstants.LEADING);
		jlUsername.setHorizontalAlignment(SwingConstants.LEADING);
		jtfUsername.setHorizontalAlignment(SwingConstants.LEADING);
		jlSSL.setHorizontalAlignment(SwingConstants.LEADING);
		jtfSSL.setHorizontalAlignment(SwingConstants.LEADING);
		jlState.setHorizontalAlignment(SwingConstants.LEADING);
		jtfState.setHorizontalAlignment(SwingConstants.LEADING);
	}

	/**
	 * Both buttons get the same 80 by 20 preferred size, so the right-aligned row at the bottom
	 * looks even.
	 */
	private void setItsSize() {
		jbOK.setPreferredSize(new Dimension(80, 20));
		jbRefresh.setPreferredSize(new Dimension(80, 20));
	}

	/**
	 * Called once from the constructor; it lays out the frame, fills the login fields, sets up
	 * columns for all five tables, adds the tabs and connects the buttons.
	 */
	private void InitAddRegister() {

		// BorderLayout places children by the string names "Center" and "South".
		Container cp = getContentPane();
		cp.setLayout(new BorderLayout());
		cp.add(jspCenter, "Center");
		cp.add(jpCmd, "South");

		// The one-touch arrows let the user collapse either side; the last divider location is
		// where the divider returns when an arrow is clicked again.
		jspCenter.setOneTouchExpandable(true);
		jspCenter.setDividerLocation(250);
		jspCenter.setLastDividerLocation(250);
		jspCenter.setLeftComponent(jpLeft);
		jspCenter.setRightComponent(jtpRight);
		jpLeft.setBorder(BorderFactory.createTitledBorder(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_BORDER_LOGIN_INFO")));
		// The fields are filled once here and not in Refresh, so the Refresh button reloads only
		// the tables; each field is read-only and shaded light gray.
		jtfServer.setText(lc.getLr().getServer());
		jtfServer.setEditable(false);
		jtfServer.setBackground(Color.lightGray);
		jtfPort.setText(lc.getLr().getPort());
		jtfPort.setEditable(false);
		jtfPort.setBackground(Color.lightGray);
		jtfDatabase.setText(lc.getLr().getDatabase());
		jtfDatabase.setEditable(false);
		jtfDatabase.setBackground(Color.lightGray);
		jtfAuth.setText(lc.getLr().getLoginName());
		jtfAuth.setEditable(false);
		jtfAuth.setBackground(Color.lightGray);
		jtfUsername.setText(lc.getLr().getUsername());
		jtfUsername.setEditable(false);
		jtfUsername.setBackground(Color.lightGray);
		// Only EXTNLTYPE_SSL shows the yes text; every other value shows no.
		if (lc.getLr().getExtnlType() == LoginRegister.EXTNLTYPE_SSL){
			jtfSSL.setText(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TEXTFIELD_TEXT_YES"));
		}
		else{
			jtfSSL.setText(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TEXTFIELD_TEXT_NO"));
		}
		jtfSSL.setEditable(false);
		jtfSSL.setBackground(Color.lightGray);
		// The state field is always set to the login-success text; no check of the connection is
		// made here.
		jtfState.setText(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TEXTFIELD_TEXT_LOGIN_SUCCESS"));
		jtfState.setEditable(false);
		jtfState.setBackground(Color.lightGray);
		// Grid of seven rows, one label and field per row: labels sit in column 0 with weightx 0
		// and no fill, fields in column 1 with weightx 1 and horizontal fill, so any extra width
		// goes to the fields.
		jpLeft.add(jlServer, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 10, 0, 0), 0, 0));
		jpLeft.add(jtfServer, new GridBagConstraints(1, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 10), 0, 0));
		jpLeft.add(jlPort, new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 10, 0, 0), 0, 0));
		jpLeft.add(jtfPort, new GridBagConstraints(1, 1, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 10), 0, 0));
		jpLeft.add(jlDatabase, new GridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 10, 0, 0), 0, 0));
		jpLeft.add(jtfDatabase, new GridBagConstraints(1, 2, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 10), 0, 0));
		jpLeft.add(jlAuth, new GridBagConstraints(0, 3, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 10, 0, 0), 0, 0));
		jpLeft.add(jtfAuth, new GridBagConstraints(1, 3, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 10), 0, 0));
		jpLeft.add(jlUsername, new GridBagConstraints(0, 4, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 10, 0, 0), 0, 0));
		jpLeft.add(jtfUsername, new GridBagConstraints(1, 4, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 10), 0, 0));
		jpLeft.add(jlSSL, new GridBagConstraints(0, 5, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 10, 0, 0), 0, 0));
		jpLeft.add(jtfSSL, new GridBagConstraints(1, 5, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 10), 0, 0));
		// The last row also has a 10-pixel bottom inset so it does not touch the titled border.
		jpLeft.add(jlState, new GridBagConstraints(0, 6, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 10, 10, 0), 0, 0));
		jpLeft.add(jtfState, new GridBagConstraints(1, 6, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0));

		// Each table is described by six arrays indexed by column: names, widths, editable flags,
		// classes, renderers and editors. For example, table 02 has four entries in every array,
		// so adding a column means adding one entry to all six.
		String columnName01[] = { UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABLE_COLUMN_USERNAME"), 
				UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABLE_COLUMN_LOGIN_DATE"), 
				UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABLE_COLUMN_LOGIN_IP") };
		int columnWidth01[] = { 150, 150, 150 };
		boolean columnEditable01[] = { false, false, false };
		Class columnClass01[] = { String.class, String.class, String.class };
		TableCellRenderer columnRenderer01[] = { null, null, null };
		TableCellEditor columnEditor01[] = { null, null, null };

		String columnName02[] = { UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABLE_COLUMN_USERNAME"), 
				UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABLE_COLUMN_LOGIN_DATE"), 
				UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABLE_COLUMN_LOGIN_FAILURE_CAUSE"), 
				UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABLE_COLUMN_LOGIN_IP") };
		// The failure-cause column is 300 pixels wide, twice the 150 used for the other columns.
		int columnWidth02[] = { 150, 150, 300, 150 };
		boolean columnEditable02[] = { false, false, false, false };
		Class columnClass02[] = { String.class, String.class, String.class,
				String.class };
		TableCellRenderer columnRenderer02[] = { null, null, null, null };
		TableCellEditor columnEditor02[] = { null, null, null, null };

		String columnName03[] = { UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABLE_COLUMN_USERNAME"), 
				UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABLE_COLUMN_PASSWORD_VALIDITY") };
		int columnWidth03[] = { 150, 150 };
		boolean columnEditable03[] = { false, false };
		Class columnClass03[] = { String.class, String.class };
		TableCellRenderer columnRenderer03[] = { null, null };
		TableCellEditor columnEditor03[] = { null, null };

		String columnName04[] = { UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABLE_COLUMN_USERNAME"), 
				UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABLE_COLUMN_SUCCESS_LOGIN_TIME"), 
				UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABLE_COLUMN_FAILURE_LOGIN_TIME") };
		int columnWidth04[] = { 150, 150, 150 };
		boolean columnEditable04[] = { false, false, false };
		Class columnClass04[] = { String.class, String.class, String.class };
		TableCellRenderer columnRenderer04[] = { null, null, null };
		TableCellEditor columnEditor04[] = { null, null, null };

		String columnName05[] = { UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABLE_COLUMN_USERNAME"), 
				UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABLE_COLUMN_IS_SUCCESS_LOGIN"), 
				UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABLE_COLUMN_LOGIN_DATE"), 
				UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABLE_COLUMN_LOGIN_ERROR_DESC"), 
				UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABLE_COLUMN_LOGIN_IP") };
		int columnWidth05[] = { 150, 150, 150, 300, 150 };
		boolean columnEditable05[] = { false, false, false, false, false };
		Class columnClass05[] = { String.class, String.class, String.class,
				String.class, String.class };
		TableCellRenderer columnRenderer05[] = { null, null, null, null, null };
		TableCellEditor columnEditor05[] = { null, null, null, null, null };

		// Passes each table its six arrays; this must happen before Refresh calls repaintTable on
		// the same tables.
		UniverTMOne.initTable(jt01, columnName01, columnWidth01,
				columnEditable01, columnClass01, columnRenderer01,
				columnEditor01);
		UniverTMOne.initTable(jt02, columnName02, columnWidth02,
				columnEditable02, columnClass02, columnRenderer02,
				columnEditor02);
		UniverTMOne.initTable(jt03, columnName03, columnWidth03,
				columnEditable03, columnClass03, columnRenderer03,
				columnEditor03);
		UniverTMOne.initTable(jt04, columnName04, columnWidth04,
				columnEditable04, columnClass04, columnRenderer04,
				columnEditor04);
		UniverTMOne.initTable(jt05, columnName05, columnWidth05,
				columnEditable05, columnClass05, columnRenderer05,
				columnEditor05);

		// Tabs are added in order: success, failure, optional password, statistics, history.
		// Without the password tab every later index drops by one, so history is at index 3
		// instead of 4.
		jtpRight.add(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABBEDPANE_TAB_TITLE_SUCCESS_LOGIN_INFO"), jp01);
		jtpRight.add(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABBEDPANE_TAB_TITLE_FAILURE_LOGIN_INFO"), jp02);
		// This uses the same login-type test as Refresh, and the two must stay matched, or jp03 is
		// loaded without being shown or shown without being loaded.
		if (lc.getLr().getLoginType() == LoginRegister.LOGINTYPE_PASSWORD) {

			jtpRight.add(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABBEDPANE_TAB_TITLE_PASSWORD_INFO"), jp03);
		}
		jtpRight.add(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABBEDPANE_TAB_TITLE_STATISTICS"), jp04);
		jtpRight.add(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_TABBEDPANE_TAB_TITLE_LOGIN_HISTORY"), jp05);
		jpCmd.setBorder(BorderFactory.createEtchedBorder());
		// Close comes before Refresh in the right-aligned FlowLayout row.
		jpCmd.add(jbOK);
		jpCmd.add(jbRefresh);

		jbOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				close();
			}
		});

		// The listener runs Refresh on the event dispatch thread, so the dialog does not respond
		// until every query has returned.
		jbRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				Refresh();
			}
		});
	}

	/**
	 * Public so that callers can reload after construction. Each tab gets the same steps: empty
	 * its panel, clear the static message, pass the query result to repaintTable, call checkErr
	 * with that tab's failure text, then put the table back in a new scroll pane.
	 */
	public void Refresh() {
		// removeAll is needed because otherwise the previous scroll pane would stay a child of the
		// panel when the new one is added.
		jp01.removeAll();
		// setMsgNull and checkErr are static on LoginConnection, so clearing before each query
		// keeps a message from an earlier step from being reported under this tab's failure text.
		LoginConnection.setMsgNull();
		UniverTMOne.repaintTable(jt01, lc
				.executeSQLQuery(LoginConnection.QUERY[LoginConnection.QUERY_INDEX_V_USER_LOGIN_SUCC]));
		// checkErr receives this dialog and the first of five failure texts, one for each table,
		// so a report can name the table that was being loaded.
		LoginConnection.checkErr(this, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_MESSAGE_CONTENT_UPDATE_FAILURE_1"));
		jp01.add(new JScrollPane(jt01), "Center");

		jp02.removeAll();
		LoginConnection.setMsgNull();
		UniverTMOne.repaintTable(jt02, lc
				.executeSQLQuery(LoginConnection.QUERY[LoginConnection.QUERY_INDEX_V_USER_LOGIN_FAIL]));
		LoginConnection.checkErr(this, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_MESSAGE_CONTENT_UPDATE_FAILURE_2"));
		jp02.add(new JScrollPane(jt02), "Center");
		// The password table is reloaded only for password logins, which is the same condition
		// under which its tab exists.
		if (lc.getLr().getLoginType() == LoginRegister.LOGINTYPE_PASSWORD) {

			jp03.removeAll();
			LoginConnection.setMsgNull();
			// Password-validity rows come from V_USER_PASSWORD_VALINFO, which passes lc through
			// get_all and then get_any, not through executeSQLQuery.
			UniverTMOne.repaintTable(jt03, V_USER_PASSWORD_VALINFO
					.get_any(V_USER_PASSWORD_VALINFO.get_all(lc)));
			LoginConnection.checkErr(this, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_MESSAGE_CONTENT_UPDATE_FAILURE_3"));
			jp03.add(new JScrollPane(jt03), "Center");
		}
		jp04.removeAll();
		LoginConnection.setMsgNull();
		UniverTMOne.repaintTable(jt04, lc
				.executeSQLQuery(LoginConnection.QUERY[LoginConnection.QUERY_INDEX_V_USER_LOGIN_STAT]));
		LoginConnection.checkErr(this, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_MESSAGE_CONTENT_UPDATE_FAILURE_4"));
		jp04.add(new JScrollPane(jt04), "Center");
		jp05.removeAll();
		LoginConnection.setMsgNull();
		// History rows are built in three steps, get_every on lc, then get_all, then get_any,
		// before reaching the table.
		UniverTMOne.repaintTable(jt05, Data0003.get_any(Data0003
				.get_all(Data0003.get_every(lc))));
		LoginConnection.checkErr(this, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINHISTORYDLG_MESSAGE_CONTENT_UPDATE_FAILURE_5"));
		jp05.add(new JScrollPane(jt05), "Center");
		// Lays the new contents out at once, so the tab on screen shows them.
		validate();
	}

	/**
	 * dispose releases the dialog's window resources and ends the modal wait in the caller that
	 * made it visible.
	 */
	private void close() {
		dispose();
	}

	public static void main(String[] args) {

	}
}
