/*
 * Provides a modal progress dialog that shows a turning gear, the seconds elapsed and an info
 * text, driven by subclasses through its protected methods. A 500 ms timer repaints the gear and
 * the time display. When setForceDisposed has set a timeout, the same timer kills the registered
 * thread and process and disposes the dialog once that timeout passes. An optional second timer
 * calls the overridable updateInfoTextByTimer. Close requests are refused until enableClose; after
 * that, a confirmation sets the cancelled flag and, in force mode, also kills and disposes. The
 * window-closed listener stops both timers.
 */
package com.fenvevo.pub.component;

import com.fenvevo.anywhere.UniverLanguage;

import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * <p>Description: 进度显示对话框,该对话框的显示内容有转动的齿轮、已用时间及一个内容显示区</p>
 */

public abstract class ProgressDialog extends JDialog {


    /**
     * 转动的齿轮组件
     */
    private TurningGears gears = null;

    /**
     * 放置转动齿轮的面板布局
     */
    private BorderLayout borderLayoutGear = new BorderLayout();

    /**
     * 对话框的主面板布局
     */
    private BorderLayout borderLayoutContentPane = new BorderLayout();

    /**
     * 内容显示区的面板布局
     */
    private BorderLayout borderLayoutInfo = new BorderLayout();

    /**
     * 内容显示组件
     */
    private JTextArea infoTextArea = new JTextArea();

    /**
     * 时间显示组件
     */
    private JTextArea timeTextArea = new JTextArea();

    /**
     * 内容显示区的面板
     */
    private JPanel contentPanel = new JPanel();

    /**
     * 放置齿轮的面板
     */
    private JPanel gearPanel = new JPanel();

    /**
     * 放置齿轮及时间显示的面板
     */
    private JPanel gearAndTimePanel = new JPanel();

    /**
     * 齿轮转动的定时器
     */
    protected Timer timerGear = null;

    /**
     * 内容更新定时器
     */
    private Timer timerInfo = null;

    /**
     * 对话框的开始时间
     */
    private long startTime;

    /**
     * 对话框操作的超时时限(单位:秒)
     * 如果这个变量小于等于0，那么操作就没有超时限
     */
    private int timeoutSecond = -1;

    /**
     * 内容显示区的初始内容
     */
    private String initInfo = null;

    /**
     * 对话框的显示内容
     */
    private StringBuffer infoText = new StringBuffer("");

    /**
     * 刷新内容显示区的任务
     */
    private java.lang.Runnable runner = null;

    /**
     * 将被强行结束的线程
     */
    private Thread thread = null;

    /**
     * 将被强行结束的进程
     */
    private Process process = null;

    /**
     * 对话框是否可以关闭
     */
    private boolean canClose = false;

    /**
     * 是否已经取消操作
     */
    private boolean isCancelled = false;

    /**
     * 是否采用强行处理的模式
     */
    private boolean forceDispose = false;
    public ProgressDialog() {
        this(null, "");
    }

    public ProgressDialog(JFrame frame) {
        this(frame, "");
    }

