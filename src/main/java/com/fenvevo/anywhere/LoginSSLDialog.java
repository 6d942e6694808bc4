/*
 * A modal dialog that collects SSL login material in one of two modes chosen by the combo box: a
 * certificate wallet file with its password, or a separate user certificate, private key, key
 * password and CA certificate. jbInit builds the form, pre-fills the path fields from the parent
 * LoginDialog and sets the mode through setWallet, which greys out the rows of the other mode.
 * Enter on a field or on the OK button runs OkButtonClicked, which checks the active mode, copies
 * all six trimmed values into fields, sets success and disposes the dialog. Escape, Cancel and
 * closing the window dispose it without setting success, so the string getters stay null and
 * isSuccess tells the reader whether to use them.
 */
package com.fenvevo.anywhere;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class LoginSSLDialog extends JDialog implements ActionListener{

    //页面数据
    private Font font = UniverSystemInfo.getInstance().getFont();
	/**
	 * Mirrors the combo selection, true for index 0; OkButtonClicked reads it through isWallet()
	 * to decide which fields are required, and it stays readable after the dialog closes.
	 */
	private boolean isWallet = false;
    /**
     * Result fields; all stay null until OkButtonClicked passes its checks, then hold the trimmed
     * field text, which may be empty for the password fields and for fields of the inactive mode.
     */
    private String walletPath = null;
    private String walletPass = null;
    private String usercert = null;
    private String userkey = null;
    private String userkeypwd = null;
    private String cacert = null;
    
    //登录对话框的一些信息
    private LoginDialog parentDialog = null;
    /**
     * Set true only by an OK that passed its checks; Cancel and Escape force it to false, and
     * window closing leaves it false.
     */
    private boolean success = false;
        
    //控件列表
    private JLabel jlWhich = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_0"));
    /**
     * Index 0 selects wallet mode and index 1 manual certificate mode; the combo listener and the
     * initial selection in jbInit both depend on this order.
     */
    private JComboBox jcbWhich = new JComboBox(new String[] 
      {UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_1"), 
       UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_2")});
    
   //证书钱包方式需要的组件
    private JLabel          jlWalletPath    = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_3"));
    private JTextField      jtfWalletPath   = new JTextField();
    private JButton         jbWalletPath    = new JButton(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_4"));
    private JLabel          jlWalletPass    = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_5"));
    private JPasswordField  jpfWalletPass   = new JPasswordField();

    //手动设置证书方式需要的组件
    private JLabel          jlUserCert    = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_6"));
    private JTextField      jtfUserCert   = new JTextField();
    private JButton         jbUserCert    = new JButton(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_4"));
    private JLabel          jlUserKey     = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_8"));
    private JTextField      jtfUserKey    = new JTextField();
    private JButton         jbUserKey     = new JButton(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_4"));
    private JLabel          jlUserKeyPwd  = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_10"));
    private JPasswordField  jpfUserKeyPwd = new JPasswordField();
    private JLabel          jlCACert      = new JLabel(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_11"));
    private JTextField      jtfCACert     = new JTextField();
    private JButton         jbCACert      = new JButton(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_4"));
    
    
    private JButton         jbOK            = new JButton(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_13"));
    private JButton         jbClear         = new JButton(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_14"));
    private JButton         jbCancel        = new JButton(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_15"));

    /**
     * 构造函数，初始化对话框
     * @param parentDialog 父窗口
     * @param title 对话框标题
     */
    public LoginSSLDialog(LoginDialog parentDialog, String title) {
        // Passing true makes the dialog modal to its parent, so showing it blocks input to the
        // LoginDialog until close disposes it.
        super(parentDialog, true);
        this.parentDialog = parentDialog;
        setTitle(title);

        setResizable(false);
        setSize(400, 300);
        setLocationRelativeTo(parentDialog);
        //setup font
        this.setFont(font);
        jlWhich.setFont(font);
        jcbWhich.setFont(font);
        jlWalletPath.setFont(font);
        jtfWalletPath.setFont(font);
        jbWalletPath.setFont(font);
        jlWalletPass.setFont(font);
        jpfWalletPass.setFont(font);
        jlUserCert.setFont(font);
        jtfUserCert.setFont(font);
        jbUserCert.setFont(font);
        jlUserKey.setFont(font);
        jtfUserKey.setFont(font);
        jbUserKey.setFont(font);
        jlUserKeyPwd.setFont(font);
        jpfUserKeyPwd.setFont(font);
        jlCACert.setFont(font);
        jtfCACert.setFont(font);
        jbCACert.setFont(font);
        jbOK.setFont(font);
        jbClear.setFont(font);
        jbCancel.setFont(font);
        
        // A failure while building the form is only reported through printDebugMessage; the
        // constructor still finishes and registers the close handler, so the dialog can open with
        // an incomplete form.
        try {
            jbInit();
        } catch (Exception e) {
            UniverOptionPane.printDebugMessage(e);
        }

        //注册当窗口关闭时触发的事件
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // Closing from the title bar goes straight to dispose without touching
                    // success, which is still false because an OK that passed its checks would
                    // already have disposed the dialog.
                    close();
                }
            });
    }
    
    private void jbInit() throws Exception {
        Container container = this.getContentPane();
        container.setLayout(new BorderLayout());
        
        //设置中间的内容面板
        JPanel centerPanel = new JPanel();
        // The content pane splits into an etched centre form laid out as a grid and an etched
        // south strip of right-aligned buttons.
        container.add(centerPanel, BorderLayout.CENTER);
        centerPanel.setBorder(BorderFactory.createEtchedBorder());
        centerPanel.setLayout(new GridBagLayout());
        
        //设置南边的按钮
        JPanel southPanel = new JPanel();
        container.add(southPanel, BorderLayout.SOUTH);
        southPanel.setBorder(BorderFactory.createEtchedBorder());
        southPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        
        //将所有的相关组件的最大大小，最小大小，和默认大小都设置一遍
        jcbWhich.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
        // A fixed small preferred width keeps the inputs from sizing to their text; the HORIZONTAL
        // fill and weightx 1.0 they get in column 1 then stretch them over the width left by the
        // labels and buttons.
        jcbWhich.setMinimumSize(new Dimension(27, 20));
        jcbWhich.setPreferredSize(new Dimension(9, 20));
        
        jtfWalletPath.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
        jtfWalletPath.setMinimumSize(new Dimension(27, 20));
        jtfWalletPath.setPreferredSize(new Dimension(9, 20));
        
        // Browse and dialog buttons are fixed at 80x20 so they stay the same size whatever the
        // length of their localized labels.
        jbWalletPath.setMaximumSize(new Dimension(80, 20));
        jbWalletPath.setMinimumSize(new Dimension(80, 20));
        jbWalletPath.setPreferredSize(new Dimension(80, 20));
        
        jpfWalletPass.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
        jpfWalletPass.setMinimumSize(new Dimension(27, 20));
        jpfWalletPass.setPreferredSize(new Dimension(9, 20));
        
        jtfUserCert.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
        jtfUserCert.setMinimumSize(new Dimension(27, 20));
        jtfUserCert.setPreferredSize(new Dimension(9, 20));
        
        jbUserCert.setMaximumSize(new Dimension(80, 20));
        jbUserCert.setMinimumSize(new Dimension(80, 20));
        jbUserCert.setPreferredSize(new Dimension(80, 20));
        
        jtfUserKey.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
        jtfUserKey.setMinimumSize(new Dimension(27, 20));
        jtfUserKey.setPreferredSize(new Dimension(9, 20));
        
        jbUserKey.setMaximumSize(new Dimension(80, 20));
        jbUserKey.setMinimumSize(new Dimension(80, 20));
        jbUserKey.setPreferredSize(new Dimension(80, 20));
                
        jpfUserKeyPwd.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
        jpfUserKeyPwd.setMinimumSize(new Dimension(27, 20));
        jpfUserKeyPwd.setPreferredSize(new Dimension(9, 20));
                
        jtfCACert.setMaximumSize(new Dimension(Short.MAX_VALUE, 20));
        jtfCACert.setMinimumSize(new Dimension(27, 20));
        jtfCACert.setPreferredSize(new Dimension(9, 20));
                
        jbCACert.setMaximumSize(new Dimension(80, 20));
        jbCACert.setMinimumSize(new Dimension(80, 20));
        jbCACert.setPreferredSize(new Dimension(80, 20));
        
        jbOK.setMaximumSize(new Dimension(80, 20));
        jbOK.setMinimumSize(new Dimension(80, 20));
        jbOK.setPreferredSize(new Dimension(80, 20));
        jbClear.setMaximumSize(new Dimension(80, 20));
        jbClear.setMinimumSize(new Dimension(80, 20));
        jbClear.setPreferredSize(new Dimension(80, 20));
        jbCancel.setMaximumSize(new Dimension(80, 20));
        jbCancel.setMinimumSize(new Dimension(80, 20));
        jbCancel.setPreferredSize(new Dimension(80, 20));
        
        //将lable都设置为尾部对齐
        jlWhich.setHorizontalAlignment(SwingConstants.TRAILING);
        
        jlWalletPath.setHorizontalAlignment(SwingConstants.TRAILING);
        
        jlWalletPass.setHorizontalAlignment(SwingConstants.TRAILING);
        
        jlUserCert.setHorizontalAlignment(SwingConstants.TRAILING);
        
        jlUserKey.setHorizontalAlignment(SwingConstants.TRAILING);
        
        jlUserKeyPwd.setHorizontalAlignment(SwingConstants.TRAILING);
        
        jlCACert.setHorizontalAlignment(SwingConstants.TRAILING);
                
        //装配中间的数据输入面板
        centerPanel.add(jlWhich,        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
        // The form grid has three columns: labels in column 0 with no weight, inputs in column 1
        // taking all extra width, and browse buttons in column 2 with a 10-pixel right inset;
        // every row has a 10-pixel top inset and the last row also a 10-pixel bottom inset.
        centerPanel.add(jcbWhich,       new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0));        
        centerPanel.add(jlWalletPath,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
        centerPanel.add(jtfWalletPath,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0));
        centerPanel.add(jbWalletPath,   new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));
        centerPanel.add(jlWalletPass,   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
        centerPanel.add(jpfWalletPass,  new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0));
        centerPanel.add(jlUserCert,     new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
        centerPanel.add(jtfUserCert,    new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0));
        centerPanel.add(jbUserCert,     new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));
        centerPanel.add(jlUserKey,      new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
        centerPanel.add(jtfUserKey,     new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0));
        centerPanel.add(jbUserKey,      new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));
        centerPanel.add(jlUserKeyPwd,   new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
        centerPanel.add(jpfUserKeyPwd,  new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0));
        centerPanel.add(jlCACert,       new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 0, 0));
        centerPanel.add(jtfCACert,      new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 0), 0, 0));
        centerPanel.add(jbCACert,       new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
                
        //装配南边的按钮
        southPanel.add(jbOK);
        // The action commands are set, but actionPerformed dispatches on the event source, not on
        // these strings.
        jbOK.setActionCommand("connect");
        jbOK.addActionListener(this);
        southPanel.add(jbClear);
        jbClear.setActionCommand("clear");
        jbClear.addActionListener(this);
        southPanel.add(jbCancel);
        jbCancel.setActionCommand("cancel");
        jbCancel.addActionListener(this);
        
        //加入键盘控制
        KeyStroke escStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // Escape anywhere inside the dialog reaches actionPerformed with the root pane as source,
        // which the cancel branch checks for.
        this.getRootPane().registerKeyboardAction(this, escStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke enterStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        // Enter is bound only while the component itself has focus, and the event source is that
        // component, so Enter on the combo, an input or OK submits, while Enter on Clear or Cancel
        // runs their own branches.
        jcbWhich.registerKeyboardAction(this, enterStroke, JComponent.WHEN_FOCUSED);
        jtfWalletPath.registerKeyboardAction(this, enterStroke, JComponent.WHEN_FOCUSED);
        jpfWalletPass.registerKeyboardAction(this, enterStroke, JComponent.WHEN_FOCUSED);
        jtfUserCert.registerKeyboardAction(this, enterStroke, JComponent.WHEN_FOCUSED);
        jtfUserKey.registerKeyboardAction(this, enterStroke, JComponent.WHEN_FOCUSED);
        jpfUserKeyPwd.registerKeyboardAction(this, enterStroke, JComponent.WHEN_FOCUSED);
        jtfCACert.registerKeyboardAction(this, enterStroke, JComponent.WHEN_FOCUSED);
        jbOK.registerKeyboardAction(this, enterStroke, JComponent.WHEN_FOCUSED);
        jbClear.registerKeyboardAction(this, enterStroke, JComponent.WHEN_FOCUSED);
        jbCancel.registerKeyboardAction(this, enterStroke, JComponent.WHEN_FOCUSED);
        
        jcbWhich.setEditable(false);
        // Switching the combo updates both the greyed-out rows and the isWallet flag that
        // OkButtonClicked checks against; the two must change together.
        jcbWhich.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
            	   if(jcbWhich.getSelectedIndex()==0){
            		   setWallet(true);
            		   isWallet=true;
            	   } else {
            		   setWallet(false);
            		   isWallet=false;
            	   }
               }
           });
        // The starting mode comes from the parent LoginDialog; the explicit setWallet call and
        // isWallet assignment set the state whether or not setSelectedIndex fires the listener
        // above.
        if(parentDialog.isWallet()){
		   jcbWhich.setSelectedIndex(0);
		   setWallet(true);
		   isWallet=true;
	   } else {
		   jcbWhich.setSelectedIndex(1);
		   setWallet(false);
		   isWallet=false;
	   }        
       // Path fields are pre-filled from the parent's current values, while both password fields
       // are set empty, so a password has to be typed again each time this dialog is built.
       jtfWalletPath.setText(parentDialog.getWalletPath());
       jbWalletPath.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  // A null extension makes the chooser filter on pfx and p12.
                  showFileChooser(jtfWalletPath, 
                		UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_19"), 
                        null, 
                        UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_20"));
               }
           });
       jpfWalletPass.setText("");
       jtfUserCert.setText(parentDialog.getUsercert());
       jbUserCert.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  showFileChooser(jtfUserCert, 
		  		   UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_22"), 
		  		   "", 
		  		   UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_24"));
               }
           });
       jtfUserKey.setText(parentDialog.getUserkey());
       jbUserKey.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  showFileChooser(jtfUserKey, 
		  		   UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_25"), 
		  		   "key", 
		  		   UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_27"));
               }
           });
       jpfUserKeyPwd.setText("");
       jtfCACert.setText(parentDialog.getCacert());
       jbCACert.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  showFileChooser(jtfCACert, 
		  		   UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_29"), 
		  		   "", 
		  		   UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_31"));
               }
           });       
    }
    
    /**
     * For iswallet true, the wallet path and password rows are enabled with white inputs, and the
     * user cert, key, key password and CA rows are disabled with light grey inputs; false does the
     * reverse. Inputs are made non-editable rather than disabled, so their text stays visible, and
     * OkButtonClicked still reads and stores it.
     */
    private void setWallet(boolean iswallet){
 	   jlWalletPath.setEnabled(iswallet);
 	   jtfWalletPath.setBackground(iswallet?Color.WHITE:Color.LIGHT_GRAY);
 	   jtfWalletPath.setEditable(iswallet);
 	   jbWalletPath.setEnabled(iswallet);
 	   jlWalletPass.setEnabled(iswallet);
 	   jpfWalletPass.setBackground(iswallet?Color.WHITE:Color.LIGHT_GRAY);
 	   jpfWalletPass.setEditable(iswallet);
 	   jlUserCert.setEnabled(!iswallet);
 	   jtfUserCert.setBackground(iswallet?Color.LIGHT_GRAY:Color.WHITE);
 	   jtfUserCert.setEditable(!iswallet);
 	   jbUserCert.setEnabled(!iswallet);
 	   jlUserKey.setEnabled(!iswallet);
 	   jtfUserKey.setBackground(iswallet?Color.LIGHT_GRAY:Color.WHITE);
 	   jtfUserKey.setEditable(!iswallet);
 	   jbUserKey.setEnabled(!iswallet);
 	   jlUserKeyPwd.setEnabled(!iswallet);
 	   jpfUserKeyPwd.setBackground(iswallet?Color.LIGHT_GRAY:Color.WHITE);
 	   jpfUserKeyPwd.setEditable(!iswallet);
 	   jlCACert.setEnabled(!iswallet);
 	   jtfCACert.setBackground(iswallet?Color.LIGHT_GRAY:Color.WHITE);
 	   jtfCACert.setEditable(!iswallet);
 	   jbCACert.setEnabled(!iswallet);
    }
    
    /**
     * 关闭这个对话框
     */
    private void close() {
        // dispose releases the window and ends the modal wait of setVisible, so success must
        // already hold its final value when this runs.
        dispose();
    }
    
    /**
     * 监听按钮点击和回车点击
     */
    public void actionPerformed(ActionEvent e) {
        //处理回车
        if((e.getSource() == jcbWhich
        	|| e.getSource() == jtfWalletPath
        	|| e.getSource() == jpfWalletPass
        	|| e.getSource() == jtfUserCert
        	|| e.getSource() == jtfUserKey
        	|| e.getSource() == jpfUserKeyPwd
        	|| e.getSource() == jtfCACert
        	|| e.getSource() == jbOK)) {
            // This source list covers Enter on the combo box or any input, and both a click and
            // Enter on OK; all of them submit the form.
            OkButtonClicked();
        } else if(e.getSource() == jbClear) {
            clear();
        } else if(e.getSource() == jbCancel || e.getSource() == this.getRootPane()) {
            // Cancel and Escape force success to false before disposing, so isSuccess afterwards
            // reports the dialog as abandoned.
            success = false;
            close();
        }
    }
	
	
	private void OkButtonClicked() {
		// All six fields are read and trimmed in both modes, so a wallet path of "  " becomes ""
		// and is rejected, and passwords lose their leading and trailing spaces.
		String walletpath=jtfWalletPath.getText().trim();
 	   String walletpass=jpfWalletPass.getText().trim();
 	   String usercert=jtfUserCert.getText().trim();
 	   String userkey=jtfUserKey.getText().trim();
 	   String userkeypwd=jpfUserKeyPwd.getText().trim();
 	   String cacert=jtfCACert.getText().trim();

 	   // Only paths are required: the wallet path in wallet mode, or the user cert, user key and
 	   // CA cert in manual mode. The checks stop at the first empty one, show its own error
 	   // message and keep the dialog open; passwords may be empty.
 	   if(isWallet() && walletpath.equals("")){
 		  UniverOptionPane.showErrDialog(this, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_33"));
 		  return;
 	   }
 	   if(!isWallet() && usercert.equals("")){
 		  UniverOptionPane.showErrDialog(this, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_35"));
 		  return;
 	   }
 	   if(!isWallet() && userkey.equals("")){
 		  UniverOptionPane.showErrDialog(this, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_37"));
 		  return;
 	   }
 	   if(!isWallet() && cacert.equals("")){
 		  UniverOptionPane.showErrDialog(this, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINSSLDLG_39"));
 		  return;
 	   }
 	   // Values are stored only after every check passes, and from both modes, so inactive-mode
 	   // fields carry whatever text they held, either the parent's pre-filled values or the user's
 	   // edits.
 	   this.walletPath = walletpath;
 	   this.walletPass = walletpass;
 	   this.usercert = usercert;
 	   this.userkey = userkey;
 	   this.userkeypwd = userkeypwd;
 	   this.cacert = cacert;
       // success is set before close because disposal ends the modal wait, and the state must be
       // final by then.
       success = true;
       close();
	}
	
	
    /**
     * 清除编辑框中的信息
     */
    private void clear() {
        // Empties all six text inputs in both modes but keeps the selected mode, success and the
        // stored result fields unchanged.
        jtfWalletPath.setText("");
        jpfWalletPass.setText("");
        jtfUserCert.setText("");
        jtfUserKey.setText("");
        jpfUserKeyPwd.setText("");
        jtfCACert.setText("");
        }
        
    /**
     * Opens a file chooser for one field. ext null gives pfx and p12, an empty string gives crt,
     * and any other value is used as the extension. The field changes only when the user approves
     * a selection that is a regular file.
     */
    public void showFileChooser(JTextField jtf,String filetitle, String ext, String descr) {
        // A new chooser is created on each call, so it opens in the chooser's default directory
        // rather than at the previous selection.
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(filetitle);
       
        UniverFileFilter filter = new UniverFileFilter();
        if (ext == null) {
	        filter.addExtension("pfx");
	        filter.addExtension("p12");
        } else if (ext.equals("")) {
        	filter.addExtension("crt");
        } else {
        	filter.addExtension(ext);
        }
        filter.setDescription(descr);
        
        chooser.setFileFilter(filter);
        // Opens a modal open dialog parented to this dialog; its return code decides whether jtf
        // changes.
        int returnVal = chooser.showOpenDialog(LoginSSLDialog.this);
        // A directory, or a typed name that does not exist, fails isFile and is dropped without
        // any message; an accepted file is written as an absolute path.
        if (returnVal == JFileChooser.APPROVE_OPTION
        	&& chooser.getSelectedFile().isFile()) {
            jtf.setText(chooser.getSelectedFile().getAbsolutePath());
        }
    }    
    
    /**
     * True only after an OK that passed its checks in this dialog instance.
     */
    public boolean isSuccess() {
        return success;
    }
    
    /**
     * Reports the mode at closing time even when the dialog was cancelled, since it tracks the
     * combo rather than the stored values.
     */
    public boolean isWallet(){
        return isWallet;
    }
    
    public String getWalletPath(){
        return walletPath;
    }
    
    public String getWalletPass(){
        return walletPass;
    }

    public String getUsercert(){
        return usercert;
    }
    
    public String getUserkey(){
        return userkey;
    }
    
    public String getUserkeypwd(){
        return userkeypwd;
    }
    
    public String getCacert(){
        return cacert;
    }
    
}
