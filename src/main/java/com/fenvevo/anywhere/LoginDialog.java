/*
 * Presents a modal login dialog that gathers server, port, database, character set, login method
 * and credentials, then opens a LoginConnection and records whether it worked. The constructor
 * sizes the window. When MILITARY_USE is set it first lets LoginDialogChoose pick the connection
 * kind; init() then builds the form and wires its listeners, and changeStateByConnectionType()
 * adjusts the form for that kind. Callers set the static properties, role and which values, build
 * the dialog, optionally prefill it through display(), and read isSuccess() and getLc() once the
 * modal display returns. Enter or the connect button runs connectButtonClicked(), which validates
 * the input, builds a LoginRegister and hands it to connect(). The static isAlter and firstLog
 * flags switch the title and button text, and isAlter also preloads the fields from a stored user
 * file.
 */
package com.fenvevo.anywhere;

import com.fenvevo.pub.OscarPubUtil;
import com.fenvevo.util.OSQLException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * The dialog is its own ActionListener: the connect and cancel buttons, Escape on the root pane
 * and Enter on most fields all arrive at actionPerformed(), which tells them apart by event
 * source.
 */
public class LoginDialog extends JDialog implements ActionListener {
    private static final long serialVersionUID = 2357221793451751876L;
    /**
     * Display texts of the login methods. The logon combo holds these same String objects, and
     * every branch on the chosen method compares against them with equals(), so the four texts
     * must stay distinct from one another.
     */
    public static final String strPW = UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_0");
    public static final String strOS = UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_1");
    public static final String strFP = UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_2");
    public static final String strRD = UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_3");
    /**
     * Localized label shown in the address combo for a memory connection. connectionDB() swaps it
     * for MEMORY_CONN_KEY before building the LoginRegister, and checkInput() accepts it in place
     * of an IP address.
     */
    private static final String MEMORY_CONN_UI = UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_MEMORY_CONNETCION");
    public static final String MEMORY_CONN_KEY = "memory";

    private static final UniverSystemInfo usi = UniverSystemInfo.getInstance();

    private static final UniverFileProcess ufp = UniverFileProcess.getInstance();

    /**
     * p, role and which are static, so a caller sets them before the dialog connects. connect()
     * hands p and which to the new LoginConnection and derives a role property from role.
     */
    private static Properties p = null;

    private static String role = null;

    private static String which = null;

    private Frame frame = null;

    private Font font = LoginDialog.usi.getFont();

    /**
     * Set true only by success(). Cancel, window close and the failure paths leave it false, so
     * isSuccess() is what callers check after the modal display returns.
     */
    private boolean success = false;

    private LoginConnection lc = null;

    private String server = null;

    private String port = null;

    private String database = null;

    /**
     * Set by the five-argument DBADeal() once a service alias has been fixed. While it is true,
     * the alias combo listener stops filling the form and the address combo listener stops
     * re-selecting an alias.
     */
    private boolean dbadeal = false;
    
    private String dbcharset = null;

    /**
     * loginType and the credential fields below are filled from the form by connectButtonClicked()
     * and passed as a group into the LoginRegister that connectionDB() builds.
     */
    private int loginType = LoginRegister.LOGINTYPE_NONE;

    private String username = null;

    private String password = null;

    /**
     * Set by the fingerprint capture dialog when that login method is chosen in the logon combo,
     * and cleared by the password, OS and strRD paths. connectionDB() refuses to connect with the
     * fingerprint method while it is null.
     */
    private byte[] fingerprint = null;

    private String radiuspd = null;

    private int extnlType = LoginRegister.EXTNLTYPE_NONE;

    /**
     * Decides whether success() opens the login history dialog. init() shows the value in
     * hisCheck, and that check box's listener writes it back.
     */
    public static boolean history = true;

    /**
     * The SSL fields hold one of two alternatives set by the sslCheck listener: a wallet path and
     * password when isWallet is true, or a certificate, key, key password and CA certificate
     * otherwise. The unused set is kept null, and connectionDB() clears all of them when the check
     * box is off.
     */
    private boolean isWallet = false;

    private String walletPath = null;

    private String walletPass = null;

    private String usercert = null;

    private String userkey = null;

    private String userkeypwd = null;

    private String cacert = null;
    
    /**
     * isAlter and firstLog must be set before a dialog is constructed. The super() call and the
     * connectButton field initializer read them to pick the title and button text, and isAlter
     * also makes the constructor load stored values into the fields.
     */
    public static boolean isAlter = false;

    public static boolean firstLog = false;
    
    /**
     * Values read from the decrypted user info file in the constructor when isAlter is set; init()
     * copies them into the address, port, database, user and password fields. A key missing from
     * the file leaves its value null.
     */
    private String alterserver; 
    private String alterdatabase; 
    private String alterport; 
    private String alterusername; 
    private String alterpassword;

    /**
     * Last title and button text chosen by gettopmessage() and gettopconButton(); each call
     * overwrites them.
     */
    private static String topMessage;

    private static String conButton;

    private JLabel anotherNameLabel = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_20"));

    private JComboBox anotherNameText = new JComboBox();

    private JLabel protocolLabel = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_21"));

    private JComboBox protocolCombo = new JComboBox();

    private JLabel dbAddressLabel = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_4"));

    private JComboBox dbAddressText = new JComboBox();

    private JLabel dbPortLabel = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_5"));

    private JTextField dbPortText = new JTextField();

    private JLabel dbLabel = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_6"));

    private JTextField dbText = new JTextField();
    
    private JLabel jlDbcharset = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_7"));
    
    private JComboBox jcbDbcharset = new JComboBox();
    
    private JLabel dbLogonLabel = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_8"));

    private JComboBox dbLogonCombo = new JComboBox();

    private JLabel userNameLabel = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_9"));

    private JTextField userNameText = new JTextField();

    private JLabel passwordLabel = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_10"));

    private JPasswordField passwordText = new JPasswordField();

    private JLabel radiuspdLabel = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_11"));

    private JPasswordField radiuspdText = new JPasswordField();

    private JLabel sslCheckLabel = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_12"));

    private JCheckBox sslCheck = new JCheckBox();

    private JLabel hisCheckLabel = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_13"));

    private JCheckBox hisCheck = new JCheckBox();

    /**
     * This initializer runs before the constructor body, so isAlter must already hold its final
     * value when the dialog is created.
     */
    private JButton connectButton = new JButton(gettopconButton(isAlter));

