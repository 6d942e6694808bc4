/*
 * Shows a dialog that tracks an OscarProgress object: a Swing timer polls its percentage every 10
 * ms into a progress bar, while a second timer counts elapsed seconds into a label. Every
 * constructor ends in initDialog, which builds the layout and creates both timers without starting
 * them. start() centers the dialog on its owner, starts the timers and shows it; for a modal
 * dialog it returns the status value once the dialog is disposed. end() is reached on completion
 * with autoClose, or through the function button or close box, which ask for confirmation while
 * work is running.
 */
package com.fenvevo.util.gui.components;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.util.entity.OscarProgress;
import com.fenvevo.util.gui.framework.OscarApplication;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.Timer;

/**
 * 表示进程的对话框<BR>
 * 非模态对话框不能工作正常
 * 
 */
public class ProgressDialog extends JDialog implements WindowListener {
    /**
     * 
     * ProgressDialog.java<BR>
     * 描述：标题
     */
    private static final String TITLE = UniverLanguage
            .getStringInAnywhere("util.gui.ProgressDialog.title");
    /**
     * 进程条中每隔10毫秒刷新数据
     */
    private static final int UPDATE_TIME = 10;
    /**
     * 
     * ProgressDialog.java<BR>
     * 描述：进程条中显示的最小进程值为0
     */
    private static final int PROGRESS_MIN = 0;
    /**
     * 
     * ProgressDialog.java<BR>
     * 描述：进程条中显示的最大进程值为100
     */
    private static final int PROGRESS_MAX = 100;
    /**
     * 
     * ProgressDialog.java<BR>
     * 描述：常大的任务所耗费的时间单位为秒
     */
    private static final String TIME_UNIT = UniverLanguage
            .getStringInAnywhere("util.gui.ProgressDialog.timeUnit");
    /**
     * 对话框已取消的返回值
     */
    public static final int OPTION_CANCEL = 1;
    /**
     * 对话框完成的返回值
     */
    public static final int OPTION_COMPLETE = 0;
    /**
     * 
     * ProgressDialog.java<BR>
     * 描述：对话框因错误而终止的返回值
     */
    public static final int OPTION_ERROR = -1;
    /**
     * 传入的进程对象
     */
    private OscarProgress progress;
    /**
     * 这个对话框是否已经完成
     */
    private boolean completed = false;
    /**
     * 
     * ProgressDialog.java<BR>
     * 描述：当进程调用完成时自动关闭对话框
     */
    private boolean autoClose = false;
    /**
     * 某些工作的标题
     */
    private JLabel progressLabel = new JLabel();
    /**
     * 被执行任务进程的显示
     */
    private JProgressBar progressBar = new JProgressBar(PROGRESS_MIN,
            PROGRESS_MAX);
    /**
     * 耗费时间的标题
     */
    private JLabel consumeTitleLabel = new JLabel();
    /**
     * 耗费的时间
     */
    private JLabel consumeLabel = new JLabel();
    /**
     * 按钮
     */
    private JButton functionButton = new JButton();
    /**
     * 进程控制定时器
     */
    private Timer progressTimer;
    /**
     * 时间控制定时器
     */
    private Timer timeTimer;
    /**
     * 开始执行或再次执行的时间
     */
    private long startTime = 0L;
    /**
     * 完成或中断的时间
     */
    private long endTime = 0L;
    /**
     * 当前沉淀的时间
     */
    private int currentTime = 0;
    /**
     * 状态值
     */
    private int statusVal = Integer.MIN_VALUE;
    /**
     * 
     * ProgressDialog.java<BR>
     * 描述：时间测度单位
     */
    private JLabel timeUnitLabel = new JLabel();
    /**
     * 
     * ProgressDialog.java<BR>
     * 描述：分隔符
     */
    private JSeparator separator = new JSeparator();

    /**
     * Modal, localized default title, no progress object (so the bar is indeterminate) and no
     * auto-close.
     */
    public ProgressDialog(Frame owner) throws HeadlessException {
        this(owner, TITLE, true, null, false);
    }

