/*
 * Builds a two-tab Swing panel for creating a database user. The first tab holds the login method,
 * the user name, a fixed schema choice and a three-row table with a column of buttons. The second
 * tab holds two role lists separated by a pair of arrow buttons. The constructor calls jbInit,
 * which has createUserPanel and createUserRolePanel configure and lay out components that already
 * exist as field initializers, then adds each built panel as a tab. Exceptions thrown inside
 * jbInit are passed to the debug printer and are not rethrown, so the panel may be returned partly
 * built.
 */
package com.fenvevo.anywhere;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

class UserInfoPanelCreate extends JPanel {
   /**
    * Stays null in the shown code, and every setFont and setTitleFont call below passes this
    * value.
    */
   private Font font = null;
   private JFrame mainframe = null; // 传入父窗体对象
   private JDialog parentDialog = null; // 传入父对话框对象
   private Connection dbaConnection;

   JTabbedPane tabbedPane;
   JPanel userPanel;
   BorderLayout borderLayout1 = new BorderLayout();
   JPanel jPanel1 = new JPanel();
   GridBagLayout gridBagLayout1 = new GridBagLayout();
   /**
    * Field initializers run before the constructor's try block. A failure while loading this icon
    * or the arrow icons therefore propagates out of the constructor and never reaches the debug
    * printer.
    */
   JLabel jLabel1 = new JLabel(new ImageIcon(ClassLoader.getSystemResource("images/createtable.gif")));
   JLabel dbLogonLabel = new JLabel();
   /**
    * Starts empty and is filled in createUserPanel: password authentication at index 0, then the
    * extra methods appended after it.
    */
   JComboBox dbLogonCombo = new JComboBox();
   byte[] fingerPrint = null;
   JLabel jLabel2 = new JLabel();
   JTextField userNameText = new JTextField();
   JLabel jLabel3 = new JLabel();
   JComboBox tableSpaceBox = new JComboBox();
   Vector tableSpaces = new Vector();
   JPanel jPanel2 = new JPanel();
   GridBagLayout gridBagLayout4 = new GridBagLayout();
   TitledBorder titledBorder3;
   JRadioButton lockBtn = new JRadioButton();
   JRadioButton unlockBtn = new JRadioButton();
   /**
    * Holds the lock and unlock radio buttons so that selecting one deselects the other.
    */
   ButtonGroup bgLock = new ButtonGroup();
   JPanel jPanel3 = new JPanel();
   GridBagLayout gridBagLayout5 = new GridBagLayout();
   JPanel passwordPanel = new JPanel();
   GridBagLayout gridBagLayout2 = new GridBagLayout();
   TitledBorder titledBorder1;
   JLabel jLabel4 = new JLabel();
   JPasswordField passText = new JPasswordField();
   JLabel jLabel5 = new JLabel();
   JPasswordField confirmText = new JPasswordField();
   JCheckBox pwdCheck = new JCheckBox();
   JPanel expireDatePanel = new JPanel();
   GridBagLayout gridBagLayout3 = new GridBagLayout();
   TitledBorder titledBorder2;
   JCheckBox expireDateCheck = new JCheckBox();
   JLabel jLabel6 = new JLabel();
   JComboBox expireDateBox = new JComboBox();
   JLabel jLabel7 = new JLabel();
   JTextField expireDateText = new JTextField();
   JButton setExpireDateBtn = new JButton();
   JPanel userRolePanel;
   GridBagLayout rolePanelGridBagLayout = new GridBagLayout();
   JPanel upPanel = new JPanel();
   TitledBorder rolePanelTitledBorder1;
   GridLayout upPanelGridLayout = new GridLayout();
   JScrollPane jScrollPane1 = new JScrollPane();
   JList availRoleList = new JList();
   JPanel centerPanel = new JPanel();
   FlowLayout centerPanelflowLayout = new FlowLayout();
   JButton upButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("images/uparrow.gif")));
   JButton downButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("images/downarrow.gif")));
   JPanel downPanel = new JPanel();
   TitledBorder rolePanelTitledBorder;
   GridLayout downPanelGridLayout = new GridLayout();
   JScrollPane downScrollPane = new JScrollPane();
   JList grantRoleList = new JList();

   /**
    * Only a parent dialog is accepted here; the frame and the connection are set to null
    * explicitly and stay that way in the shown code.
    */
   public UserInfoPanelCreate(JDialog parentDialog) {
       mainframe = null;
       this.parentDialog = parentDialog;
       dbaConnection = null;
       try {
           // Any exception from building the tabs stops jbInit at that point, so later tabs or the
           // final layout may be missing.
           jbInit();
       } catch (Exception e) {
           UniverOptionPane.printDebugMessage(e);
       }
   }

   /**
    * Order matters: tabbedPane must exist before addTab is called, and each create method must run
    * before its addTab, because userPanel and userRolePanel are null until those methods assign
    * them.
    */
   void jbInit() throws Exception {

        tabbedPane = new JTabbedPane();
        this.tabbedPane.setFont(this.font);

        this.createUserPanel();

        // Both tabs use the same icon resource, loaded again for each tab.
        ImageIcon icon = new ImageIcon(ClassLoader.getSystemResource("images/viewdata.png"));
        this.tabbedPane.addTab(
                UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_TABBEDPANE_TAB_TITLE_COMMON_INFO"),
                icon,
                this.userPanel,
                UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_TABBEDPANE_TAB_TIP_COMMON_INFO"));

        this.createUserRolePanel();

        icon = new ImageIcon(ClassLoader.getSystemResource("images/viewdata.png"));
        this.tabbedPane.addTab(
                UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_TABBEDPANE_TAB_TITLE_ROLE"),
                icon,
                this.userRolePanel,
                UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_TABBEDPANE_TAB_TIP_ROLE"));

        // The tabbed pane fills the center of this panel, so it takes all the space the parent
        // dialog gives.
        this.setLayout(new BorderLayout());
        this.add(this.tabbedPane, BorderLayout.CENTER);
    }

    /**
     * Assigns userPanel and the three titled borders, fills the combo boxes, and builds jPanel1
     * and jPanel3 with GridBag constraints. jPanel1 goes to the north of userPanel and jPanel3 to
     * the center.
     */
    private void createUserPanel() {
        this.userPanel = new JPanel();
        this.userPanel.setLayout(this.borderLayout1);
        this.titledBorder1 = new TitledBorder(
                UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_TITLEDBORDER_TEXT_ATTRIBUTE"));
        this.titledBorder2 = new TitledBorder(
                UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_TITLEDBORDER_TEXT_PASSWORD"));
        this.titledBorder3 = new TitledBorder(
                UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_TITLEDBORDER_TEXT_USER_STATE"));
        this.titledBorder1.setTitleFont(this.font);
        this.titledBorder2.setTitleFont(this.font);
        this.titledBorder3.setTitleFont(this.font);
        this.jPanel1.setLayout(this.gridBagLayout1);
        this.dbLogonLabel.setText(UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_LABEL_TEXT_AUTH"));
        this.jLabel2.setText(UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_LABEL_TEXT_NAME"));
        this.jLabel3.setText(UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_LABEL_TEXT_MODE"));
        this.dbLogonLabel.setFont(this.font);
        this.jLabel2.setFont(this.font);
        this.jLabel3.setFont(this.font);
        this.userNameText.setHorizontalAlignment(JTextField.LEADING);
        this.userNameText.setFont(this.font);
        this.userNameText.setMaximumSize(new Dimension(50, 25));
        this.userNameText.setMinimumSize(new Dimension(50, 25));
        this.userNameText.setPreferredSize(new Dimension(50, 25));
        this.userNameText.setOpaque(true);
        this.userNameText.setMargin(new Insets(1, 1, 1, 1));
        this.dbLogonCombo.setFont(this.font);
        this.dbLogonCombo.setMaximumSize(new Dimension(50, 25));
        this.dbLogonCombo.setMinimumSize(new Dimension(50, 25));
        this.dbLogonCombo.setPreferredSize(new Dimension(50, 25));
        // The combo is empty at this point, so the password item lands at index 0 and becomes the
        // default selection.
        this.dbLogonCombo.insertItemAt(
                UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_COMBOBOX_ITEM_PASSWORD_AUTH"), 0);
        // 5.6/5.7 安全版服务器支持额外的认证方式
        if ((LoginConnection.getServerMajorVersion() == 56 || LoginConnection.getServerMajorVersion() == 57)
                && LoginConnection.isSecureServer()) {
            // Inserting at getItemCount appends, which keeps a fixed order. Without fingerprint
            // support, radius sits at index 1; with it, fingerprint is at 1 and radius at 2. Code
            // that reads the selected index must allow for both layouts.
            if (LoginConnection.isFingerprintAuth()) {
                this.dbLogonCombo.insertItemAt(
                        UniverLanguage.getStringInAnywhere(
                        "ANYWHERE_UNIVEROPTIONPANE_COMBOBOX_ITEM_FINGERPRINT_AUTH"), this.dbLogonCombo.getItemCount());
            }
            this.dbLogonCombo.insertItemAt(
                    UniverLanguage.getStringInAnywhere(
                    "ANYWHERE_UNIVEROPTIONPANE_COMBOBOX_ITEM_RADIUS_AUTH"), this.dbLogonCombo.getItemCount());
        }

        this.jPanel2.setLayout(this.gridBagLayout4);
        this.jPanel2.setBorder(this.titledBorder3);
        this.unlockBtn.setText(
                UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_BUTTON_TEXT_NO_LOCK"));
        this.unlockBtn.setFont(this.font);
        this.lockBtn.setText(
                UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_BUTTON_TEXT_LOCK"));
        this.lockBtn.setFont(this.font);
        // After grouping, unlock is selected explicitly so that the group starts with exactly one
        // button chosen.
        this.bgLock.add(this.unlockBtn);
        this.bgLock.add(this.lockBtn);
        this.unlockBtn.setSelected(true);
        this.jPanel3.setLayout(this.gridBagLayout5);
        // A horizontal gap of 5 pixels separates the table in the center from the button column on
        // the east.
        this.passwordPanel.setLayout(new BorderLayout(5, 0));
        this.passwordPanel.setBorder(this.titledBorder1);
        this.jLabel4.setText(
                UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_LABEL_TEXT_PASSWORD"));
        this.jLabel4.setFont(this.font);
        this.passText.setText("PASSWORD_PLACEHOLDER");
        this.passText.setFont(this.font);
        this.passText.setMaximumSize(new Dimension(50, 25));
        this.passText.setMinimumSize(new Dimension(50, 25));
        this.passText.setPreferredSize(new Dimension(50, 25));
        this.jLabel5.setText(
                UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_BUTTON_TEXT_VALIDATE_PASSWORD"));
        this.jLabel5.setFont(this.font);
        this.confirmText.setText("PASSWORD_PLACEHOLDER");
        this.confirmText.setFont(this.font);
        this.confirmText.setMaximumSize(new Dimension(50, 25));
        this.confirmText.setMinimumSize(new Dimension(50, 25));
        this.confirmText.setPreferredSize(new Dimension(50, 25));
        this.pwdCheck.setText(UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_34"));
        this.pwdCheck.setFont(this.font);
        this.pwdCheck.setMargin(new Insets(2, 2, 2, 2));
        this.expireDatePanel.setLayout(this.gridBagLayout3);
        this.expireDatePanel.setBorder(this.titledBorder2);
        this.expireDateCheck.setText(UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_35"));
        this.expireDateCheck.setFont(this.font);
        this.jLabel6.setText(UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_36"));
        this.jLabel6.setFont(this.font);
        this.expireDateBox.setFont(this.font);
        // Four items are inserted at indices 0 through 3 in order, and the next call preselects
        // the last of them.
        this.expireDateBox.insertItemAt(UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_37"), 0);
        this.expireDateBox.insertItemAt(UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_38"), 1);
        this.expireDateBox.insertItemAt(UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_39"), 2);
        this.expireDateBox.insertItemAt(UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_40"), 3);
        this.expireDateBox.setSelectedIndex(3);
        // Not editable, so only the four listed entries can be chosen.
        this.expireDateBox.setEditable(false);
        this.expireDateBox.setMaximumSize(new Dimension(50, 25));
        this.expireDateBox.setMinimumSize(new Dimension(50, 25));
        this.expireDateBox.setPreferredSize(new Dimension(50, 25));
        this.jLabel7.setText(UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_41"));
        this.jLabel7.setFont(this.font);
        this.expireDateText.setFont(this.font);
        // Read-only, so its text can change only through code.
        this.expireDateText.setEditable(false);
        this.expireDateText.setMaximumSize(new Dimension(50, 25));
        this.expireDateText.setMinimumSize(new Dimension(50, 25));
        this.expireDateText.setPreferredSize(new Dimension(50, 25));
        this.setExpireDateBtn.setText(UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_42"));
        this.setExpireDateBtn.setFont(this.font);
        this.setExpireDateBtn.setMaximumSize(new Dimension(60, 25));
        this.setExpireDateBtn.setMinimumSize(new Dimension(60, 25));
        this.setExpireDateBtn.setPreferredSize(new Dimension(60, 25));
        // The icon is at column 0 and spans rows 0 to 2 (gridheight 3). The labels go in column 1
        // and the inputs start at column 2. Row 0 holds nothing besides the icon, so the top inset
        // keeps the rows below it spaced.
        this.jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 3, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 15, 10, 0), 0, 0));
        this.jPanel1.add(jLabel2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
        // gridwidth 2 and weightx 1.0 let the name field take the extra width. ipadx 180 widens it
        // by 180 pixels beyond the size the layout would otherwise use, on top of its 50-pixel
        // size settings.
        this.jPanel1.add(userNameText, new GridBagConstraints(2, 1, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 0, 0, 10), 180, 0));
        this.jPanel1.add(jLabel3, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 0, 0));
        // The combo holds a single fixed entry, so it always shows SYSDBA.
        this.tableSpaceBox.addItem("SYSDBA");
        // Spans three columns (2 to 4), which is wider than the name field's two columns. weightx
        // 1.0 lets it also grow horizontally.
        this.jPanel1.add(tableSpaceBox, new GridBagConstraints(2, 2, 3, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 10), 0, 0));
        // Both buttons have weightx 0.5, so extra width is split evenly between them.
        this.jPanel2.add(lockBtn, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 0), 0, 0));
        this.jPanel2.add(unlockBtn, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));

        // Builds the table and the button column that are placed inside passwordPanel further
        // below.
        JScrollPane jp = new JScrollPane();
        String[] names = {
            UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_44"),
            UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_45")
        };
        Object[][] values = {
            {"X", "VARCHAR"},
            {"Y", "INT"},
            {"Z", "FLOAT"}
        };
        // JTable(Object[][], Object[]) takes the rows from values and the two column headers from
        // names, giving a 3-by-2 table.
        JTable table = new JTable(values, names);
        JPanel jBar = new JPanel();
        // BoxLayout on the Y axis stacks the three wrapper panels vertically. Each button sits in
        // its own JPanel, whose default FlowLayout keeps the button at its 60x25 preferred size.
        jBar.setLayout(new BoxLayout(jBar, BoxLayout.Y_AXIS));

        JButton newBtn = new JButton(UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_52"));
        JPanel newPanel = new JPanel();
        // Only the first button starts enabled; revoke and delete start disabled.
        newBtn.setEnabled(true);
        JButton revokeBtn = new JButton(UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_53"));
        JPanel revokePanel = new JPanel();
        revokeBtn.setEnabled(false);
        JButton DeleteBtn = new JButton(UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_54"));
        JPanel DeletePanel = new JPanel();
        DeleteBtn.setEnabled(false);
        newBtn.setMaximumSize(new Dimension(60, 25));
        newBtn.setMinimumSize(new Dimension(60, 25));
        newBtn.setPreferredSize(new Dimension(60, 25));
        revokeBtn.setMaximumSize(new Dimension(60, 25));
        revokeBtn.setMinimumSize(new Dimension(60, 25));
        revokeBtn.setPreferredSize(new Dimension(60, 25));
        DeleteBtn.setMaximumSize(new Dimension(60, 25));
        DeleteBtn.setMinimumSize(new Dimension(60, 25));
        DeleteBtn.setPreferredSize(new Dimension(60, 25));
        jBar.add(newPanel);
        newPanel.add(newBtn);
        jBar.add(revokePanel);
        revokePanel.add(revokeBtn);
        jBar.add(DeletePanel);
        DeletePanel.add(DeleteBtn);
        // Adding to the viewport makes the table the scroll pane's view, so the header and rows
        // scroll inside jp.
        jp.getViewport().add(table);

        // The table takes the center of passwordPanel, and the button column keeps its preferred
        // width on the east.
        this.passwordPanel.add(jp, BorderLayout.CENTER);
        this.passwordPanel.add(jBar, BorderLayout.EAST);
        // The right inset of 102 pushes the checkbox's cell wider than the checkbox itself.
        this.expireDatePanel.add(expireDateCheck, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 102), 0, 0));
        this.expireDatePanel.add(jLabel6, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 0, 0));
        this.expireDatePanel.add(expireDateBox, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 10), 0, 0));
        this.expireDatePanel.add(jLabel7, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 11, 0), 0, 0));
        // gridheight 2 lets the date text span rows 2 and 3, while the button beside it occupies
        // row 2 only.
        this.expireDatePanel.add(expireDateText, new GridBagConstraints(1, 2, 1, 2, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 9, 0), 0, 0));
        this.expireDatePanel.add(setExpireDateBtn, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 1, 10, 10), 0, 0));
        // weightx 1.0 and fill BOTH let passwordPanel absorb the extra space in jPanel3.
        this.jPanel3.add(passwordPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.5
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // BorderLayout gives the north jPanel1 its preferred height, and the center jPanel3
        // receives all remaining space.
        this.userPanel.add(jPanel1, BorderLayout.NORTH);
        this.userPanel.add(jPanel3, BorderLayout.CENTER);
    }

    /**
     * Stacks three rows in one GridBag column: the available-role list, the arrow buttons, and the
     * granted-role list.
     */
    private void createUserRolePanel() throws Exception {
        this.userRolePanel = new JPanel();
        this.userRolePanel.setLayout(this.rolePanelGridBagLayout);
        this.rolePanelTitledBorder1 = new TitledBorder(UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_55"));
        this.rolePanelTitledBorder1.setTitleFont(this.font);
        this.rolePanelTitledBorder = new TitledBorder(UniverLanguage.getStringInAnywhere("ANYWHERE_UNIVEROPTIONPANE_56"));
        this.rolePanelTitledBorder.setTitleFont(this.font);
        this.upPanel.setLayout(this.upPanelGridLayout);
        this.upPanel.setBorder(this.rolePanelTitledBorder1);
        // A vertical gap of 10 pixels spaces the arrow buttons from the panel edges inside the
        // flow layout.
        this.centerPanelflowLayout.setVgap(10);
        this.centerPanel.setLayout(centerPanelflowLayout);
        this.centerPanel.setOpaque(true);
        // A fixed 129x60 size keeps the button strip at a constant height between the two lists.
        this.centerPanel.setMaximumSize(new Dimension(129, 60));
        this.centerPanel.setMinimumSize(new Dimension(129, 60));
        this.centerPanel.setPreferredSize(new Dimension(129, 60));
        this.downPanel.setLayout(downPanelGridLayout);
        this.downPanel.setBorder(this.rolePanelTitledBorder);
        this.availRoleList.setFont(this.font);
        this.jScrollPane1.setPreferredSize(new Dimension(350, 150));
        // The list becomes the viewport's view. Each scroll pane prefers 350x150.
        this.jScrollPane1.getViewport().add(availRoleList, null);
        this.upPanel.add(jScrollPane1, null);
        // FlowLayout places components in the order added, so the down arrow appears to the left
        // of the up arrow.
        this.centerPanel.add(downButton, null);
        this.centerPanel.add(upButton, null);
        this.grantRoleList.setFont(this.font);
        this.downScrollPane.setPreferredSize(new Dimension(350, 150));
        this.downScrollPane.getViewport().add(grantRoleList, null);
        this.downPanel.add(downScrollPane, null);
        // The two list rows have weighty 0.5 and the button row has 0.0. Extra height is therefore
        // split evenly between the lists, and the arrow row keeps its preferred 60 pixels.
        this.userRolePanel.add(upPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.5
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.userRolePanel.add(centerPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.userRolePanel.add(downPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.5
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

}