    private JButton cancelButton = new JButton(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_15"));

    private JLabel sysdbaNameLabel = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_SYSDBA_LABEL_NAME"));

    private JLabel syssecureNameLabel = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_SYSSECURE_LABEL_NAME"));

    private JLabel sysauditNameLabel = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_SYSAUDIT_LABEL_NAME"));

    private JLabel sysdbaPassLabel = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_SYSDBA_LABEL_PASS"));

    private JLabel syssecurePassLabel = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_SYSSECURE_LABEL_PASS"));

    private JLabel sysauditPassLabel = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_SYSAUDIT_LABEL_PASS"));

    /**
     * These flags are read once, when the class is initialised. Later changes inside
     * LoginConnection do not reach them, although some methods below call
     * LoginConnection.isSecureServer() again directly.
     */
    private static final boolean MILITARY_USE = LoginConnection.isMilitaryUse();

    private static final boolean SECURE_SERVER = LoginConnection.isSecureServer();
    
    public LoginDialog(Frame frame) throws HeadlessException {
        super(frame, gettopmessage(isAlter, firstLog), true);        
        this.frame = frame;
        
        // With isAlter, the encrypted user info file is first decrypted into a plain properties
        // file. That file is loaded and deleted after a successful load. Failures are only
        // printed, so a missing or unreadable file leaves the properties empty and the alter
        // fields null.
        if(isAlter){
            String encPath = LoginConnection.getInstallHomePath().toString() + "\\ocommon\\conf\\encUserInfo.properties";
            String userInfoPath = LoginConnection.getInstallHomePath().toString() + "\\ocommon\\conf\\userInfo.properties";
            File file = new File(userInfoPath);
            try {
                FileEncAndDec.DecFile(encPath,userInfoPath);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            
            Properties p = new Properties();
            FileInputStream fi = null;
            try {
                fi = new FileInputStream(userInfoPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (fi != null) try {
                p.load(fi);
                fi.close();
                file.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            alterserver = p.getProperty("server");
            alterdatabase =  p.getProperty("database");
            alterusername =  p.getProperty("username");
            alterpassword =  p.getProperty("password");
            alterport =  p.getProperty("port");
        }
      
        // The initial size depends on MILITARY_USE, on whether the history row is shown
        // (displayHistory() == 1) and on the locale. For example, a non-military Simplified
        // Chinese layout without the history row gets 315 by 415.
        if (MILITARY_USE) {
            if (LoginConnection.displayHistory() == 1) {
                setSize(new Dimension(335, 455));
            } else {
                if (Locale.SIMPLIFIED_CHINESE.equals(UniverLanguage.getLocale()))
                	setSize(new Dimension(315, 465));
                else
                	setSize(new Dimension(365, 435));
            }
        } else {
            if (LoginConnection.displayHistory() == 1) {
            	setSize(new Dimension(335,435));
            } else {
                if (Locale.SIMPLIFIED_CHINESE.equals(UniverLanguage.getLocale())) 
                    setSize(new Dimension(315, 415));
                else
                    setSize(new Dimension(365, 415));
            }
        }
        
        setResizable(false);
        setLocationRelativeTo(frame);
        // pack() in display() sizes the window to this preferred size, so a dialog shown through
        // display() ends up 365 by 415.
        setPreferredSize(new Dimension(365, 415));

        // Closing from the title bar only disposes the dialog and leaves success false.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
            }
        });

        // With MILITARY_USE the user first picks the connection kind. Cancelling there returns
        // before the form is built, and display() then returns without showing anything.
        if (MILITARY_USE) {
            LoginDialogChoose.chooseConnectionType(this);

            if (LoginDialogChoose.isCanceled()) {
                return;
            }
        }

        // Order matters here. setItsFont() and init() read the connection kind chosen above, and
        // changeStateByConnectionType() relies on the combo models and listeners that init()
        // installs.
        setForce();
        setItsFont(font);
        init();
        changeStateByConnectionType();
    }

    private void setForce() {
        // The address combo gets an input verifier, which Swing consults when focus tries to leave
        // it. The port field gets a UniverPlainDocument as its document, so any restriction that
        // document applies works on text as it enters the field.
        this.dbAddressText.setInputVerifier(new UniverInputVerifier(UniverPlainDocument.OSCAR_LOGIN_IP));
        this.dbPortText.setDocument(new UniverPlainDocument(UniverPlainDocument.OSCAR_LOGIN_PORT));
    }

    /**
     * The alias and protocol widgets get the font only in the modes where init() places them.
     */
    private void setItsFont(Font font) {
        this.setFont(font);

        if (MILITARY_USE) {
            anotherNameLabel.setFont(font);
            anotherNameText.setFont(font);

            if (LoginDialogChoose.isGeneralConnection()) {
                protocolLabel.setFont(font);
                protocolCombo.setFont(font);
            }
        }

        dbAddressLabel.setFont(font);
        dbAddressText.setFont(font);
        dbPortLabel.setFont(font);
        dbPortText.setFont(font);
        dbLabel.setFont(font);
        dbText.setFont(font);
        jlDbcharset.setFont(font);
        jcbDbcharset.setFont(font);
        dbLogonLabel.setFont(font);
        dbLogonCombo.setFont(font);
        userNameLabel.setFont(font);
        userNameText.setFont(font);
        passwordLabel.setFont(font);
        passwordText.setFont(font);
        // JPasswordField turns input methods off by default; this turns them back on for the
        // password field.
        passwordText.enableInputMethods(true);
        radiuspdLabel.setFont(font);
        radiuspdText.setFont(font);
        sslCheckLabel.setFont(font);
        sslCheck.setFont(font);
        hisCheckLabel.setFont(font);
        hisCheck.setFont(font);
        connectButton.setFont(font);
        cancelButton.setFont(font);
    }

    /**
     * Builds the form in a GridBagLayout with a fixed row order: alias 0, protocol 1, address,
     * port and database 2 to 4, charset 5, logon method 6, user 7, password 8, radiuspd 9, SSL 10
     * and history 11. A row left out in some mode collapses to nothing, so the rows that remain
     * keep their order. The method then registers keys and listeners and sets the initial values.
     */
    private void init() {
        Container c = getContentPane();
        c.setLayout(new BorderLayout());

        // in holds the form; dl at the bottom holds the button bar d.
        JPanel in = new JPanel();
        c.add(in, BorderLayout.CENTER);
        in.setBorder(BorderFactory.createEtchedBorder());
        in.setLayout(new GridBagLayout());

        JPanel dl = new JPanel(new BorderLayout());
        c.add(dl, BorderLayout.SOUTH);

        JPanel us = new JPanel();

        initUserPassTipLabel();

        if (LoginConnection.getServerMajorVersion() == 69) {
            us.setLayout(new GridLayout(2, 2));
            us.add(sysdbaNameLabel);
            us.add(sysdbaPassLabel);
            us.add(syssecureNameLabel);
            us.add(syssecurePassLabel);
        } else if (LoginConnection.getServerMajorVersion() == 56 ||
                LoginConnection.getServerMajorVersion() == 57) {
            if (LoginConnection.isSecureServer()) {
                us.setLayout(new GridLayout(3, 2));
                us.add(sysdbaNameLabel);
                us.add(sysdbaPassLabel);
                us.add(syssecureNameLabel);
                us.add(syssecurePassLabel);
                us.add(sysauditNameLabel);
                us.add(sysauditPassLabel);
            } else if (getRole() != null && getRole().equalsIgnoreCase("SECURE")) {
                us.setLayout(new GridLayout(3, 2));
                us.add(sysdbaNameLabel);
                us.add(sysdbaPassLabel);
                us.add(syssecureNameLabel);
                us.add(syssecurePassLabel);
                us.add(sysauditNameLabel);
                us.add(sysauditPassLabel);
            } else {
                us.setLayout(new GridLayout(2, 2));
                us.add(sysdbaNameLabel);
                us.add(sysdbaPassLabel);
                us.add(sysauditNameLabel);
                us.add(sysauditPassLabel);
            }
        }

        JPanel d = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        dl.add(d, BorderLayout.SOUTH);
        d.setBorder(BorderFactory.createEtchedBorder());

        // Address, port and database are not shown in a military service connection, because there
        // the alias supplies them.
        if (!MILITARY_USE || !LoginDialogChoose.isServiceConnection()) {
            // Each field gets height 20 and a tiny preferred width. The weightx of 1.0 and
            // horizontal fill in the constraints below then stretch it across the column, so field
            // contents do not set the dialog width.
            dbAddressText.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
            dbAddressText.setMinimumSize(new Dimension(27, 20));
            dbAddressText.setPreferredSize(new Dimension(9, 20));
            dbPortText.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
            dbPortText.setMinimumSize(new Dimension(27, 20));
            dbPortText.setPreferredSize(new Dimension(9, 20));
            dbText.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
            dbText.setMinimumSize(new Dimension(27, 20));
            dbText.setPreferredSize(new Dimension(9, 20));
        }

        jcbDbcharset.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
        jcbDbcharset.setMinimumSize(new Dimension(27, 20));
        jcbDbcharset.setPreferredSize(new Dimension(9, 20));
        dbLogonCombo.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
        dbLogonCombo.setMinimumSize(new Dimension(27, 20));
        dbLogonCombo.setPreferredSize(new Dimension(9, 20));
        userNameText.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
        userNameText.setMinimumSize(new Dimension(27, 20));
        userNameText.setPreferredSize(new Dimension(9, 20));
        passwordText.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
        passwordText.setMinimumSize(new Dimension(27, 20));
        passwordText.setPreferredSize(new Dimension(9, 20));
        radiuspdText.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
        radiuspdText.setMinimumSize(new Dimension(27, 20));
        radiuspdText.setPreferredSize(new Dimension(9, 20));
        // Both buttons are pinned at 80 by 20, so the FlowLayout bar gives them equal size
        // whatever their text length.
        connectButton.setMaximumSize(new Dimension(80, 20));
        connectButton.setMinimumSize(new Dimension(80, 20));
        connectButton.setPreferredSize(new Dimension(80, 20));
        cancelButton.setMaximumSize(new Dimension(80, 20));
        cancelButton.setMinimumSize(new Dimension(80, 20));
        cancelButton.setPreferredSize(new Dimension(80, 20));

        dbAddressLabel.setHorizontalAlignment(SwingConstants.LEADING);
        dbPortLabel.setHorizontalAlignment(SwingConstants.LEADING);
        dbLabel.setHorizontalAlignment(SwingConstants.LEADING);
        jlDbcharset.setHorizontalAlignment(SwingConstants.LEADING);
        dbLogonLabel.setHorizontalAlignment(SwingConstants.LEADING);
        userNameLabel.setHorizontalAlignment(SwingConstants.LEADING);
        passwordLabel.setHorizontalAlignment(SwingConstants.LEADING);
        radiuspdLabel.setHorizontalAlignment(SwingConstants.LEADING);
        sslCheckLabel.setHorizontalAlignment(SwingConstants.LEADING);
        hisCheckLabel.setHorizontalAlignment(SwingConstants.LEADING);

        if (MILITARY_USE) {
            if (LoginDialogChoose.isServiceConnection()) {
                anotherNameText.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
                anotherNameText.setMinimumSize(new Dimension(27, 20));
                anotherNameText.setPreferredSize(new Dimension(9, 20));
                anotherNameLabel.setHorizontalAlignment(SwingConstants.LEADING);
                in.add(anotherNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
                in.add(anotherNameText, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
            } else if (LoginDialogChoose.isGeneralConnection()) {
                // The general connection's protocol combo offers a single fixed choice and cannot
                // be edited.
                protocolCombo.insertItemAt("TCP/IP", 0);
                protocolCombo.setSelectedIndex(0);
                protocolCombo.setEditable(false);
                protocolCombo.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
                protocolCombo.setMinimumSize(new Dimension(27, 20));
                protocolCombo.setPreferredSize(new Dimension(9, 20));
                protocolLabel.setHorizontalAlignment(SwingConstants.LEADING);
                in.add(protocolLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
                in.add(protocolCombo, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
            }
        }

        if (!MILITARY_USE || !LoginDialogChoose.isServiceConnection()) {
            in.add(dbAddressLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
            in.add(dbAddressText, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
            in.add(dbPortLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
            in.add(dbPortText, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
            in.add(dbLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
            in.add(dbText, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
        }

        // The charset row is added only when LoginConnection allows choosing a charset. Otherwise
        // jcbDbcharset stays at index 0, which connectButtonClicked() turns into a null charset.
        if (LoginConnection.canChooseCharset()) {
            in.add(jlDbcharset, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
            in.add(jcbDbcharset, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
        }
        
        in.add(dbLogonLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
        in.add(dbLogonCombo, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
        in.add(userNameLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
        in.add(userNameText, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
        in.add(passwordLabel, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
        in.add(passwordText, new GridBagConstraints(1, 8, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
        in.add(radiuspdLabel, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
        in.add(radiuspdText, new GridBagConstraints(1, 9, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));

        // When displayHistory() is 1, the history check box gets row 11 and the SSL row loses its
        // bottom inset. Otherwise SSL is the last row, with a 10-pixel bottom margin.
        if (LoginConnection.displayHistory() != 1) {
            in.add(sslCheckLabel, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 0, 0));
            in.add(sslCheck, new GridBagConstraints(1, 10, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
        } else {
            in.add(sslCheckLabel, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
            in.add(sslCheck, new GridBagConstraints(1, 10, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
            in.add(hisCheckLabel, new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0));
            in.add(hisCheck, new GridBagConstraints(1, 11, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10), 0, 0));
        }

        // Action commands are set here, but actionPerformed() dispatches on the event source, not
        // on these commands.
        d.add(connectButton);
        connectButton.setActionCommand("connect");
        connectButton.addActionListener(this);

        d.add(cancelButton);
        cancelButton.setActionCommand("cancel");
        cancelButton.addActionListener(this);

        // Escape is bound at the root pane for any focused descendant, so its event arrives with
        // the root pane as source and actionPerformed() treats it like cancel.
        KeyStroke escKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        getRootPane().registerKeyboardAction(this, escKey, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // Enter is bound per component with WHEN_FOCUSED, so it fires only from the component that
        // has focus. actionPerformed() then starts a connection when that source is an input field
        // or the connect button.
        KeyStroke returnKey = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        dbAddressText.registerKeyboardAction(this, returnKey, JComponent.WHEN_FOCUSED);
        dbPortText.registerKeyboardAction(this, returnKey, JComponent.WHEN_FOCUSED);
        dbText.registerKeyboardAction(this, returnKey, JComponent.WHEN_FOCUSED);
        jcbDbcharset.registerKeyboardAction(this, returnKey, JComponent.WHEN_FOCUSED);
        dbLogonCombo.registerKeyboardAction(this, returnKey, JComponent.WHEN_FOCUSED);
        userNameText.registerKeyboardAction(this, returnKey, JComponent.WHEN_FOCUSED);
        passwordText.registerKeyboardAction(this, returnKey, JComponent.WHEN_FOCUSED);
        radiuspdText.registerKeyboardAction(this, returnKey, JComponent.WHEN_FOCUSED);
        sslCheck.registerKeyboardAction(this, returnKey, JComponent.WHEN_FOCUSED);
        hisCheck.registerKeyboardAction(this, returnKey, JComponent.WHEN_FOCUSED);
        connectButton.registerKeyboardAction(this, returnKey, JComponent.WHEN_FOCUSED);
        cancelButton.registerKeyboardAction(this, returnKey, JComponent.WHEN_FOCUSED);

        // The saved connection list read from the host path feeds both the alias and the address
        // combos. Each combo item carries its index i, and the listeners use the combo's selected
        // index to look the entry up in this same list, so combo order and list order must match.
        // A null list is treated as empty.
        final Vector list = ufp.getConnectionRegister(usi.getHostPath());
        final int size = (list == null) ? 0 : list.size();

        // In a military service connection the alias combo lists each saved entry's alias. Picking
        // one copies that entry's server, port and database into the form, plus its user name
        // unless SECURE_SERVER, in which case the user field is blanked.
        if (MILITARY_USE && LoginDialogChoose.isServiceConnection()) {
            anotherNameText.registerKeyboardAction(LoginDialog.this, returnKey, JComponent.WHEN_FOCUSED);
            MyComboItem[] mcs = new MyComboItem[size];

            for (int i = 0; i < size; i++) {
                mcs[i] = new MyComboItem(((LoginRegister)list.get(i)).getAnotherName(), i);
            }

            anotherNameText.setModel(new DefaultComboBoxModel<>(mcs));
            anotherNameText.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    int id = anotherNameText.getSelectedIndex();

                    // An index of -1 means text typed into the combo or an item outside the model.
                    // An index at or past size has no entry in the list. Both cases leave the form
                    // unchanged.
                    if (id < 0) {
                        return;
                    }

                    if (size <= 0 || id >= size) {
                        return;
                    }

                    if (dbadeal) {
                        return;
                    }

                    LoginRegister lr = (LoginRegister)list.get(id);
                    dbAddressText.setSelectedItem(lr.getServer());
                    dbPortText.setText(lr.getPort());
                    dbText.setText(lr.getDatabase());

                    if (SECURE_SERVER) {
                        userNameText.setText("");
                    } else {
                        userNameText.setText(lr.getUsername());
                    }
                }
            });
        }

        // The address combo lists each saved server. Selecting one fills port, database and user
        // (blank on SECURE_SERVER) from that entry and, in military mode, also selects its alias
        // unless dbadeal is set. For example, choosing the third server (index 2) loads
        // list.elementAt(2).
        List<MyComboItem> items = new ArrayList<MyComboItem>();
        for (int i = 0; i < size; i++) {
            String serv = ((LoginRegister)list.get(i)).getServer();
            MyComboItem mi = new MyComboItem(serv, i);
            items.add(mi);
        }
        dbAddressText.setModel(new DefaultComboBoxModel<MyComboItem>(items.toArray(new MyComboItem[items.size()])));
        dbAddressText.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int id = dbAddressText.getSelectedIndex();

                if (id < 0) {
                    return;
                }

                if (size <= 0 || id >= size) {
                    return;
                }

                LoginRegister lr = (LoginRegister)list.elementAt(id);

                if (MILITARY_USE) {
                    if (!dbadeal) {
                        anotherNameText.setSelectedItem(lr.getAnotherName());
                    }
                }

                dbPortText.setText(lr.getPort());
                dbText.setText(lr.getDatabase());

                if (SECURE_SERVER) {
                    userNameText.setText("");
                } else {
                    userNameText.setText(lr.getUsername());
                }
            }
        });

        // Selecting all text on focus lets a typed value replace the whole prefilled entry.
        dbPortText.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                dbPortText.selectAll();
            }
        });
        
        dbText.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                dbText.selectAll();
            }
        });

        // Index 0 is a localized default entry. connectButtonClicked() maps index 0 to a null
        // charset and any other entry to its text; index 6, for example, gives UTF8.
        jcbDbcharset.insertItemAt(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_26"), 0);
        jcbDbcharset.insertItemAt("ASCII", 1);
        jcbDbcharset.insertItemAt("GB18030", 2);
        jcbDbcharset.insertItemAt("BIG5", 3);
        jcbDbcharset.insertItemAt("GBK", 4);
        jcbDbcharset.insertItemAt("UCS2", 5);
        jcbDbcharset.insertItemAt("UTF8", 6);
        jcbDbcharset.insertItemAt("WIN1252", 7);

        // Password login is always index 0, which is what the fingerprint listener falls back to.
        // Fingerprint and strRD are offered only for a 56 or 57 secure server, and fingerprint
        // only when that auth is enabled. OS login is offered only when the server is not secure.
        dbLogonCombo.insertItemAt(strPW, 0);

        if ((LoginConnection.getServerMajorVersion() == 56 ||
                LoginConnection.getServerMajorVersion() == 57) &&
                LoginConnection.isSecureServer()) {
            if (LoginConnection.isFingerprintAuth()) {
                dbLogonCombo.addItem(strFP);
            }

            dbLogonCombo.addItem(strRD);
        }

        if (!SECURE_SERVER) {
            dbLogonCombo.addItem(strOS);
        }

        // Each method enables the fields it needs, greys the others and clears their text.
        // Password login uses user and password, OS login uses neither, and fingerprint and strRD
        // use the user name plus a captured print or the radiuspd field.
        dbLogonCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (dbLogonCombo.getSelectedItem().equals(strPW)) {
                    userNameLabel.setEnabled(true);
                    userNameText.setEnabled(true);
                    userNameText.setBackground(Color.white);
                    passwordLabel.setEnabled(true);
                    passwordText.setEnabled(true);
                    passwordText.setBackground(Color.white);
                    passwordText.setText("");
                    radiuspdLabel.setEnabled(false);
                    radiuspdText.setText("");
                    radiuspdText.setEnabled(false);
                    radiuspdText.setBackground(Color.lightGray);
                } else if (dbLogonCombo.getSelectedItem().equals(strOS)) {
                    userNameLabel.setEnabled(false);
                    userNameText.setText("");
                    userNameText.setEnabled(false);
                    userNameText.setBackground(Color.lightGray);
                    passwordLabel.setEnabled(false);
                    passwordText.setText("");
                    passwordText.setEnabled(false);
                    passwordText.setBackground(Color.lightGray);
                    radiuspdLabel.setEnabled(false);
                    radiuspdText.setText("");
                    radiuspdText.setEnabled(false);
                    radiuspdText.setBackground(Color.lightGray);
                } else if (dbLogonCombo.getSelectedItem().equals(strFP)) {
                    userNameLabel.setEnabled(true);
                    userNameText.setEnabled(true);
                    userNameText.setBackground(Color.white);
                    passwordLabel.setEnabled(false);
                    passwordText.setText("");
                    passwordText.setEnabled(false);
                    passwordText.setBackground(Color.lightGray);
                    radiuspdLabel.setEnabled(false);
                    radiuspdText.setText("");
                    radiuspdText.setEnabled(false);
                    radiuspdText.setBackground(Color.lightGray);

                    // The result is read right after show(), so the capture has to finish inside
                    // that call. On failure the stored print is dropped and the combo returns to
                    // password login. setSelectedIndex(0) fires this listener again through the
                    // password branch, and the lines after it set the same field states.
                    LoginPrintCheckDialog lpcd = new LoginPrintCheckDialog(LoginDialog.this, strFP, true, true);
                    OscarPubUtil.centerWindow(lpcd);
                    lpcd.show();

                    if (lpcd.isSuccess()) {
                        fingerprint = lpcd.getFinalGetPrint();
                    } else {
                        fingerprint = null;
                        dbLogonCombo.setSelectedIndex(0);
                        userNameLabel.setEnabled(true);
                        userNameText.setEnabled(true);
                        userNameText.setBackground(Color.white);
                        passwordLabel.setEnabled(true);
                        passwordText.setEnabled(true);
                        passwordText.setBackground(Color.white);
                        passwordText.setText("");
                        radiuspdLabel.setEnabled(false);
                        radiuspdText.setText("");
                        radiuspdText.setEnabled(false);
                        radiuspdText.setBackground(Color.lightGray);
                    }
                } else if (dbLogonCombo.getSelectedItem().equals(strRD)) {
                    userNameLabel.setEnabled(true);
                    userNameText.setEnabled(true);
                    userNameText.setBackground(Color.white);
                    passwordLabel.setEnabled(false);
                    passwordText.setText("");
                    passwordText.setEnabled(false);
                    passwordText.setBackground(Color.lightGray);
                    radiuspdLabel.setEnabled(true);
                    radiuspdText.setEnabled(true);
                    radiuspdText.setBackground(Color.white);
                    radiuspdText.setText("");
                }
            }
        });

        userNameText.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                userNameText.selectAll();
            }
        });

        passwordText.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                passwordText.selectAll();
            }
        });

        radiuspdText.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                radiuspdText.selectAll();
            }
        });

        // Checking SSL opens the SSL settings dialog, with the box held checked and disabled until
        // the dialog returns. On success either the wallet pair or the certificate set is stored
        // and the other is cleared. On cancel the box is unchecked and everything is cleared;
        // unchecking fires this listener again with DESELECTED, which only re-enables the box.
        sslCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent itemEvent) {
                if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                    sslCheck.setSelected(true);
                    sslCheck.setEnabled(false);

                    LoginSSLDialog sslDialog = new LoginSSLDialog(LoginDialog.this, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_44"));
                    sslDialog.setVisible(true);

                    if (sslDialog.isSuccess()) {
                        sslCheck.setSelected(true);

                        if (sslDialog.isWallet()) {
                            isWallet = true;
                            walletPath = sslDialog.getWalletPath();
                            walletPass = sslDialog.getWalletPass();
                            usercert = null;
                            userkey = null;
                            userkeypwd = null;
                            cacert = null;
                        } else {
                            isWallet = false;
                            walletPath = null;
                            walletPass = null;
                            usercert = sslDialog.getUsercert();
                            userkey = sslDialog.getUserkey();
                            userkeypwd = sslDialog.getUserkeypwd();
                            cacert = sslDialog.getCacert();
                        }
                    } else {
                        sslCheck.setSelected(false);
                        isWallet = false;
                        walletPath = null;
                        walletPass = null;
                        usercert = null;
                        userkey = null;
                        userkeypwd = null;
                        cacert = null;
                    }
                }

                // Reached for both selection and deselection, so the box ends enabled after every
                // change.
                sslCheck.setEnabled(true);
            }
        });

        hisCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent event) {
                // history is static, so the choice carries over to the next dialog in the same
                // JVM; init() reads it back.
                history = hisCheck.isSelected();
            }
        });
        
        // Initial values. With isAlter the fields take the values loaded in the constructor.
        // Otherwise the address is editable and unselected, the port shows 2003, and database,
        // user and password are empty.
        dbAddressText.setEditable(true);
        if(isAlter){
        dbAddressText.setSelectedItem(alterserver);
        }
        else{
        	dbAddressText.setSelectedIndex(-1);
        }
        if(isAlter){
        	dbPortText.setText(alterport);
        }
        else{
        	dbPortText.setText("2003");
        }
        if(isAlter){
        	dbText.setText(alterdatabase);
        }
        else{
        	dbText.setText("");
        }
        
        jcbDbcharset.setEditable(false);
        jcbDbcharset.setSelectedIndex(0);
        
        
        dbLogonCombo.setEditable(false);
        // Selecting index 0 fires the logon listener's password branch, which clears the password
        // field. The isAlter user and password are therefore set after this selection so that they
        // survive.
        dbLogonCombo.setSelectedIndex(0);
        
        userNameLabel.setEnabled(true);
        userNameText.setEnabled(true);
        userNameText.setBackground(Color.white);
        if(isAlter){
        	userNameText.setText(alterusername);
        }
        else{
        	userNameText.setText("");
        }
        passwordLabel.setEnabled(true);
        passwordText.setEnabled(true);
        passwordText.setBackground(Color.white);
        if(isAlter){
        	passwordText.setText(alterpassword);
        }
        else{
        	passwordText.setText("");
        }
        radiuspdLabel.setEnabled(false);
        radiuspdText.setText("");
        radiuspdText.setEnabled(false);
        radiuspdText.setBackground(Color.lightGray);
        
        sslCheck.setSelected(false);
        
        // SSL can be switched on only for a 56 or 57 secure server, the same condition that offers
        // fingerprint and strRD login.
        if ((LoginConnection.getServerMajorVersion() == 56 || LoginConnection.getServerMajorVersion() == 57) &&
                LoginConnection.isSecureServer()) {
            sslCheckLabel.setEnabled(true);
            sslCheck.setEnabled(true);
        } else {
            sslCheckLabel.setEnabled(false);
            sslCheck.setEnabled(false);
        }
        
        hisCheck.setSelected(history);
    }

    /**
     * For a memory connection, selects the saved entry whose label equals MEMORY_CONN_UI, and its
     * listener fills port, database and user. If no such entry is saved, the label is shown alone.
     * Focus goes to the database field while it is empty and to the password otherwise, and the
     * address is locked. For a service connection the alias combo becomes editable and starts with
     * nothing selected.
     */
    private void changeStateByConnectionType() {
        if (MILITARY_USE) {
            if (LoginDialogChoose.isMemoryConnection()) {
                int num = dbAddressText.getItemCount();
                boolean flag = false;
                
                for (int i = 0; i < num; i++) {
                    // The cast holds because init() fills this model only with MyComboItem
                    // entries, and this runs before DBADeal() can add plain strings.
                    MyComboItem mi = (MyComboItem) dbAddressText.getItemAt(i);
                    if (MEMORY_CONN_UI.equals(mi.toString())) {
                        dbAddressText.setSelectedIndex(i);
                        flag = true;
                        break;
                    }
                }
                
                if (!flag)
                    dbAddressText.setSelectedItem(new MyComboItem(MEMORY_CONN_UI, num));
                
                if ("".equals(dbText.getText())) { 
                    dbText.requestFocusInWindow();
                } else {
                    passwordText.requestFocusInWindow();
                }
                
                dbAddressText.setEnabled(false);
            }

            if (LoginDialogChoose.isServiceConnection()) {
                anotherNameText.setEditable(true);
                anotherNameText.setSelectedIndex(-1);
            }
        }
    }

    /**
     * Gives the six role hint labels the dialog font and shows them greyed out.
     */
    private void initUserPassTipLabel() {
        sysdbaNameLabel.setFont(font);
        sysdbaNameLabel.setEnabled(false);
        sysdbaPassLabel.setFont(font);
        sysdbaPassLabel.setEnabled(false);
        syssecureNameLabel.setFont(font);
        syssecureNameLabel.setEnabled(false);
        syssecurePassLabel.setFont(font);
        syssecurePassLabel.setEnabled(false);
        sysauditNameLabel.setFont(font);
        sysauditNameLabel.setEnabled(false);
        sysauditPassLabel.setFont(font);
        sysauditPassLabel.setEnabled(false);
    }

    public void RF() {

    }

    /**
     * Disposes the dialog without touching success, so callers tell the outcomes apart through
     * isSuccess().
     */
    private void close() {
        this.dispose();
    }

    /**
     * flag is true when the source is an input field or the connect button; the alias combo counts
     * only with MILITARY_USE. In that case a connection is attempted. Otherwise the cancel button,
     * or Escape (whose source is the root pane), closes the dialog with success false.
     */
    public void actionPerformed(ActionEvent e) {
        boolean flag = true;
        if (MILITARY_USE) {
            flag = (e.getSource() != anotherNameText) && (e.getSource() != dbAddressText) &&
                    (e.getSource() != dbPortText) &&
                    (e.getSource() != dbText) &&
                    (e.getSource() != jcbDbcharset) &&
                    (e.getSource() != dbLogonCombo) &&
                    (e.getSource() != userNameText) &&
                    (e.getSource() != passwordText) &&
                    (e.getSource() != radiuspdText) &&
                    (e.getSource() != connectButton) ? false : true;
        } else {
            flag = (e.getSource() != dbAddressText) &&
                    (e.getSource() != dbPortText) &&
                    (e.getSource() != dbText) &&
                    (e.getSource() != jcbDbcharset) &&
                    (e.getSource() != dbLogonCombo) &&
                    (e.getSource() != userNameText) &&
                    (e.getSource() != passwordText) &&
                    (e.getSource() != radiuspdText) &&
                    (e.getSource() != connectButton) ? false : true;
        }

        if (flag) {
            connectButtonClicked();
        } else if (e.getSource() == cancelButton || e.getSource() == getRootPane()) {
            success = false;
            close();
        }
    }

    /**
     * Copies the form into fields: the server from the address combo text (empty when nothing is
     * selected), trimmed port and database, a null charset for entry 0, then the credentials for
     * the chosen method. For a military service connection the alias then supplies server, port
     * and database and may stop the attempt. Otherwise connectionDB() validates and connects.
     */
    public void connectButtonClicked() {
    	 // Removes a leftover file at a fixed path before each attempt, when one exists.
    	 File file = new File("C:/oscar/bin/random.pem");            
         if(file.exists()){
     	   	file.delete();      
         }
    		
        if (dbAddressText.getSelectedItem() != null) {
            server = dbAddressText.getSelectedItem().toString().trim();            
        } else {
            server = "";
        }

        port = dbPortText.getText().trim();
        database = dbText.getText().trim();
        
        if(jcbDbcharset.getSelectedIndex() == 0)	dbcharset = null;
        else    dbcharset = ((String)jcbDbcharset.getSelectedItem()).trim();

        if (dbLogonCombo.getSelectedItem().equals(strPW)) {

            loginType = LoginRegister.LOGINTYPE_PASSWORD;
            username = userNameText.getText().trim();
            // getPassword() returns a char array, which becomes the password String. The other
            // methods' secrets are nulled here so that a stale value does not reach the
            // LoginRegister.
            char[] pass = passwordText.getPassword();
            password = new String(pass);
            radiuspd = null;
            fingerprint = null;
        } else if (dbLogonCombo.getSelectedItem().equals(strOS)) {

            loginType = LoginRegister.LOGINTYPE_OS;
            password = null;
            radiuspd = null;
            fingerprint = null;
        } else if (dbLogonCombo.getSelectedItem().equals(strFP)) {

            // The fingerprint field keeps the print captured when this method was chosen; the user
            // name is still read from the form.
            loginType = LoginRegister.LOGINTYPE_FINGERPRINT;

            username = userNameText.getText().trim();
            password = null;
            radiuspd = null;
        } else if (dbLogonCombo.getSelectedItem().equals(strRD)) {

            loginType = LoginRegister.LOGINTYPE_RADIUS;

            username = userNameText.getText().trim();
            char[] pass = radiuspdText.getPassword();
            radiuspd = new String(pass);
            password = null;
            fingerprint = null;
        }

        if (MILITARY_USE && LoginDialogChoose.isServiceConnection() && !connectionDBWithServiceName()) {
            return;
        }

        connectionDB();
    }

    public void setserver(String s) {

        server = s;
    }

    public String getserver() {

        return server;
    }

    public void setport(String s) {

        port = s;
    }

    public String getport() {

        return port;
    }

    public void setpassword(String s) {

        password = s;
    }

    public String getpassword() {

        return password;
    }

    public void setdatabase(String s) {

        database = s;
    }

    public String getdatabase() {

        return database;
    }

    public void setusername(String s) {

        username = s;
    }

    public String getusername() {

        return username;
    }

    /**
     * Chooses the dialog title from the static isAlter and firstLog fields, with isAlter taking
     * precedence. Those two cases get fixed texts, and any other case gets the localized default;
     * the result is also kept in topMessage.
     */
    public static String gettopmessage(boolean isAlter,boolean firstLog) {
        if(LoginDialog.isAlter){
        	topMessage = "修改审计数据库服务器";
        }
        else if(LoginDialog.firstLog){
        	topMessage ="登录审计数据库服务器";
        }
        else{
        	topMessage = UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_16");
        }
        return topMessage;
    }

    /**
     * Chooses the connect button text: a fixed text when isAlter is set, otherwise the localized
     * connect text, also kept in conButton.
     */
    public static String gettopconButton(boolean isAlter) {
        if(LoginDialog.isAlter){
        	conButton = "保存";
        }
        else{
        	conButton =  UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_14");
        }
        return conButton;
    }

    /**
     * Looks the alias up in the stored configuration. On a match it replaces server, port and
     * database with the stored values and keeps the typed user name. An empty alias, or one that
     * is not found, shows an error and returns false, which makes connectButtonClicked() stop
     * before connecting.
     */
    private boolean connectionDBWithServiceName() {
        String anotherName = anotherNameText.getSelectedItem() == null ? "" : anotherNameText.getSelectedItem().toString();

        if (anotherName.trim().length() == 0) {
            UniverOptionPane.showErrDialog(this, "服务名不能为空");

            return false;
        }

        LoginRegister lr = LoginDialogUtil.findRegisterFromConfig(anotherName);

        if (lr == null) {
            UniverOptionPane.showErrDialog(this, "服务名不存在");

            return false;
        }

        server = lr.getServer();
        port = lr.getPort();
        database = lr.getDatabase();
        username = userNameText.getText().trim();

        return true;
    }

    /**
     * Validation stops at the first failure, and each check shows its own message. checkInput()
     * must run before isDigit(): it rejects an empty port, and isDigit() would otherwise reach
     * parseInt with an empty string. The result is false for rejected input and otherwise whatever
     * connect() returns.
     */
    private boolean connectionDB() {
        if (checkInput(server, port, database, username) == 1) {
            return false;
        } else if (!isDigit(port)) {
            return false;
        }

        // The fingerprint method needs a print captured in the logon combo listener; without one
        // the attempt stops with a message.
        if (dbLogonCombo.getSelectedItem().equals(strFP) && fingerprint == null) {
            UniverOptionPane.showErrDialog(this, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_56"));

            return false;
        }

        // With SSL off, every SSL setting is cleared, so values kept from an SSL choice that was
        // later unchecked are not passed on.
        if (!sslCheck.isSelected()) {
            extnlType = LoginRegister.EXTNLTYPE_NONE;
            isWallet = false;
            walletPath = null;
            walletPass = null;
            usercert = null;
            userkey = null;
            userkeypwd = null;
            cacert = null;
        } else {
            extnlType = LoginRegister.EXTNLTYPE_SSL;
        }

        // The localized memory label is only for display; the register stores the fixed key
        // instead.
        if (MEMORY_CONN_UI.equals(server)) {
            server = MEMORY_CONN_KEY;
        }

        return connect(new LoginRegister(server, port, database, dbcharset, loginType, username, password, fingerprint, radiuspd, extnlType, isWallet,
                         walletPath, walletPass, usercert, userkey, userkeypwd, cacert));
    }

    /**
     * Creates the LoginConnection, passes it the static properties and which value, and adds a
     * role property mapped from the static role. After connecting, a trial check and then the
     * supported-server check decide between success() and failure(). It returns false when the
     * connection or the trial check fails; on the supported-server path the outcome is recorded in
     * success, not in the return value.
     */
    boolean connect(LoginRegister lr) {
        lc = new LoginConnection(lr);
        lc.setP(getP());
        lc.setWhich(getWhich());

        if (getRole() != null) {

            // Role codes differ by server major version. For example, role audit (case ignored)
            // becomes 14 on 56 or 57 and 2 on any other version, and an unrecognised name becomes
            // 2005 on both. SECURE has its own code only on 56 or 57.
            if (LoginConnection.getServerMajorVersion() == 56 || LoginConnection.getServerMajorVersion() == 57) {
                if (getRole().equalsIgnoreCase("SYSDBA")) {
                    lc.getP().setProperty("role", "11");
                } else if (getRole().equalsIgnoreCase("SECURE")) {
                    lc.getP().setProperty("role", "12");
                } else if (getRole().equalsIgnoreCase("AUDIT")) {
                    lc.getP().setProperty("role", "14");
                } else {
                    lc.getP().setProperty("role", "2005");
                }
            } else {
                if (getRole().equalsIgnoreCase("SYSDBA")) {
                    lc.getP().setProperty("role", "1");
                } else if (getRole().equalsIgnoreCase("AUDIT")) {
                    lc.getP().setProperty("role", "2");
                } else {
                    lc.getP().setProperty("role", "2005");
                }
            }
        }

        // On a failed connect, failure() shows LoginConnection's error message and releases lc.
        if (!lc.connect()) {
            failure();

            return false;
        }
        
        // The trial check is skipped for merged kstore or secure servers. It needs the open
        // connection, so it runs after lc.connect(), and on expiry failure() releases lc before
        // the message appears.
        if(!LoginConnection.isMergeKstore() && !LoginConnection.isSecureServer()){
			if(isTrialAndOufOfDate(lc))
			{
				failure();
				UniverOptionPane.showMsgDialog(this, UniverLanguage.getStringInAnywhere("LoginDialog.error.OutOfValiddays"));
				return false;
			}
        }

        if (isSupportedServer()){
        	
        	// A non-empty connection warning is shown before success(), so the user sees it before
        	// the dialog closes.
        	if(lc.getConnectWarnMsg()!=null && lc.getConnectWarnMsg().trim().length()>0) UniverOptionPane.showMsgDialog(this, lc.getConnectWarnMsg());
            success();
        }
        else {
            failure();
            UniverOptionPane.showErrDialog(this, UniverLanguage.getStringInAnywhere("LoginDialog.error.notSupportedServer"));
        }

        return true;
    }
    
    /**
     * Runs SELECT VALIDDAYS() and reads the VALIDDAYS column. No row keeps -1 and returns false; 0
     * returns true, so connect() rejects the login; 1 to 90 shows the remaining days and returns
     * false. Any other value returns false silently. For example, 30 shows the message with 30
     * appended. A query error shows the not-supported message and returns false.
     */
    private boolean isTrialAndOufOfDate(LoginConnection lc) {
		try {
			Statement st = lc.getConnection().createStatement();
			ResultSet resultSet = null;
			try {
			resultSet = st.executeQuery("SELECT VALIDDAYS()");
			} catch (OSQLException e1) {
				UniverOptionPane.showErrDialog(this, UniverLanguage.getStringInAnywhere("LoginDialog.error.notSupportedServer"));
				return false;
			}
			int days = -1;
			if (resultSet != null && resultSet.next())
			{
			    days = resultSet.getInt("VALIDDAYS");
			}
			
			if(days == -1)
				return false;
			
			if (days == 0)
				return true;
			else if (days <= 90 && days > 0)
			{
				UniverOptionPane.showMsgDialog(this, UniverLanguage.getStringInAnywhere("LoginDialog.error.remainValiddays")+days);
				return false;
			}
			else
				return false;
			
		} catch (SQLException e) {
			UniverOptionPane.showErrDialog(this, UniverLanguage.getStringInAnywhere("LoginDialog.error.notSupportedServer"));
			return false;
		}
	}

    /**
     * Support depends only on lc.isMergeHGJVersion().
     */
    private boolean isSupportedServer() {
        boolean isSupported = true;
        isSupported = isSupported && lc.isMergeHGJVersion();

        return isSupported;
    }

    /**
     * Saves the register to the connection history for non-military or general connections; other
     * military connection kinds are not saved. It then marks success, opens the login history
     * dialog when enabled and wanted, and closes the dialog.
     */
    private void success() {
        if (!MILITARY_USE || LoginDialogChoose.isGeneralConnection()) {
            ufp.addConnectionInfo(usi.getHostPath(), lc.getLr());
        }

        success = true;
        // Only a major version 56 server gets the encoding dialog, built from two show queries on
        // the open connection before the dialog closes.
        if (LoginConnection.getServerMajorVersion() == 56) {
            String clientEncoding = lc.execOscarYR_2("show client_encoding");
            String serverEncoding = lc.execOscarYR_2("show server_encoding");
            JOptionPane.showMessageDialog(frame, 
            		              UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_78")+clientEncoding+"\n" + 
            		              UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_79") + serverEncoding, 
            		              UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_80"), 
            		              JOptionPane.INFORMATION_MESSAGE);
        }

        // The history dialog needs displayHistory() to be non-zero and the static history choice;
        // the form shows that check box only when displayHistory() is 1.
        if (LoginConnection.displayHistory() != 0 && history) {

            LoginHistoryDialog lhd = new LoginHistoryDialog(frame, lc);
            lhd.show();
        }

        close();
    }

    /**
     * Shows LoginConnection's last error, if there is one, and releases lc. success stays false
     * and the dialog stays open, so the user can try again.
     */
    private void failure() {
        String errInfo = LoginConnection.getErrMsg();

        if (errInfo != null) {
            UniverOptionPane.showErrDialog(this, errInfo);
        }

        lc.release();
    }

    /**
     * Returns 1 at the first failed rule and 0 when all pass, clearing both password fields on
     * every failure. Server, port and database must be non-empty; the server must be an IPv4 or
     * IPv6 address, localhost or the memory label; and a user name is required for password,
     * fingerprint and strRD login. Example: server localhost, port 2003 and an empty database fail
     * the first rule.
     */
    private int checkInput(String server, String port, String database, String username) {
        if (server.compareTo("") == 0 || port.compareTo("") == 0 || database.compareTo("") == 0) {
            UniverOptionPane.showErrDialog(this, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_81"));
            passwordText.setText("");
            radiuspdText.setText("");

            return 1;
        }

        // Host names other than localhost are refused, with case ignored for localhost, so
        // LOCALHOST passes.
        if (!MatchIpAdress.isIPv4(server) && !MatchIpAdress.isIPv6(server) && !server.equalsIgnoreCase("localhost") && !MEMORY_CONN_UI.equals(server)) {
            UniverOptionPane.showErrDialog(this, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_IP_81"));
            passwordText.setText("");
            radiuspdText.setText("");

            return 1;
        }

        if (UniverLanguage.getLocale().toString().toLowerCase().startsWith("en") &&
                (!server.equalsIgnoreCase("Memory Connection") && server.indexOf(" ") != -1) ||
                port.indexOf(" ") != -1 || database.indexOf(" ") != -1) {
            UniverOptionPane.showErrDialog(this, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_82"));
            passwordText.setText("");
            radiuspdText.setText("");

            return 1;
        }
        
        // OS login is exempt here, since its user name field is disabled and cleared.
        if ((dbLogonCombo.getSelectedItem().equals(strPW) || dbLogonCombo.getSelectedItem().equals(strFP) || dbLogonCombo.getSelectedItem().equals(strRD)) && username.compareTo("") == 0) {
            UniverOptionPane.showErrDialog(this, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_81_1"));
            passwordText.setText("");
            radiuspdText.setText("");

            return 1;
        }

        return 0;
    }

    /**
     * Accepts only a string of digits that parses to 1 to 65535. The length test runs before
     * parseInt, and || short-circuits, so a long input such as 99999999999 is rejected before it
     * could overflow int. 0 and 65536 fail the range test. Every rejection shows the same port
     * message.
     */
    private boolean isDigit(String str) {
        int i, n;

        for (i = 0, n = str.length(); i < n; i++) {
            if (!Character.isDigit(str.charAt(i))) {
                UniverOptionPane.showErrDialog(this, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_84"));

                return false;
            }
        }

        if (str.length() > 5 || Integer.parseInt(str, 10) <= 0 || Integer.parseInt(str, 10) > 65535) {
            UniverOptionPane.showErrDialog(this, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_84"));

            return false;
        }

        return true;
    }

    /**
     * p, role and which are shared by every LoginDialog in the JVM and read when connect() runs.
     */
    public static void setP(Properties pp) {
        p = pp;
    }

    public static Properties getP() {
        return p;
    }

    public static void setRole(String r) {
        role = r;
    }

    public static String getRole() {
        return role;
    }

    public static void setWhich(String w) {
        which = w;
    }

    public static String getWhich() {
        return which;
    }

    /**
     * Read after display() returns; true only when success() ran.
     */
    public boolean isSuccess() {
        return success;
    }

    public LoginConnection getLc() {
        return lc;
    }

   public boolean isWallet() {
        return isWallet;
    }
    
    public String getWalletPath() {
        return walletPath;
    }

    public String getWalletPass() {
        return walletPass;
    }

    public String getUsercert() {
        return usercert;
    }

    public String getUserkey() {
        return userkey;
    }

    public String getUserkeypwd() {
        return userkeypwd;
    }

    public String getCacert() {
        return cacert;
    }


    /**
     * Locks address, port and database to the given values. The address list is replaced by that
     * one server, or by the memory label in a military memory connection, and the user name is
     * filled unless SECURE_SERVER. Adding the item selects it and fires the address listener,
     * which loads the saved entry at that index, so the port, database and user are written
     * afterwards to override it.
     */
    public void DBADeal(String server, String port, String database, String username) {
        if (MILITARY_USE) {
            server = LoginDialogChoose.isMemoryConnection() ? MEMORY_CONN_UI : server;
        }
        
        dbAddressLabel.setEnabled(false);
        dbAddressText.removeAllItems();
        dbAddressText.addItem(server);
        dbAddressText.setSelectedItem(server);
        dbAddressText.setEditable(false);
        dbAddressText.setEnabled(false);
        dbAddressText.setBackground(Color.lightGray);
        dbPortLabel.setEnabled(false);
        dbPortText.setText(port);
        dbPortText.setEnabled(false);
        dbPortText.setBackground(Color.lightGray);
        dbLabel.setEnabled(false);
        dbText.setText(database);
        dbText.setEnabled(false);
        dbText.setBackground(Color.lightGray);
        if (!SECURE_SERVER) {
            userNameText.setText(username);
        }
    }

    /**
     * Does nothing if the military connection chooser was cancelled. Otherwise it packs and, when
     * needShowLr is given, locks the form to it through the matching DBADeal(). Focus goes to the
     * user name on SECURE_SERVER, where that field is left blank, and to the password otherwise.
     * setVisible(true) blocks until the modal dialog closes.
     */
    public void display(LoginRegister needShowLr) {
        if (MILITARY_USE) {
            if (LoginDialogChoose.isCanceled()) {
                return;
            }
        }

        pack();

        if (needShowLr != null) {
            if (MILITARY_USE && LoginDialogChoose.isServiceConnection()) {
                DBADeal(needShowLr.getServer(), needShowLr.getPort(), needShowLr.getDatabase(), needShowLr.getUsername(),
                        needShowLr.getAnotherName());
            } else {
                DBADeal(needShowLr.getServer(), needShowLr.getPort(), needShowLr.getDatabase(), needShowLr.getUsername());
            }

            if (SECURE_SERVER) {
                userNameText.requestFocusInWindow();
            } else {
                passwordText.requestFocusInWindow();
            }
        }
        
        setVisible(true);
    }

    /**
     * For a service connection, pins the alias combo to the one given alias and sets dbadeal, so
     * the alias and address listeners stop rewriting the form from the saved list afterwards. The
     * user name is filled unless SECURE_SERVER.
     */
    public void DBADeal(String server, String port, String database, String username, String anotherName) {
        anotherNameText.removeAllItems();
        anotherNameText.addItem(anotherName);
        anotherNameText.setSelectedItem(anotherName);
        anotherNameText.setBackground(Color.lightGray);
        anotherNameText.setEnabled(true);
        dbadeal = true;

        if (!SECURE_SERVER) {
            userNameText.setText(username);
        }
    }

    /**
     * Standalone entry point. isAlter and firstLog keep their false defaults, so the normal title
     * and button text are used. The static connection settings are set before display, which is
     * early enough because they are first read at connect time.
     */
    public static void main(String[] args) {
        OscarPubUtil.useOscarLookAndFeel();

        LoginDialog dialog = new LoginDialog(null);
        setP(new Properties());
        setRole(null);
        setWhich("application=anywhere");

        dialog.RF();
        dialog.display(null);

        // The modal display has returned by this point. On success the connection runs
        // queryAllViewData() and is released before exit; both outcomes end the JVM with status 0.
        if (dialog.isSuccess()) {
            UniverOptionPane.println("\nLogin OK");

            LoginConnection lc = dialog.getLc();
            lc.queryAllViewData();
            lc.release();
            System.exit(0);
        } else {
            System.exit(0);
        }
    }
}