    /**
     * Same defaults as the Frame-owned variant, with a Dialog as owner.
     */
    public ProgressDialog(Dialog owner) throws HeadlessException {
        this(owner, TITLE, true, null, false);
    }

    /**
     * <CODE>ProgressDialog</CODE> 实例构造函数
     * 
     * @param owner
     * @param progress
     * @throws HeadlessException
     */
    public ProgressDialog(Frame owner, OscarProgress progress) throws HeadlessException {
        this(owner, TITLE, true, progress, false);
    }

    /**
     * <CODE>ProgressDialog</CODE>
     * 实例构造函数
     * 
     * @param owner
     *            the <code>Dialog</code> from which the dialog box is displayed
     * @param progress
     *            the process object
     * @throws HeadlessException
     */
    public ProgressDialog(Dialog owner, OscarProgress progress) throws HeadlessException {
        this(owner, TITLE, true, progress, false);
    }

    public ProgressDialog(Frame owner, boolean modal, OscarProgress progress)
            throws HeadlessException {
        this(owner, TITLE, modal, progress, false);
    }

    public ProgressDialog(Frame owner, String title, OscarProgress progress)
            throws HeadlessException {
        this(owner, title, true, progress, false);
    }

    public ProgressDialog(Dialog owner, boolean modal, OscarProgress progress)
            throws HeadlessException {
        this(owner, TITLE, modal, progress, false);
    }

    public ProgressDialog(Dialog owner, String title, OscarProgress progress)
            throws HeadlessException {
        this(owner, title, true, progress, false);
    }

    /**
     * <CODE>ProgressDialog</CODE> 实例构造函数
     * 
     * @param owner
     *            the <code>Frame</code> from which the dialog box is displayed
     * @param title
     *            the title of the dialog box
     * @param modal
     *            if true, the dialog box will be modal
     * @param progress
     *            the process object
     */
    public ProgressDialog(Frame owner, String title, boolean modal, OscarProgress progress)
            throws HeadlessException {
        // Calls initDialog directly instead of chaining to the five-argument constructor as the
        // Dialog version does; the result is the same, with autoClose false.
        super(owner, title, modal);
        this.initDialog(progress, false);

    }

    /**
     * <CODE>ProgressDialog</CODE> 实例构造函数
     * 
     * @param owner
     *            the <code>Dialog</code> from which the dialog box is displayed
     * @param title
     *            the title of the dialog box
     * @param modal
     *            if true, the dialog box will be modal
     * @param progress
     *            the process object
     */
    public ProgressDialog(Dialog owner, String title, boolean modal, OscarProgress progress)
            throws HeadlessException {
        this(owner, title, modal, progress, false);

    }

    /**
     * <CODE>ProgressDialog</CODE> 实例构造函数
     * 
     * @param owner
     *            the <code>Frame</code> from which the dialog box is displayed
     * @param title
     *            the title of the dialog box
     * @param modal
     *            if true, the dialog box will be modal
     * @param progress
     *            the process object
     * @param autoClose
     *            if true, the dialog box will be closed automatically when the
     *            process is completed
     */
    public ProgressDialog(Frame owner, String title, boolean modal, OscarProgress progress,
            boolean autoClose) throws HeadlessException {
        super(owner, title, modal);
        this.initDialog(progress, autoClose);

    }

    /**
     * <CODE>ProgressDialog</CODE> 实例构造函数
     * 
     * @param owner
     *            the <code>Dialog</code> from which the dialog box is displayed
     * @param title
     *            the title of the dialog box
     * @param modal
     *            if true, the dialog box will be modal
     * @param progress
     *            the process object
     * @param autoClose
     *            if true, the dialog box will be closed automatically when the
     *            process is completed
     */
    public ProgressDialog(Dialog owner, String title, boolean modal, OscarProgress progress,
            boolean autoClose) throws HeadlessException {
        super(owner, title, modal);
        this.initDialog(progress, autoClose);

    }

