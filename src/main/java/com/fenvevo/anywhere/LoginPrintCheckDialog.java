/*
 * Collects fingerprint data through SystemInformation, either as a three-scan enrollment or, when
 * isCheck is true, as a single scan to check against. The collect button starts a background
 * thread that takes one scan, moves the counter num on, and updates the three labels between
 * enrollment scans. After the last scan it hides the dialog and shows a success or failure
 * message. Callers show the dialog and, once it is hidden, read isSuccess and getFinalGetPrint.
 * Closing or cancelling is refused while the collect button is disabled, which is while a scan
 * runs; otherwise it marks the result as failed.
 */
package com.fenvevo.anywhere;

import com.fenvevo.pub.OscarPubUtil;
import com.fenvevo.util.SystemInformation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class LoginPrintCheckDialog extends JDialog {
    private Font font = UniverSystemInfo.getInstance().getFont();
    private JFrame frame = null;
    private JDialog parentDialog = null;
    /**
     * Result read by isSuccess. jbInit sets it to true; only the third enrollment scan, a check
     * scan, or close() change it afterwards.
     */
    private boolean success;
    private boolean isCheck;
    /**
     * Number of the next enrollment scan, from 1 to 3. It is set back to 1 after the final scan,
     * so the same dialog can enroll again.
     */
    private int num=1;

    private SystemInformation systemInformation;
    private byte[] firstGetPrint = null;//第一次采集的指纹信息
    private byte[] secondGetPrint = null;//第二次采集的指纹信息
    private byte[] thirdGetPrint = null;//第三次采集的指纹信息
    /**
     * In enrollment, the template that getFingerPrintMB merges from the three scans; in check
     * mode, the single scan from getFingerPrintInfo. It is null when collection failed.
     */
    private byte[] finalGetPrint = null;//最终的指纹信息

    public LoginPrintCheckDialog(JDialog dialog,String title,boolean modal,boolean isCheck) {
        super(dialog, title, modal);

        this.isCheck = isCheck;
        parentDialog=dialog;

        // The window close button is routed through close() instead of hiding the dialog directly,
        // so a close can be refused while a scan is in progress.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
                close();
            }
        });

        // An exception from either call is only reported, so construction still completes. If
        // getMBInitial throws, jbInit is skipped and the dialog is left without its content.
        try {
            this.systemInformation = SystemInformation.getMBInitial();
            jbInit();
        }catch (Exception e) {
            UniverOptionPane.printDebugMessage(e);
        }
    }

    /**
     * Same setup as the dialog-owned constructor, but owned by a frame. parentDialog stays null
     * here, so the result messages are shown with a null parent component.
     */
    public LoginPrintCheckDialog(JFrame frm, String title, boolean modal,boolean isCheck) {
        super(frm, title, modal);

        this.isCheck = isCheck;
        frame=frm;

        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
                close();
            }
        });

        try {
            this.systemInformation = SystemInformation.getMBInitial();
            jbInit();
        }catch (Exception e) {
            UniverOptionPane.printDebugMessage(e);
        }
    }

    private JPanel jPanel1 = new JPanel();
    private FlowLayout flowLayout1 = new FlowLayout();
    private JButton jCancelButton = new JButton();
    private JButton jOkButton = new JButton();

    private JPanel jPanel2 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();

    /**
     * Builds a fixed-pixel layout (null layout managers) and resets success to true and num to 1.
     * The first two labels show fixed notes; the third note differs between enrollment and check
     * mode.
     */
    private void jbInit() throws Exception {
        success = true;
        num = 1;

        this.getContentPane().setLayout(null);
        jPanel1.setBounds(new Rectangle(3, 104, 384, 51));
        jPanel1.setLayout(flowLayout1);
        jCancelButton.setFont(font);
        jCancelButton.setPreferredSize(new Dimension(80, 22));
        jCancelButton.setText(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINPRINTCHECKDLG_BUTTON_TEXT_CANCEL"));
        jCancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCancelButton_actionPerformed(e);
            }
        });
        jOkButton.setFont(font);
        jOkButton.setPreferredSize(new Dimension(80, 22));
        jOkButton.setText(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINPRINTCHECKDLG_BUTTON_TEXT_COLLECT"));
        jOkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jOkButton_actionPerformed(e);
            }
        });
        // Under the null layouts the setBounds call below decides the panel's real size; these
        // size hints have no effect on placement.
        jPanel2.setMaximumSize(new Dimension(320, 320));
        jPanel2.setMinimumSize(new Dimension(320, 320));
        jPanel2.setPreferredSize(new Dimension(320, 320));
        jPanel2.setBounds(new Rectangle(6, 11, 381, 93));
        jPanel2.setLayout(null);
        jLabel1.setFont(font);
        jLabel1.setText(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINPRINTCHECKDLG_LABEL_TEXT_NOTE_1"));
        jLabel2.setText(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINPRINTCHECKDLG_LABEL_TEXT_NOTE_2"));
        if(!isCheck)
            jLabel3.setText(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINPRINTCHECKDLG_LABEL_TEXT_NOTE_3"));
        else
            jLabel3.setText(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINPRINTCHECKDLG_LABEL_TEXT_NOTE_4"));


        jLabel1.setBounds(new Rectangle(0, 0, 447, 61));
        jLabel2.setFont(font);
        jLabel2.setBounds(new Rectangle(0, 30, 448, 44));
        jLabel3.setFont(font);
        jLabel3.setBounds(new Rectangle(0, 54, 449, 39));
        this.setResizable(false);
        jPanel1.add(jOkButton, null);
        jPanel1.add(jCancelButton, null);
        this.getContentPane().add(jPanel2, null);
        jPanel2.add(jLabel1, null);
        jPanel2.add(jLabel2, null);
        jPanel2.add(jLabel3, null);
        this.getContentPane().add(jPanel1, null);
        // Fixed size, since resizing is disabled; the button panel ends at y = 155 and fits inside
        // it.
        this.setSize(385, 180);
    }

    public boolean isSuccess(){
        return success;
    }

    public byte[] getFinalGetPrint() {
        return finalGetPrint;
    }
    /**
     * Manual launch: shows an empty owner dialog, then this dialog centred in enrollment mode.
     */
    public static void main(String[] args){
        JDialog dialog=new JDialog();
        dialog.setTitle("hi");
        dialog.setSize(500,700);
        dialog.show();
        LoginPrintCheckDialog pp=new LoginPrintCheckDialog(dialog,"show",true,false);
        OscarPubUtil.centerWindow(pp);
        pp.show();
    }

    /**
     * The isEnabled test drops clicks that arrive while a scan is still running. Disabling the
     * button also tells close() to refuse, until the worker thread re-enables it.
     */
    void jOkButton_actionPerformed(ActionEvent e){
        final Component comp = (Component)e.getSource();
        if(!comp.isEnabled()){
            return;
        }
        comp.setEnabled(false);
        // The reader calls can block, so they run on a new thread rather than the event thread.
        new Thread(){
            public void run() {
                try {
                    if(!isCheck) {
                        // Both messages are built before num advances. After scan 1 they read
                        // "completed 1" and "collect 2"; after scan 2, "completed 2" and "collect
                        // 3".
                        String stringCompleted = UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINPRINTCHECKDLG_STRING_COMPLETED_NUMBER_FLAG_1")+num+UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINPRINTCHECKDLG_STRING_COMPLETED_NUMBER_FLAG_2");
                        String stringCollect = UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINPRINTCHECKDLG_STRING_COLLECT_NEXT_FLAG_1")+(num+1)+UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINPRINTCHECKDLG_STRING_COLLECT_NEXT_FLAG_2");

                        if(num == 1) {
                            firstGetPrint = systemInformation.getFingerPrintInfoForEnroll();
                        }
                        if(num == 2){
                            secondGetPrint = systemInformation.getFingerPrintInfoForEnroll();
                        }
                        // The merge runs only when all three scans are present. A missing scan, or
                        // a null merge result, makes success false and leaves finalGetPrint null.
                        if(num == 3){
                            thirdGetPrint = systemInformation.getFingerPrintInfoForEnroll();
                            if(firstGetPrint != null && secondGetPrint != null && thirdGetPrint != null){
                                finalGetPrint = systemInformation.getFingerPrintMB(firstGetPrint,secondGetPrint,thirdGetPrint);
                                if(finalGetPrint == null){
                                    success = false;
                                }else{
                                    success = true;
                                }
                            }else{
                                finalGetPrint = null;
                                success = false;
                            }
                        }


                        // Trace: num going 1→2 or 2→3 updates the labels and keeps the dialog
                        // open. Going 3→4 takes the else branch, which hides the dialog, reports
                        // the result and resets num to 1.
                        num = num+1;
                        if(num==2||num==3){
                            jLabel1.setText(stringCompleted);
                            jLabel2.setText(stringCollect);
                            jLabel3.setText(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINPRINTCHECKDLG_LABEL_TEXT_COLLECT_COUNT"));
                        }else{
                            // Hiding first ends the caller's modal show, so the result is readable
                            // while the message box is still up.
                            setVisible(false);
                            if(success){
                                JOptionPane.showMessageDialog(parentDialog, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINPRINTCHECKDLG_MESSAGE_CONTENT_COLLECT_SUCCESS"),
                                    UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINPRINTCHECKDLG_MESSAGE_TITLE_COLLECT"), JOptionPane.INFORMATION_MESSAGE);
                            }
                            else{
                                JOptionPane.showMessageDialog(parentDialog, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINPRINTCHECKDLG_MESSAGE_CONTENT_COLLECT_FAILURE"),
                                    UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINPRINTCHECKDLG_MESSAGE_TITLE_COLLECT"), JOptionPane.INFORMATION_MESSAGE);
                            }
                            num = 1;
                        }
                    }else{
                        // Check mode takes one scan; a null result counts as failure.
                        finalGetPrint = systemInformation.getFingerPrintInfo();
                        setVisible(false);
                        if(finalGetPrint == null){
                            success = false;
                        }else{
                            success = true;
                        }
                        if(success){
                            JOptionPane.showMessageDialog(parentDialog, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINPRINTCHECKDLG_MESSAGE_CONTENT_COLLECT_SUCCESS"),
                                    UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINPRINTCHECKDLG_MESSAGE_TITLE_COLLECT"), JOptionPane.INFORMATION_MESSAGE);
                        }
                        else{
                            JOptionPane.showMessageDialog(parentDialog, UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINPRINTCHECKDLG_MESSAGE_CONTENT_COLLECT_FAILURE"),
                                    UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINPRINTCHECKDLG_MESSAGE_TITLE_COLLECT"), JOptionPane.INFORMATION_MESSAGE);
                        }
                        num = 1;
                    }

                    // Re-enables and focuses the button on the event thread, which also lets
                    // close() proceed again.
                    SwingUtilities.invokeLater(new Runnable(){
                        public void run(){
                            comp.setEnabled(true);
                            comp.requestFocus();
                        }
                    });
                }catch (Exception exception) {
                    exception.printStackTrace();
                    // A failed capture frees the button as well, so it can be tried again or the
                    // dialog closed.
                    SwingUtilities.invokeLater(new Runnable(){
                        public void run(){
                            comp.setEnabled(true);
                        }
                    });
                }
            }
        }.start();
    }

    void jCancelButton_actionPerformed(ActionEvent e){
        close();
    }

    /**
     * Refuses with an error while a scan runs (button disabled). Otherwise it records failure, so
     * a cancel during enrollment yields isSuccess false, then hides the dialog.
     */
    private void close(){
        if(!jOkButton.isEnabled()){
            UniverOptionPane.showErrDialog(this,UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINPRINTCHECKDLG_MESSAGE_CONTENT_CANCEL_INVALID"));
            return;
        }
        success = false;
        setVisible(false);
    }
}
