/*
 * Builds a form of five labelled fields for host, port, database, user name and password, each in
 * its own left-aligned row stacked top to bottom, prefilled from a ConnectionRegister and a
 * database name. validateParameters runs checkInput and then checkPort, stopping at the first
 * localized error message, and returns an empty string when every check passes. getParameters
 * joins the current field values into one option string and performs no checks itself, so
 * validation is a separate call. Every read goes straight to the live text fields, so results
 * reflect whatever the user has typed at call time.
 */
package com.fenvevo.bkrs.panel;

import com.fenvevo.anywhere.MatchIpAdress;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.bakres.ConnectionRegister;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DBPanel extends JPanel
{
  private JLabel hostnameLbl;
  private JLabel portLbl;
  private JLabel databaseLbl;
  private JLabel usernameLbl;
  private JLabel passwordLbl;
  private JTextField hostnameTxt;
  private JTextField portTxt;
  private JTextField databaseTxt;
  private JTextField usernameTxt;
  private JPasswordField passwordTxt;
  
  
  /**
   * The register supplies server, port, user name and password, while the database field comes
   * from the separate database argument; all rows are built before being added so they appear in
   * that order.
   */
  public DBPanel(ConnectionRegister register, String database, Font font)
  {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    
    JPanel hostnamePane = new JPanel();
    hostnamePane.setLayout(new FlowLayout(FlowLayout.LEFT));
    this.hostnameLbl = new JLabel(UniverLanguage.getStringInAnywhere("DBA_DBLINKDIALOGADD_1") + "：");
    this.hostnameLbl.setFont(font);
    this.hostnameLbl.setHorizontalAlignment(SwingConstants.LEADING);
    this.hostnameTxt = new JTextField(20);
    this.hostnameTxt.setMaximumSize(new Dimension(80, 20));
    this.hostnameTxt.setMinimumSize(new Dimension(80, 20));
    this.hostnameTxt.setPreferredSize(new Dimension(80, 20));
    hostnamePane.add(this.hostnameLbl);
    hostnamePane.add(this.hostnameTxt);
    
    JPanel portPane = new JPanel();
    portPane.setLayout(new FlowLayout(FlowLayout.LEFT));
    this.portLbl = new JLabel(UniverLanguage.getStringInAnywhere("DBA_DBLINKDIALOGADD_2") + "：　");
    this.portLbl.setHorizontalAlignment(SwingConstants.LEADING);
    this.portLbl.setFont(font);
    
    this.portTxt = new JTextField(20);
    this.portTxt.setMaximumSize(new Dimension(80, 20));
    this.portTxt.setMinimumSize(new Dimension(80, 20));
    this.portTxt.setPreferredSize(new Dimension(80, 20));
    portPane.add(this.portLbl);
    portPane.add(this.portTxt);
    
    JPanel databasePane = new JPanel();
    databasePane.setLayout(new FlowLayout(FlowLayout.LEFT));
    this.databaseLbl = new JLabel(UniverLanguage.getStringInAnywhere("DBA_DB_NAME") + "：");
    this.databaseLbl.setFont(font);
    this.databaseTxt = new JTextField(20);
    this.databaseTxt.setMaximumSize(new Dimension(80, 20));
    this.databaseTxt.setMinimumSize(new Dimension(80, 20));
    this.databaseTxt.setPreferredSize(new Dimension(80, 20));
    databasePane.add(this.databaseLbl);
    databasePane.add(this.databaseTxt);
    
    JPanel usernamePane = new JPanel();
    usernamePane.setLayout(new FlowLayout(FlowLayout.LEFT));
    this.usernameLbl = new JLabel(UniverLanguage.getStringInAnywhere("DBA_DBLINKDIALOGADD_4") + "：");
    this.usernameLbl.setFont(font);
    this.usernameTxt = new JTextField(20);
    this.usernameTxt.setMaximumSize(new Dimension(80, 20));
    this.usernameTxt.setMinimumSize(new Dimension(80, 20));
    this.usernameTxt.setPreferredSize(new Dimension(80, 20));
    usernamePane.add(this.usernameLbl);
    usernamePane.add(this.usernameTxt);
    
    JPanel passwordPane = new JPanel();
    passwordPane.setLayout(new FlowLayout(FlowLayout.LEFT));
    this.passwordLbl = new JLabel(UniverLanguage.getStringInAnywhere("DBA_DBLINKDIALOGADD_5") + "：");
    this.passwordLbl.setFont(font);
    this.passwordTxt = new javax.swing.JPasswordField(20);
    this.passwordTxt.setMaximumSize(new Dimension(80, 20));
    this.passwordTxt.setMinimumSize(new Dimension(80, 20));
    this.passwordTxt.setPreferredSize(new Dimension(80, 20));
    passwordPane.add(this.passwordLbl);
    passwordPane.add(this.passwordTxt);
    
    this.hostnameTxt.setText(register.getServer());
    this.portTxt.setText(register.getPort());
    this.databaseTxt.setText(database);
    this.usernameTxt.setText(register.getUserName());
    this.passwordTxt.setText(register.getPassword());
    
    add(hostnamePane);
    add(portPane);
    add(databasePane);
    add(usernamePane);
    add(passwordPane);
  }
  
  public String getParameters()
  {
    String result = "";
    result = result + "-u" + getUsername() + "/" + getPassword() + " ";
    result = result + "-h" + getHostname() + " ";
    result = result + "-p" + getPort() + " ";
    result = result + "-d" + getDatabase() + " ";
    
    return result;
  }
  
  /**
   * The port check runs only after checkInput succeeds, which guarantees checkPort never sees an
   * empty port.
   */
  public String validateParameters()
  {
    String errMsg = "";
    errMsg = checkInput(getHostname(), getPort(), getDatabase(), getUsername(), getPassword());
    if (!"".equals(errMsg)) {
      return errMsg;
    }
    errMsg = checkPort(getPort());
    if (!"".equals(errMsg)) {
      return errMsg;
    }
    return errMsg;
  }
  
  /**
   * Checks run in a fixed order (empty fields, host format, embedded spaces, empty user name) and
   * each failure clears the password field before returning its message; an empty user name is
   * reported only after the other three checks pass.
   */
  private String checkInput(String ip, String port, String database, String username, String passwrod)
  {
    String strValid = "";
    if ((ip.compareTo("") == 0) || (port.compareTo("") == 0) || (database.compareTo("") == 0) || (passwrod.compareTo("") == 0))
    {
      strValid = UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_81");
      this.passwordTxt.setText("");
      return strValid;
    }
    // The host must parse as IPv4 or IPv6 or equal localhost in any letter case, so host names
    // other than localhost are rejected.
    if ((!MatchIpAdress.isIPv4(ip)) && (!MatchIpAdress.isIPv6(ip)) && (!ip.equalsIgnoreCase("localhost")))
    {
      strValid = UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_IP_81");
      this.passwordTxt.setText("");
      return strValid;
    }
    if ((ip.indexOf(" ") != -1) || (port.indexOf(" ") != -1) || (database.indexOf(" ") != -1))
    {
      strValid = UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_82");
      this.passwordTxt.setText("");
      return strValid;
    }
    if (username.compareTo("") == 0)
    {
      strValid = UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_81_1");
      this.passwordTxt.setText("");
      return strValid;
    }
    return strValid;
  }
  
  /**
   * Rejects any non-digit character first, so a sign or letter never reaches parseInt.
   */
  private String checkPort(String port)
  {
    String strValid = "";
    int count = port.length();
    for (int i = 0; i < count; i++) {
      if (!Character.isDigit(port.charAt(i)))
      {
        strValid = UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_84");
        return strValid;
      }
    }
    // The length test comes first and short-circuits, so a long digit string such as 123456 is
    // rejected without parsing and cannot overflow int; 70000 passes the length test but fails the
    // 65535 bound, and 0 fails the positive check.
    if ((port.length() > 5) || (Integer.parseInt(port, 10) <= 0) || (Integer.parseInt(port, 10) > 65535))
    {
      strValid = UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_84");
      return strValid;
    }
    return strValid;
  }
  
  private String getHostname()
  {
    return this.hostnameTxt.getText();
  }
  
  private String getPort()
  {
    return this.portTxt.getText();
  }
  
  private String getDatabase()
  {
    return this.databaseTxt.getText();
  }
  
  private String getUsername()
  {
    return this.usernameTxt.getText();
  }
  
  /**
   * JPasswordField exposes its contents only as a char array, which is turned into a String here
   * for concatenation and comparison.
   */
  private String getPassword()
  {
    char[] pasw = this.passwordTxt.getPassword();
    return new String(pasw);
  }
}