    /**
     * Shared initializer. A null progress is replaced by a fresh OscarProgress so the polling
     * timer always has an object to query, and the bar is set indeterminate because no real
     * percentage is expected.
     */
    private void initDialog(OscarProgress progress, boolean autoClose) {
        this.progress = progress;
        this.autoClose = autoClose;
        if (this.progress == null) {
            this.progress = new OscarProgress();
            this.setIndeterminate(true);
        } else
            this.setIndeterminate(false);

        // The layout is built before the font pass and before initProgress, whose timers update
        // the labels and button created in jbInit. Failures are printed instead of thrown, so
        // construction itself does not fail.
        try {
            jbInit();
            this.setResizable(false);
            // Close-box clicks go to windowClosing instead of disposing the window, so closing
            // passes through the same confirm-or-end logic as the button.
            this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            this.addWindowListener(this);
            OscarApplication.setComponentDefaultFontAll(this);
            initProgress();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Five rows: task label, bar, elapsed-time row (title, count and unit in columns 0 to 2),
        // separator and button. columnWidths and rowHeights only give minimum sizes for the
        // leading columns and rows.
        GridBagLayout layout = new GridBagLayout();
        layout.columnWidths = new int[] { 0, 7, 7 };
        layout.rowHeights = new int[] { 0, 7, 7, 7 };
        getContentPane().setLayout(layout);

        // 任务描述
        GridBagConstraints labConst = new GridBagConstraints();
        Insets labInset = new Insets(10, 20, 0, 0);
        labConst.insets = labInset;
        labConst.anchor = GridBagConstraints.WEST;
        labConst.gridwidth = 2;
        labConst.gridy = 0;
        labConst.gridx = 0;
        getContentPane().add(progressLabel, labConst);
        progressLabel.setText(UniverLanguage
                .getStringInAnywhere("util.gui.ProgressDialog.progressLabel"));

        // 进程条
        GridBagConstraints barConst = new GridBagConstraints();
        Insets barInset = new Insets(10, 20, 0, 20);
        barConst.insets = barInset;
        barConst.fill = GridBagConstraints.HORIZONTAL;
        barConst.anchor = GridBagConstraints.WEST;
        // weightx 1 with horizontal fill lets the bar take any extra width; its 300-pixel
        // preferred width sets the dialog's usual width.
        barConst.weightx = 1.;
        barConst.gridwidth = 3;
        barConst.gridy = 1;
        barConst.gridx = 0;
        getContentPane().add(progressBar, barConst);
        progressBar.setMinimumSize(new Dimension(300, 20));
        progressBar.setPreferredSize(new Dimension(300, 20));

        // 消耗时间
        GridBagConstraints consumeTitleConst = new GridBagConstraints();
        consumeTitleConst.anchor = GridBagConstraints.WEST;
        Insets consumeTitleInset = new Insets(10, 30, 0, 0);
        consumeTitleConst.insets = consumeTitleInset;
        consumeTitleConst.gridy = 2;
        consumeTitleConst.gridx = 0;
        getContentPane().add(consumeTitleLabel, consumeTitleConst);
        consumeTitleLabel.setText(UniverLanguage
                .getStringInAnywhere("util.gui.ProgressDialog.consumeTitleLabel"));

        GridBagConstraints consumeConst = new GridBagConstraints();
        Insets consumeInset = new Insets(10, 5, 0, 0);
        consumeConst.insets = consumeInset;
        consumeConst.anchor = GridBagConstraints.WEST;
        consumeConst.gridy = 2;
        consumeConst.gridx = 1;
        getContentPane().add(consumeLabel, consumeConst);
        // Shows 0 until the time timer's first tick, one second after start.
        consumeLabel.setText(String.valueOf(currentTime));

        GridBagConstraints timeUnitConstraints = new GridBagConstraints();
        timeUnitConstraints.anchor = GridBagConstraints.WEST;
        Insets timeUnitInset = new Insets(10, 5, 0, 0);
        timeUnitConstraints.insets = timeUnitInset;
        timeUnitConstraints.gridy = 2;
        timeUnitConstraints.gridx = 2;
        getContentPane().add(timeUnitLabel, timeUnitConstraints);
        timeUnitLabel.setText(TIME_UNIT);

        // 分隔符
        GridBagConstraints separatorConstraints = new GridBagConstraints();
        separatorConstraints.insets = new Insets(5, 10, 0, 10);
        separatorConstraints.fill = GridBagConstraints.HORIZONTAL;
        separatorConstraints.anchor = GridBagConstraints.WEST;
        separatorConstraints.weightx = 1.;
        separatorConstraints.gridwidth = 3;
        separatorConstraints.gridy = 3;
        separatorConstraints.gridx = 0;
        getContentPane().add(separator, separatorConstraints);

        // 功能键
        GridBagConstraints functionButtonConst = new GridBagConstraints();
        functionButtonConst.insets = new Insets(10, 0, 10, 0);
        functionButtonConst.gridwidth = 3;
        functionButtonConst.gridy = 4;
        functionButtonConst.gridx = 0;
        getContentPane().add(functionButton, functionButtonConst);
        // Button clicks and the close box share functionButton_actionPerformed, so both follow the
        // same complete-or-cancel rules.
        functionButton.addActionListener(new FunctionButtonActionListener());
        functionButton.setText(UniverLanguage
                .getStringInAnywhere("util.gui.ProgressDialog.functionButton"));
    }

    // Progress
    private void initProgress() {
        // Runs on the event thread every UPDATE_TIME ms. Completion is detected only when
        // getPercent returns exactly PROGRESS_MAX; any other value only moves the bar, and the
        // dialog stays open until it ends some other way.
        AbstractAction progressAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                int perc = progress.getPercent();
                progressBar.setValue(perc);
                if (perc == PROGRESS_MAX) {
                    completed = true;
                    // Setting OPTION_COMPLETE before end() keeps end() from turning the status
                    // into OPTION_ERROR, and makes the next button press or close end the dialog
                    // without asking.
                    statusVal = OPTION_COMPLETE;
                    consumeTitleLabel.setText(UniverLanguage
                            .getStringInAnywhere("util.gui.ProgressDialog.consumeTitleLabel.sum"));
                    functionButton.setText(UniverLanguage
                            .getStringInAnywhere("util.gui.ProgressDialog.functionButton.complete"));
                    // The button was disabled in startProgress. Enabling it here lets the user
                    // dismiss a finished dialog when autoClose is off.
                    functionButton.setEnabled(true);
                    functionButton.updateUI();
                    // Stops both timers, so the seconds count freezes at its final value and
                    // endTime is recorded.
                    endProgress();
                    if (autoClose)
                        end();
                }
            }
        };

