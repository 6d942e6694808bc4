/*
 * Shows a small modal dialog with an indeterminate bar while an operation runs, optionally tied to
 * a worker thread. Callers register the thread with setOperationThread, then call start(), which
 * centers the dialog on its owner and blocks in setVisible until end() disposes it. end()
 * interrupts the registered thread unless that thread is the caller, so the worker can call end()
 * itself when done. The close box, after a yes/no confirmation, uses the same end() to interrupt
 * the work and close.
 */
package com.fenvevo.util.gui.components;

import com.fenvevo.anywhere.UniverLanguage;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

/**
 * 表示进程的模式对话框
 * 
 */
public class SplashBufferDialog extends JDialog implements WindowListener {
    /**
     * 操作线程对象
     */
    private Thread operationThread = null;
    /**
     * 进程显示条
     */
    private JProgressBar progressBar = new JProgressBar();

    /**
     * <CODE>SplashBufferDialog</CODE> 实例构造函数
     */
    public SplashBufferDialog() {
        // With no owner given, Swing sets its shared hidden frame as owner, and start() centers
        // relative to that frame. Errors from jbInit are printed and swallowed in every
        // constructor.
        super();
        try {
            jbInit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * <CODE>SplashBufferDialog</CODE> 实例构造函数
     * 
     * @param owner
     *            the <code>Frame</code> from which the dialog box is displayed
     */
    public SplashBufferDialog(Frame owner) {
        super(owner);
        try {
            jbInit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * <CODE>SplashBufferDialog</CODE> 实例构造函数
     * 
     * @param owner
     *            the <code>Dialog</code> from which the dialog box is displayed
     */
    public SplashBufferDialog(Dialog owner) {
        super(owner);
        try {
            jbInit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Modal, so setVisible in start() does not return until end() disposes the dialog.
        setModal(true);
        setResizable(false);
        this.addWindowListener(this);
        // The close box must go through the confirmation in windowClosing; clicking it never
        // closes the window directly.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new FlowLayout());
        // This size is replaced when start() calls pack(), which fits the dialog to the 300x20 bar
        // plus FlowLayout gaps.
        setSize(new Dimension(320, 30));
        progressBar.setIndeterminate(true);
        getContentPane().add(progressBar);
        progressBar.setMinimumSize(new Dimension(300, 20));
        progressBar.setPreferredSize(new Dimension(300, 20));
    }

    /**
     * 激活对话框
     */
    public void start() {
        Window parentWindow = getOwner();
        Dimension dimension = getPreferredSize();
        Dimension pDimension = parentWindow.getSize();
        Point pp = parentWindow.getLocation();
        // The dialog's top-left corner is offset from the owner's by half the difference in their
        // sizes, which puts it in the middle.
        this.setLocation((pDimension.width - dimension.width) / 2 + pp.x,
                (pDimension.height - dimension.height) / 2 + pp.y);
        this.validate();
        this.pack();
        // Because the dialog is modal, this returns only after end() has disposed it.
        setVisible(true);
    }

    public void end() {
        if (operationThread != null) {
            Thread curThread = operationThread;
            // The operation thread is interrupted unless it is the caller (done with its work) or
            // already interrupted.
            if (curThread != Thread.currentThread() && !curThread.isInterrupted())
                curThread.interrupt();
        }
        // Disposing the dialog lets a start() that is blocked in setVisible return.
        dispose();
    }

    // WindowListener
    public void windowActivated(WindowEvent e) {

    }

    public void windowClosed(WindowEvent e) {

    }

    public void windowClosing(WindowEvent e) {
        // 按钮动作
        int selection = JOptionPane.showConfirmDialog(
                this,
                UniverLanguage
                        .getStringInAnywhere("util.gui.SplashBufferDialog.confirm.cancel.content"),
                UniverLanguage
                        .getStringInAnywhere("util.gui.SplashBufferDialog.confirm.cancel.title"),
                JOptionPane.YES_NO_OPTION);
        if (selection == JOptionPane.YES_OPTION)
            // 终止操作并关闭对话框
            end();
    }

    public void windowDeactivated(WindowEvent e) {

    }

    public void windowDeiconified(WindowEvent e) {

    }

    public void windowIconified(WindowEvent e) {

    }

    public void windowOpened(WindowEvent e) {

    }

    public Thread getOperationThread() {
        return operationThread;
    }

    /**
     * Must be set before end() runs for the thread to be interrupted; with none set, end() only
     * closes the dialog.
     */
    public void setOperationThread(Thread operationThread) {
        this.operationThread = operationThread;
    }
}
