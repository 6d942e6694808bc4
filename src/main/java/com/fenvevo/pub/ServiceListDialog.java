/*
 * Shows a dialog listing the services that RemoteCtrl.queryAvailableService returns and lets the
 * user pick one, then exposes the pick and parts parsed out of it. Construction fills a
 * single-selection list from the query result and preselects the first entry. OK or a double-click
 * copies the selected string into selectedService and disposes the dialog, while Cancel only
 * disposes it. Callers read the getters once the dialog has closed, and each getter slices the
 * stored string by its bracket characters.
 */
package com.fenvevo.pub;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.remotectrl.RemoteCtrl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

public class ServiceListDialog extends JDialog {
    /**
     * Set only by OK or a double-click. It stays null after Cancel, after the window is closed, or
     * when the query gave no services.
     */
    private String selectedService = null;
    private String selectedServiceIP = null;
    private String selectedServiceName = null;
    private String selectedServiceDBName = null;
    /**
     * Raw query result, which may be null. Null or empty leaves the list empty and makes OK store
     * null.
     */
    private Vector service = null;
    private Window parentWindow = null;
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    TitledBorder titledBorder1;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JList list_service = new JList();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel1 = new JPanel();
    JButton bn_cancel = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton bn_sure = new JButton();

    public ServiceListDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        try {
            parentWindow = parent;
            // Order matters because foreInit installs the DefaultListModel that hindInit casts and
            // fills. An exception in any step is only logged, and the steps after it, including
            // sizing and centering, are skipped.
            foreInit();
            jbInit();
            hindInit();
            setSize(300, 300);
            OscarPubUtil.centerWindow(this);
        } catch (Exception e) {
            OscarGlobal.printDebugMessage(e);
        }
    }

    public ServiceListDialog(JDialog parent, String title, boolean modal) {
        super(parent, title, modal);
        try {
            parentWindow = parent;
            foreInit();
            jbInit();
            hindInit();
            setSize(300, 300);
            OscarPubUtil.centerWindow(this);
        } catch (Exception e) {
            OscarGlobal.printDebugMessage(e);
        }
    }

    private void foreInit(){
        // The result may be null; hindInit and both selection handlers check for that before using
        // it.
        this.service = RemoteCtrl.queryAvailableService();
        list_service.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // hindInit casts the model back to DefaultListModel, so this replacement must happen
        // before it runs.
        list_service.setModel(new DefaultListModel());
    }
    private void hindInit(){
        if (this.service != null){
            int size = this.service.size();
            DefaultListModel model = (DefaultListModel)list_service.getModel();
            for (int i = 0; i < size; i++ ){
                // Elements are added unchanged; the OK and double-click handlers later cast the
                // selected value to String.
                model.addElement(this.service.get(i));
            }
            if (size >0){
                // Preselecting the first entry lets OK return it without any click.
                list_service.setSelectedIndex(0);
            }
        }
    }
  public String getSelectedService(){
    return selectedService;
  }
  public String getSelectedServiceIP(){
    if (selectedService != null){
      // Takes the text between the first '(' and the last ')': for "svc(host)[db]" this is
      // substring(4, 8) = "host". When selectedService is null, the field's earlier value,
      // initially null, is returned.
      selectedServiceIP = selectedService.substring(selectedService.indexOf("(")+1,
			selectedService.lastIndexOf(")"));
    }
    return selectedServiceIP;
  }
  public String getSelectedServiceName(){
    if (selectedService != null){
      // Takes the text before the first '(': "svc(host)[db]" gives substring(0, 3) = "svc".
      selectedServiceName = selectedService.substring(0,
			selectedService.indexOf("("));
    }
    return selectedServiceName;
  }
  public String getSelectedServiceDBName(){
    if (selectedService != null){
       // Takes the text between the first '[' and the last ']': "svc(host)[db]" gives
       // substring(10, 12) = "db".
       selectedServiceDBName = selectedService.substring(selectedService.indexOf("[")+1,
			selectedService.lastIndexOf("]"));
    }
    return selectedServiceDBName;
  }
  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder(UniverLanguage.getStringInAnywhere("HELP_SERVICELISTDLG_TITLEDBOREDER_SERVER_LIST"));
    panel1.setLayout(borderLayout1);
    this.setTitle(UniverLanguage.getStringInAnywhere("HELP_SERVICELISTDLG_TITLE"));
    jScrollPane1.setBorder(titledBorder1);
    jPanel2.setLayout(gridBagLayout1);
    jPanel1.setLayout(flowLayout1);
    bn_cancel.setMaximumSize(new Dimension(80, 20));
    bn_cancel.setMinimumSize(new Dimension(80, 20));
    bn_cancel.setPreferredSize(new Dimension(80, 20));
    bn_cancel.setText(UniverLanguage.getStringInAnywhere("HELP_SERVICELISTDLG_BUTTON_TEXT_CANCEL"));
    bn_cancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        bn_cancel_actionPerformed(e);
      }
    });
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    flowLayout1.setHgap(10);
    flowLayout1.setVgap(10);
    bn_sure.setMaximumSize(new Dimension(80, 20));
    bn_sure.setMinimumSize(new Dimension(80, 20));
    bn_sure.setPreferredSize(new Dimension(80, 20));
    bn_sure.setText(UniverLanguage.getStringInAnywhere("HELP_SERVICELISTDLG_BUTTON_TEXT_OK"));
    bn_sure.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        bn_sure_actionPerformed(e);
      }
    });
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    list_service.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        list_service_mouseClicked(e);
      }
    });
    this.getContentPane().add(panel1);
    panel1.add(jPanel2, java.awt.BorderLayout.CENTER);
    // A single cell with weights 1.0 and BOTH fill, so the scroll pane fills the centre area
    // inside a 10-pixel inset.
    jPanel2.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    panel1.add(jPanel1, java.awt.BorderLayout.SOUTH);
    jPanel1.add(bn_sure, null);
    jPanel1.add(bn_cancel, null);
    jScrollPane1.getViewport().add(list_service, null);
  }

  void bn_sure_actionPerformed(ActionEvent e) {
    // getSelectedValue gives null when no row is selected, so selectedService can be null even
    // when services exist.
    if ((service != null) && (list_service != null) && (service.size()>0)) {
        selectedService = (String)list_service.getSelectedValue();
    }else{
        selectedService = null;
    }
    // Disposing ends a modal show and returns control to the caller, who then reads the getters.
    this.dispose();
  }

  void bn_cancel_actionPerformed(ActionEvent e) {
      this.dispose();
  }

  void list_service_mouseClicked(MouseEvent e) {
      // Acts only on the event whose click count is exactly 2. The first click of the pair has
      // already selected the row, so the clicked entry is the one taken.
      if (e.getClickCount() == 2){
          if ((service != null) && (list_service != null) && (service.size()>0)) {
            selectedService = (String)list_service.getSelectedValue();
          }else{
            selectedService = null;
          }
          this.dispose();
      }
  }
}