        // Counts whole seconds, one per 1000 ms tick, so after 3.5 s the label reads 3.
        // getConsumedTime gives the millisecond figure.
        AbstractAction timeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                currentTime++;
                consumeLabel.setText(String.valueOf(currentTime));
                getContentPane().invalidate();
                consumeLabel.updateUI();
            }
        };

        // The timers are created here but started only in startProgress.
        progressTimer = new Timer(UPDATE_TIME, progressAction);
        timeTimer = new Timer(1000, timeAction);
    }

    /**
     * While work runs the button stays disabled, so the close box is the only way to ask for
     * cancellation.
     */
    private void startProgress() {
        functionButton.setEnabled(false);
        progressTimer.start();
        timeTimer.start();
        // startTime is taken just after the timers start; getConsumedTime measures from this
        // point.
        startTime = System.currentTimeMillis();
    }

    private void endProgress() {
        endTime = System.currentTimeMillis();
        if (progressTimer.isRunning())
            progressTimer.stop();
        if (timeTimer.isRunning())
            timeTimer.stop();
        // Clearing indeterminate lets the final bar value show even when the dialog began with no
        // progress object.
        progressBar.setIndeterminate(false);
    }

    /**
     * 激活(显示)对话框，直至对话框或进程完成
     * 
     * @return 方法返回对话框或进程的状态值
     */
    public int start() {
        // Centers on the owner using the preferred size from before pack. Example: an owner at
        // (100, 50) sized 800x600 and a dialog of 340x150 give x = (800-340)/2+100 = 330 and y =
        // (600-150)/2+50 = 275.
        Window parentWindow = getOwner();
        Dimension dimension = getPreferredSize();
        Dimension pDimension = parentWindow.getSize();
        Point pp = parentWindow.getLocation();
        this.setLocation((pDimension.width - dimension.width) / 2 + pp.x,
                (pDimension.height - dimension.height) / 2 + pp.y);
        this.validate();
        this.pack();
        // The timers start before setVisible because, for a modal dialog, setVisible does not
        // return until the dialog is disposed.
        startProgress();
        setVisible(true);
        // Read after setVisible returns, when end() has set OPTION_COMPLETE, OPTION_CANCEL or
        // OPTION_ERROR.
        return statusVal;
    }

    /**
     * Common exit: stops the timers, turns a status that is still unset (end() called before
     * completion or cancellation) into OPTION_ERROR, and disposes the dialog, which lets a modal
     * start() return.
     */
    public void end() {
        endProgress();
        if (statusVal == Integer.MIN_VALUE)
            statusVal = OPTION_ERROR;
        dispose();
    }

    // WindowListener
    public void windowActivated(WindowEvent e) {

    }

    public void windowClosed(WindowEvent e) {

    }

    /**
     * Handles the close box like the function button, because DO_NOTHING_ON_CLOSE leaves disposal
     * to this code.
     */
    public void windowClosing(WindowEvent e) {
        functionButton_actionPerformed();
    }

    public void windowDeactivated(WindowEvent e) {

    }

    public void windowDeiconified(WindowEvent e) {

    }

    public void windowIconified(WindowEvent e) {

    }

    public void windowOpened(WindowEvent e) {

    }

    // 按钮动作
    protected void functionButton_actionPerformed() {
        // Once finished, a press or close ends the dialog at once. Otherwise the user must confirm
        // before the status becomes OPTION_CANCEL; answering No leaves the timers running.
        if (statusVal == OPTION_COMPLETE || statusVal == OPTION_ERROR) {
            end();
        } else {
            int selection = JOptionPane.showConfirmDialog(
                    this,
                    UniverLanguage
                            .getStringInAnywhere("util.gui.ProgressDialog.confirm.cancel.content"),
                    UniverLanguage
                            .getStringInAnywhere("util.gui.ProgressDialog.confirm.cancel.title"),
                    JOptionPane.YES_NO_OPTION);
            if (selection == JOptionPane.YES_OPTION) {
                statusVal = OPTION_CANCEL;
                end();
            }
        }
    }

    /**
     * Sends button clicks to the shared handler so they and the close box behave alike.
     */
    private class FunctionButtonActionListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            functionButton_actionPerformed();
        }
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    /**
     * The polling timer reads this flag at the moment the percentage reaches 100, so a change made
     * while running takes effect if it comes before then.
     */
    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public OscarProgress getProgress() {
        return progress;
    }

    public void setProgress(OscarProgress progress) {
        this.progress = progress;
        // As in initDialog, a null progress is replaced so the polling timer has an object to
        // query; the bar is then indeterminate.
        if (this.progress != null)
            this.setIndeterminate(false);
        else {
            this.progress = new OscarProgress();
            this.setIndeterminate(true);
        }
    }

    /**
     * Changes only the bar's display mode; the polling timer still writes percentage values into
     * it.
     */
    public void setIndeterminate(boolean newValue) {
        this.progressBar.setIndeterminate(newValue);
    }

    /**
     * Milliseconds between startProgress and endProgress. Both times are 0 before start(), so the
     * result means something only after the dialog has ended.
     */
    public long getConsumedTime() {
        return endTime - startTime;
    }

    /**
     * Demo: the owner frame is never shown and no progress object is passed, so the dialog opens
     * with an indeterminate bar.
     */
    public final static void main(String args[]) {
        JFrame jf = new JFrame();
        jf.setLocationRelativeTo(null);
        ProgressDialog p = new ProgressDialog(jf);
        p.start();
    }
}