    public ProgressDialog(JFrame frame, String str) throws HeadlessException {
        // Modal, so showing the dialog blocks the caller until it is disposed.
        super(frame, true);
        try {
            initInfo = str;
            jbInit();
            this.setLocationRelativeTo(frame);

            // Elapsed time counts from construction, not from when the dialog is first shown.
            startTime = System.currentTimeMillis();
            // Runs on the event thread every 500 ms. Each repaint advances the gear by one image.
            // With timeoutSecond 30, cleanup happens on the first tick at 31 or more whole
            // seconds, because the test is strictly greater.
            timerGear = new Timer(500,new ActionListener (){
                public void actionPerformed(ActionEvent e){
                    gears.repaint();
                    timeTextArea.setText(" " + String.valueOf(getElapsedSecond())
                                         + " " + UniverLanguage.getStringInAnywhere("HELP_PROGRESSDLG_STRING_SECOND"));
                    if (timeoutSecond > 0 && (getElapsedSecond() > timeoutSecond)){
                        clean();
                        dispose();
                    }
                }
            });
            // Coalescing merges ticks that pile up while the event thread is busy, so a slow
            // repaint does not cause a burst of catch-up ticks.
            timerGear.setCoalesce(true);
            timerGear.start();

            // Copies the shared infoText buffer into the text area on the event thread;
            // setInfoTextAreaThreadSafe queues it.
            runner = new Runnable() {
                public void run() {
                    setInfoTextArea(infoText.toString());
                }
            };

    } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeTimerGear(){
        // This one timer drives the gear, the time display and the timeout check, so stopping it
        // freezes all three.
        timerGear.stop();
    }

    /**
     * 定时更新显示内容，由startTimerInfo()启动的定时器调用，
     * 缺省情况下这个方法没有任何的内容
     */
    protected void updateInfoTextByTimer(){

    }

    /**
     * Only the first call creates and starts the timer; later calls do nothing, even with a
     * different interval in milliseconds.
     */
    public void startTimerInfo(int timeSleep){
        if (timerInfo == null){
            timerInfo = new Timer(timeSleep,new ActionListener (){
                public void actionPerformed(ActionEvent e){
                    updateInfoTextByTimer();
                }
            });
            timerInfo.start();
        }
    }

    /**
     * 获取已经过的秒数
     */
    protected long getElapsedSecond(){
        // Whole seconds, truncated: 2999 ms gives 2.
        return (System.currentTimeMillis() - startTime)/1000;
    }

    /**
     * 设置显示的内容窗口的主文本
     * 该方法可在事件分派线程以外的线程中调用
     */
    protected void setInfoTextAreaThreadSafe(String text) {
        // The buffer is shared with runner, so each queued run shows whatever text is current when
        // it runs; several quick calls may show only the last text.
        infoText.setLength(0);
        infoText.append(text);
        SwingUtilities.invokeLater(runner);
    }

    /**
     * Lets a worker thread close the dialog by queuing dispose on the event thread.
     */
    protected void disposeThreadSafe(){
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dispose();
            }
        });

    }

    protected void enableClose(){
        // Must be called before any close request is honoured. It also clears an earlier cancel,
        // and it switches the decoration style to PLAIN_DIALOG when the look and feel draws window
        // decorations.
        canClose = true;
        isCancelled = false;
        if (JDialog.isDefaultLookAndFeelDecorated()) {
            boolean supportSkinLDecorations = UIManager.getLookAndFeel().getSupportsWindowDecorations();
            if (supportSkinLDecorations) {
                this.setUndecorated(true);
                this.getRootPane().setWindowDecorationStyle(JRootPane.PLAIN_DIALOG);
            }
        }
    }

    /**
     * 设置显示的内容窗口的主文本
     */
    protected void setInfoTextArea(String text){
        infoTextArea.setText(text);
        // Redraws at once instead of waiting for a later repaint pass, so the text appears even
        // while the event thread is busy.
        infoTextArea.paintImmediately(new Rectangle(0,0,infoTextArea.getSize().width,infoTextArea.getSize().height));
    }

    /**
     * True once the user has confirmed termination; subclasses poll it to stop their work.
     */
    protected boolean isCanelled(){
        return isCancelled;
    }

    /**
     * Records what clean() should kill and turns on force mode. A timeout of 0 or less leaves only
     * user cancellation.
     */
    protected void setForceDisposed(Thread bak, Process pcs, int timeoutSecond){
        thread = bak;
        process = pcs;
        forceDispose = true;
        this.timeoutSecond = timeoutSecond;
    }

    /**
     * Either reference may be null, and only those that are present are acted on. Both the timeout
     * and a confirmed cancel in force mode call this.
     */
    protected void clean(){
        if (thread != null){
            //关闭掉线程
            thread.stop();
        }
        if (process != null){
            //将执行的命令全部终止
            process.destroy();
        }
    }

    /**
     * Every closing request is dropped until enableClose() has been called and no cancel has
     * happened; other window events, such as the one that stops the timers once the dialog is
     * disposed, go on to the listeners.
     */
    protected void processWindowEvent(WindowEvent e){
        if (e.getID() != WindowEvent.WINDOW_CLOSING){
            super.processWindowEvent(e);
            return;
        }
        if (!(canClose && (!isCancelled))){
            //不能关闭
            return;
        }
        if (e.getID() == WindowEvent.WINDOW_CLOSING){
            int result = JOptionPane.showConfirmDialog(this,
                             UniverLanguage.getStringInAnywhere("HELP_PROGRESSDLG_CONFIRM_CONTENT_TERMINATE_OPERATION"),
                             UniverLanguage.getStringInAnywhere("HELP_PROGRESSDLG_CONFIRM_TITLE_TERMINATE_OPERATION"),
                             JOptionPane.YES_NO_OPTION);
            // Without forceDispose only the flag is set, and the dialog stays
            // open until something calls dispose.
            if (result == JOptionPane.YES_OPTION){
                isCancelled = true;
                if (forceDispose){
                    clean();
                    dispose();
                }
            }
        }
     }

    private void jbInit() throws Exception {
        // Uses the QUESTION_DIALOG style when the look and feel draws decorations; enableClose
        // later changes it to PLAIN_DIALOG.
        if (JDialog.isDefaultLookAndFeelDecorated()){
          boolean supportSkinLDecorations = UIManager.getLookAndFeel().getSupportsWindowDecorations();
          if (supportSkinLDecorations){
            this.setUndecorated(true);
            this.getRootPane().setWindowDecorationStyle(JRootPane.QUESTION_DIALOG);
          }
        }
        this.setResizable(false);
        this.setSize(200, 100);
        // The adapter calls this_windowClosed, which stops the timers once the dialog is disposed.
        this.addWindowListener(new ProgressDialog_this_windowAdapter(this));

        this.getContentPane().setLayout(borderLayoutContentPane);
        // The gear's images are filled with the dialog's background colour, so they blend with the
        // dialog.
        gears = new TurningGears ( this.getBackground());
        timeTextArea.setBackground ( this.getBackground());
        timeTextArea.setEditable(false);
        timeTextArea.setText("0 " + UniverLanguage.getStringInAnywhere("HELP_PROGRESSDLG_STRING_SECOND"));
        gearAndTimePanel.setLayout(new BorderLayout());
        gearAndTimePanel.add(gears, BorderLayout.NORTH);
        gearAndTimePanel.add(timeTextArea, BorderLayout.CENTER);

        gearPanel.setLayout ( borderLayoutGear);
        // Empty AWT panels act as spacers to the north and east of the gear and time display.
        gearPanel.add ( new Panel(), BorderLayout.NORTH);
        gearPanel.add ( gearAndTimePanel, BorderLayout.CENTER);
        gearPanel.add ( new Panel(), BorderLayout.EAST);
        this.getContentPane().add(gearPanel, BorderLayout.WEST);

        infoTextArea.setBackground ( this.getBackground());
        infoTextArea.setEditable(false);
        infoTextArea.setText(initInfo);
        contentPanel.setLayout(borderLayoutInfo);
        contentPanel.add ( infoTextArea, BorderLayout.CENTER );
        this.getContentPane().add(contentPanel, BorderLayout.CENTER);
    }
    /**
     * Reached after dispose through the adapter; the info timer is null unless startTimerInfo was
     * called.
     */
    void this_windowClosed(WindowEvent e) {
        if (timerGear != null){
            timerGear.stop();
        }
        if (timerInfo != null){
            timerInfo.stop();
        }
    }
}
