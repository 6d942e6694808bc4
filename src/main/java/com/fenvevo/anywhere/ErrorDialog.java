package com.fenvevo.anywhere;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * A modal error, confirm or message dialog whose showDialog returns the chosen button as 0, 1 or
 * 2, or -1 when the window is closed.
 */
public class ErrorDialog extends JDialog implements ActionListener {
    /**
     * The glossary is read once, when the class loads, and is shared by every dialog.
     */
    private static UniverLanguage glossary = UniverSystemInfo.getInstance().getUL();

    /**
     * This one font is applied to every component the dialog builds.
     */
    private Font font = UniverSystemInfo.getInstance().getFont();

    /**
     * optionPane : 생성확인 컨테이너.
     *
     * @operation NOT PUBLIC OPERATIONS
     */
    public JOptionPane optionPane;

    /**
     * splitError : 에러상세 분할창.
     *
     * @operation NOT PUBLIC OPERATIONS
     */
    private JSplitPane splitError;

    /**
     * ErrorDialog : 에러창 생성자.0 : 에러코드 1 : 에러설명 2 : 에러상세
     *
     * @param parent : 부모창
     * @param attribute : 설명 배열
     * @param button : 버튼 수 (1 또는 2)
     * @operation PUBLIC OPERATIONS
     */
    public ErrorDialog(JDialog parent, String[] attribute, int button)
            throws HeadlessException {
        // The dialog is modal, so setVisible(true) in showDialog blocks until dispose is called.
        // That is what lets showDialog return a finished dlgResult.
        super(parent, true);
        setResizable(false);
        // attribute needs at least three entries with element 2 non-null, since makeSplit reads
        // all three and calls replace on element 2.
        this.attribute = attribute;
        // The caller's array itself is rewritten: afterwards element 0 holds the ERR_NUMBER text,
        // ": " and the code, in the caller's array too.
        this.attribute[0] = glossary.getString("ERR_NUMBER") + ": " + this.attribute[0];
        setTitle(this.attribute[0]);
        /* 레이아웃 */
        this.makeSplit();
        /* 버튼 설정 */
        options = new Object[button];
        // makeSplit must already have run, because the split pane is captured here as the pane's
        // only message component.
        Object container[] = {splitError};
        switch (button) {
        case 1: // OK
            options[0] = glossary.getString("OK");
            break;
        case 2: // OK, CANCEL
            options[0] = glossary.getString("OK");
            options[1] = glossary.getString("CANCEL");
            break;
        default: // OK
            options[0] = glossary.getString("OK");
            break;
        }
        /* 생성 */
        optionPane = new JOptionPane(container, JOptionPane.ERROR_MESSAGE,
                JOptionPane.YES_NO_OPTION, null, options, options[0]);
        optionPane.setFont(font);
        setContentPane(optionPane);
        // Window closing is left to the windowClosing handler, which records -1 before disposing.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // The listeners attach to optionPane, so this call must come after the pane is created.
        this.addListener();
        this.setFont(font);
        // pack runs last so the size covers the content pane just installed; showDialog centers
        // using this size.
        this.pack();
    }

    /**
     * This does the same steps as the JDialog constructor above, but the dialog is owned by a
     * frame.
     */
    public ErrorDialog(JFrame parent, String[] attribute, int button)
            throws HeadlessException {
        super(parent, true);
        setResizable(false);
        this.attribute = attribute;
        this.attribute[0] = glossary.getString("ERR_NUMBER") + ": " + this.attribute[0];
        setTitle(this.attribute[0]);
        /* 레이아웃 */
        this.makeSplit();
        /* 버튼 설정 */
        options = new Object[button];
        Object container[] = {splitError};
        switch (button) {
        case 1: // OK
            options[0] = glossary.getString("OK");
            break;
        case 2: // OK, CANCEL
            options[0] = glossary.getString("OK");
            options[1] = glossary.getString("CANCEL");
            break;
        default: // OK
            options[0] = glossary.getString("OK");
            break;
        }
        /* 생성 */
        optionPane = new JOptionPane(container, JOptionPane.ERROR_MESSAGE,
                JOptionPane.YES_NO_OPTION, null, options, options[0]);
        optionPane.setFont(font);
        setContentPane(optionPane);
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addListener();
        this.setFont(font);
        this.pack();
    }

    /**
     * ErrorDialog : 에러창 생성자 입니다. errCode 로 attribute 를 가져옵니다. 0 : 에러코드(+SYS_number) 1 : 에러설명 2 :
     * 에러상세
     *
     * @param parent : 부모창
     * @param errCode : 에러코드
     * @param button : 버튼 수 (1 또는 2)
     * @operation PUBLIC OPERATIONS
     */
    public ErrorDialog(JDialog parent, String errCode, int button)
            throws HeadlessException {
        super(parent, true);
        setResizable(false);
        // The attribute field's three slots already exist here, because field initializers run
        // right after super() and before the rest of the constructor body.
        this.attribute[0] = glossary.getString("ERR_NUMBER") + ": " + errCode;
        this.attribute[1] = glossary.getString("MESG_" + errCode);
        this.attribute[2] = glossary.getString("DETL_" + errCode);
        setTitle(this.attribute[0]);
        /* 레이아웃 */
        this.makeSplit();
        /* 버튼 설정 */
        options = new Object[button];
        Object container[] = {splitError};
        switch (button) {
        case 1: // OK
            options[0] = glossary.getString("OK");
            break;
        case 2: // OK, CANCEL
            options[0] = glossary.getString("OK");
            options[1] = glossary.getString("CANCEL");
            break;
        default: // OK
            options[0] = glossary.getString("OK");
            break;
        }
        /* 생성 */
        optionPane = new JOptionPane(container, JOptionPane.ERROR_MESSAGE,
                JOptionPane.YES_NO_OPTION, null, options, options[0]);
        optionPane.setFont(font);
        setContentPane(optionPane);
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addListener();
        this.setFont(font);
        this.pack();
    }

    /**
     * ErrorDialog : 에러창 생성자 입니다. errCode 로 attribute 를 가져옵니다. 0 : 에러코드(+SYS_number) 1 : 에러설명 2 :
     * 에러상세
     *
     * @param parent : 부모창
     * @param errCode : 에러코드
     * @param button : 버튼 수 (1 또는 2)
     * @operation PUBLIC OPERATIONS
     */
    public ErrorDialog(JFrame parent, String errCode, int button)
            throws HeadlessException {
        super(parent, true);
        setResizable(false);
        this.attribute[0] = glossary.getString("ERR_NUMBER") + ": " + errCode;
        this.attribute[1] = glossary.getString("MESG_" + errCode);
        this.attribute[2] = glossary.getString("DETL_" + errCode);
        setTitle(this.attribute[0]);
        /* 레이아웃 */
        this.makeSplit();
        /* 버튼 설정 */
        options = new Object[button];
        Object container[] = {splitError};
        switch (button) {
        case 1: // OK
            options[0] = glossary.getString("OK");
            break;
        case 2: // OK, CANCEL
            options[0] = glossary.getString("OK");
            options[1] = glossary.getString("CANCEL");
            break;
        default: // OK
            options[0] = glossary.getString("OK");
            break;
        }
        /* 생성 */
        optionPane = new JOptionPane(container, JOptionPane.ERROR_MESSAGE,
                JOptionPane.YES_NO_OPTION, null, options, options[0]);
        optionPane.setFont(font);
        setContentPane(optionPane);
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addListener();
        this.setFont(font);
        this.pack();
    }

    /**
     * ErrorDialog : 에러창 생성자 입니다. 시스템에러 0 : 에러번호 1 : SYS 에러 설명 2 : 실제 에러 내용.
     *
     * @param parent : 부모창
     * @param exception : 에러 내용
     * @operation PUBLIC OPERATIONS
     */
    public ErrorDialog(JDialog parent, String exception) throws HeadlessException {
        super(parent, true);
        setResizable(false);
        this.attribute[0] = glossary.getString("ERR_NUMBER") + ": "
                + glossary.getString("SYS_ERRORNUM");
        this.attribute[1] = glossary.getString("SYS_EXCEPTION");
        this.attribute[2] = exception;
        setTitle(this.attribute[0]);
        /* 레이아웃 */
        this.makeSplit();
        /* 버튼 설정 */
        options = new Object[1];
        Object container[] = {splitError};
        options[0] = glossary.getString("OK");
        /* 생성 */
        optionPane = new JOptionPane(container, JOptionPane.ERROR_MESSAGE,
                JOptionPane.YES_NO_OPTION, null, options, options[0]);
        optionPane.setFont(font);
        setContentPane(optionPane);
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addListener();
        this.setFont(font);
        this.pack();
    }

    /**
     * ErrorDialog : 에러창 생성자 입니다. 시스템에러 0 : 에러번호 1 : SYS 에러 설명 2 : 실제 에러 내용.
     *
     * @param parent : 부모창
     * @param exception : 에러 내용
     * @operation PUBLIC OPERATIONS
     */
    public ErrorDialog(JFrame parent, String exception) throws HeadlessException {
        super(parent, true);
        setResizable(false);
        this.attribute[0] = glossary.getString("ERR_NUMBER") + ": "
                + glossary.getString("SYS_ERRORNUM");
        this.attribute[1] = glossary.getString("SYS_EXCEPTION");
        this.attribute[2] = exception;
        setTitle(this.attribute[0]);
        /* 레이아웃 */
        this.makeSplit();
        /* 버튼 설정 */
        options = new Object[1];
        Object container[] = {splitError};
        options[0] = glossary.getString("OK");
        /* 생성 */
        optionPane = new JOptionPane(container, JOptionPane.ERROR_MESSAGE,
                JOptionPane.YES_NO_OPTION, null, options, options[0]);
        optionPane.setFont(font);
        setContentPane(optionPane);
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addListener();
        this.setFont(font);
        this.pack();
    }

    /**
     * ErrorDialog : 에러번호를 지정하는 시스템에러. 0 : 에러번호 1 : SYS 에러 설명 2 : 실제 에러 내용.
     *
     * @param errCode : 에러번호
     * @param exception : 에러 내용
     * @param parent : 부모창
     * @operation PUBLIC OPERATIONS
     */
    public ErrorDialog(String errCode, String exception, JDialog parent)
            throws HeadlessException {
        super(parent, true);
        setResizable(false);
        this.attribute[0] = glossary.getString("ERR_NUMBER") + ": " + errCode;
        this.attribute[1] = glossary.getString("SYS_EXCEPTION");
        this.attribute[2] = exception;
        setTitle(this.attribute[0]);
        /* 레이아웃 */
        this.makeSplit();
        /* 버튼 설정 */
        options = new Object[1];
        Object container[] = {splitError};
        options[0] = glossary.getString("OK");
        /* 생성 */
        optionPane = new JOptionPane(container, JOptionPane.ERROR_MESSAGE,
                JOptionPane.YES_NO_OPTION, null, options, options[0]);
        optionPane.setFont(font);
        setContentPane(optionPane);
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addListener();
        this.setFont(font);
        this.pack();
    }

    /**
     * ErrorDialog : 확인 메시지용. 0 : "확인" 1 : 설명 2 : 상세 내용.
     *
     * @param title : 제목.
     * @param mesg : 내용.
     * @param parent : 부모창
     * @operation PUBLIC OPERATIONS
     */
    public ErrorDialog(JDialog parent, String title, String mesg)
            throws HeadlessException {
        super(parent, true);
        setResizable(false);
        this.attribute[0] = glossary.getString("SYS_CONFIRM");
        this.attribute[1] = title;
        // A null message becomes "" because makeSplit calls replace on element 2.
        this.attribute[2] = (mesg == null) ? "" : mesg;
        setTitle(this.attribute[0]);
        /* 레이아웃 */
        this.makeSplit();
        /* 버튼 설정 */
        options = new Object[2];
        Object container[] = {splitError};
        options[0] = glossary.getString("OK");
        options[1] = glossary.getString("CANCEL");
        /* 생성 */
        optionPane = new JOptionPane(container, JOptionPane.ERROR_MESSAGE,
                JOptionPane.YES_NO_OPTION, null, options, options[1]);
        optionPane.setFont(font);
        setContentPane(optionPane);
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addListener();
        this.setFont(font);
        this.pack();
    }

    /**
     * ErrorDialog : 확인 메시지용. 0 : "확인" 1 : 설명 2 : 상세 내용.
     *
     * @param title : 제목.
     * @param mesg : 내용.
     * @param parent : 부모창
     * @operation PUBLIC OPERATIONS
     */
    public ErrorDialog(JFrame parent, String title, String mesg)
            throws HeadlessException {
        super(parent, true);
        setResizable(false);
        this.attribute[0] = glossary.getString("SYS_CONFIRM");
        this.attribute[1] = title;
        this.attribute[2] = (mesg == null) ? "" : mesg;
        setTitle(this.attribute[0]);
        /* 레이아웃 */
        this.makeSplit();
        /* 버튼 설정 */
        options = new Object[2];
        Object container[] = {splitError};
        options[0] = glossary.getString("OK");
        options[1] = glossary.getString("CANCEL");
        /* 생성 */
        optionPane = new JOptionPane(container, JOptionPane.ERROR_MESSAGE,
                JOptionPane.YES_NO_OPTION, null, options, options[1]);
        optionPane.setFont(font);
        setContentPane(optionPane);
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addListener();
        this.setFont(font);
        this.pack();
    }

    /**
     * ErrorDialog Dummy class : 인스턴스 생성용
     *
     * @operation PUBLIC OPERATIONS
     */
    public ErrorDialog() throws HeadlessException {
        // There is no owner argument here, so the no-argument JDialog constructor applies: no
        // owner, not modal. makeSplit is not called in this constructor.
        setResizable(false);
        this.attribute[0] = "AAA";
        this.attribute[1] = "BBB";
        this.attribute[2] = "CCC";
        setTitle(this.attribute[0]);
        /* 버튼 설정 */
        options = new Object[2];
        Object container[] = {splitError};
        options[0] = glossary.getString("OK");
        options[1] = glossary.getString("CANCEL");
        /* 생성 */
        optionPane = new JOptionPane(container, JOptionPane.ERROR_MESSAGE,
                JOptionPane.YES_NO_OPTION, null, options, options[1]);
        optionPane.setFont(font);
        setContentPane(optionPane);
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addListener();
        this.setFont(font);
        this.pack();
    }

    /**
     * ErrorDialog : 메시지 보여주기용.
     *
     * @param message : 제목 또는 내용
     * @param title : 제목
     * @param optionType : 버튼 타입
     * @param messageType : 메시지 타입
     * @param parent : 부모창
     * @operation PUBLIC OPERATIONS
     */
    public ErrorDialog(JDialog parent, Object message, String title,
            int optionType, int messageType) throws HeadlessException {
        super(parent, true);
        setResizable(false);
        setTitle(title);
        /* ESC 키 관련 */
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // ESC is routed to actionPerformed with the root pane as event source. That path records
        // -1, as a window close does, and disposes the dialog.
        this.getRootPane().registerKeyboardAction(this, stroke,
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        /* 버튼 생성 */
        if (optionType == JOptionPane.OK_CANCEL_OPTION) {
            /* 버튼 설정 */
            options = new Object[2];
            options[0] = glossary.getString("OK");
            options[1] = glossary.getString("CANCEL");
        }
        else if (optionType == JOptionPane.YES_NO_OPTION) {
            /* 버튼 설정 */
            options = new Object[2];
            options[0] = glossary.getString("YES");
            options[1] = glossary.getString("NO");
        }
        else if (optionType == JOptionPane.YES_NO_CANCEL_OPTION) {
            /* 버튼 설정 */
            options = new Object[3];
            options[0] = glossary.getString("YES");
            options[1] = glossary.getString("NO");
            options[2] = glossary.getString("CANCEL");
        }
        else if (optionType == JOptionPane.DEFAULT_OPTION) {
            /* 버튼 설정 */
            options = new Object[1];
            options[0] = glossary.getString("OK");
        }
        optionPane = new JOptionPane(message, messageType, optionType, null,
                options, options[0]);
        optionPane.setFont(font);
        // Unlike the error constructors, the pane is added to the existing content pane instead of
        // replacing it.
        getContentPane().add(optionPane, BorderLayout.CENTER);
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addListener();
        this.setFont(font);
        this.pack();
    }

    /**
     * ErrorDialog : 메시지 보여주기용.
     *
     * @param message : 제목 또는 내용
     * @param title : 제목
     * @param optionType : 버튼 타입
     * @param messageType : 메시지 타입
     * @param parent : 부모창
     * @operation PUBLIC OPERATIONS
     */
    public ErrorDialog(JFrame parent, Object message, String title, int optionType,
            int messageType) throws HeadlessException {
        super(parent, true);
        setResizable(false);
        setTitle(title);
        /* ESC 키 관련 */
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.getRootPane().registerKeyboardAction(this, stroke,
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        /* 버튼 생성 */
        if (optionType == JOptionPane.OK_CANCEL_OPTION) {
            /* 버튼 설정 */
            options = new Object[2];
            // These labels are the exact strings the property listener compares against. With
            // OK_CANCEL_OPTION the first button carries the YES label, so it yields 0 (OK_OPTION)
            // and the second yields 2 (CANCEL_OPTION).
            options[0] = UniverLanguage
                    .getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_YES");
            options[1] = UniverLanguage
                    .getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_CANCEL");
        }
        else if (optionType == JOptionPane.YES_NO_OPTION) {
            /* 버튼 설정 */
            options = new Object[2];
            options[0] = UniverLanguage
                    .getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_YES");
            options[1] = UniverLanguage
                    .getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_NO");
        }
        else if (optionType == JOptionPane.YES_NO_CANCEL_OPTION) {
            /* 버튼 설정 */
            options = new Object[3];
            options[0] = UniverLanguage
                    .getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_YES");
            options[1] = UniverLanguage
                    .getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_NO");
            options[2] = UniverLanguage
                    .getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_CANCEL");
        }
        else if (optionType == JOptionPane.DEFAULT_OPTION) {
            /* 버튼 설정 */
            options = new Object[1];
            options[0] = UniverLanguage
                    .getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_YES");
        }
        optionPane = new JOptionPane(message, messageType, optionType, null,
                options, options[0]);
        optionPane.setFont(font);
        getContentPane().add(optionPane, BorderLayout.CENTER);
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addListener();
        this.setFont(font);
        this.pack();
    }

    /**
     * ErrorDialog : 메시지 보여주기용. option Button 이 무조건 OK 버튼 하나만 만들어 집니다.
     *
     * @param message : 제목 또는 내용
     * @param title : 제목
     * @param messageType : 메시지 타입
     * @param parent : 부모창
     * @operation PUBLIC OPERATIONS
     */
    public ErrorDialog(JDialog parent, Object message, String title, int messageType)
            throws HeadlessException {
        super(parent, true);
        setResizable(false);
        setTitle(title);
        /* 버튼 설정 */
        options = new Object[1];
        options[0] = glossary.getString("OK");
        /* 생성 */
        optionPane = new JOptionPane(message, messageType,
                JOptionPane.YES_NO_OPTION, null, options, options[0]);
        optionPane.setFont(font);
        getContentPane().add(optionPane, BorderLayout.CENTER);
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addListener();
        this.setFont(font);
        this.pack();
    }

    /**
     * ErrorDialog : 메시지 보여주기용. option Button 이 무조건 OK 버튼 하나만 만들어 집니다.
     *
     * @param message : 제목 또는 내용
     * @param title : 제목
     * @param messageType : 메시지 타입
     * @param parent : 부모창
     * @operation PUBLIC OPERATIONS
     */
    public ErrorDialog(JFrame parent, Object message, String title, int messageType)
            throws HeadlessException {
        super(parent, true);
        setResizable(false);
        setTitle(title);
        /* OK 버튼 */
        JButton button = new JButton(glossary.getString("OK"));
        button.setFont(font);
        button.addActionListener(this);
        // actionPerformed checks for this command string to set dlgResult to 0.
        button.setActionCommand("OK");
        Object container[] = {button};
        /* 생성 */
        optionPane = new JOptionPane(message, messageType,
                JOptionPane.YES_NO_OPTION, null, container, container[0]);
        optionPane.setFont(font);
        getContentPane().add(optionPane, BorderLayout.CENTER);
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addListener();
        this.setFont(font);
        this.pack();
    }

    /**
     * addListener : 에러창 리스너.
     *
     * @operation NOT PUBLIC OPERATIONS
     */
    private void addListener() {
        /* 윈도우 */
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                // -1 is the value of JOptionPane CLOSED_OPTION, so callers can tell a window close
                // apart from a button.
                dlgResult = JOptionPane.CLOSED_OPTION;
                dispose();
            }
        });
        /* 버튼 "yes no cancel" */
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                // Only value changes from this pane while the dialog is showing count. Property
                // changes fired during construction, before setVisible, are ignored by the
                // isVisible check.
                if (isVisible() && (e.getSource() == optionPane)
                        && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                    Object value = optionPane.getValue();

                    // JOptionPane resets its value to UNINITIALIZED_VALUE after a choice.
                    // Returning here without dispose keeps the dialog open for that reset.
                    if (value == JOptionPane.UNINITIALIZED_VALUE) {
                        dlgResult = JOptionPane.CLOSED_OPTION;
                        return;
                    }
                    else if (value.equals(UniverLanguage
                            .getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_YES"))) {
                        dlgResult = JOptionPane.OK_OPTION;
                    }
                    else if (value.equals(UniverLanguage
                            .getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_CANCEL"))) {
                        dlgResult = JOptionPane.CANCEL_OPTION;
                    }
                    else if (value.equals(UniverLanguage
                            .getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_YES"))) {
                        dlgResult = JOptionPane.YES_OPTION;
                    }
                    else if (value.equals(UniverLanguage
                            .getStringInAnywhere("ANYWHERE_ERROEDIALOG_OPTION_NO"))) {
                        dlgResult = JOptionPane.NO_OPTION;
                    }
                    // Any other value, such as the pane's own ESC answer, counts as a close.
                    else {
                        dlgResult = JOptionPane.CLOSED_OPTION;
                    }
                    // Disposing ends the modal setVisible call in showDialog, which then returns
                    // dlgResult.
                    dispose();
                }
            }
        });
    }

    /**
     * makeSplit() : 에러창 분할 레이아웃
     *
     * @operation NOT PUBLIC OPERATIONS
     */
    private void makeSplit() {
        /* 에러번호, 에러설명 */
        JPanel northPanel = new JPanel();
        northPanel.setFont(font);
        /* 에러번호 */
        JLabel title1 = new JLabel(this.attribute[0], SwingConstants.CENTER);
        title1.setFont(font);
        /* 에러설명 */
        JLabel title2 = new JLabel(this.attribute[1]);
        title2.setFont(font);
        northPanel.setLayout(new BorderLayout());
        northPanel.add(title1, BorderLayout.NORTH);
        northPanel.add(title2, BorderLayout.CENTER);
        /* 에러상세 */
        JLabel title3 = new JLabel(glossary.getString("ERR_DETAIL"));
        title3.setFont(font);
        /* 텝 문자를 공백문자로 */
        String temp = this.attribute[2].replace('\t', ' ');
        // 5 rows by 10 columns only seeds the preferred size; the width comes from the fixed
        // 460-pixel panels.
        JTextArea area = new JTextArea(temp, 5, 10);
        area.setFont(font);
        area.setEditable(false); // 읽기 전용
        // With line wrap on, no horizontal scroll bar appears; only the vertical one can.
        area.setLineWrap(true); // 자동 줄바꿈.. 좌우 스크롤바 발생 안되게
        area.setWrapStyleWord(true); // 단어 단위로 줄바꿈
        // Caret 0 keeps the scroll view at the start of long detail text.
        area.setCaretPosition(0);
        /* 스크롤페인 */
        JPanel scrollCont = new JPanel();
        scrollCont.setLayout(new BorderLayout());
        scrollCont.add(area, BorderLayout.CENTER);
        JScrollPane scroll = new JScrollPane(scrollCont);
        scroll.setFont(font);
        /* 에러 상세 */
        JPanel southPanel = new JPanel();
        southPanel.setFont(font);
        southPanel.setLayout(new BorderLayout());
        southPanel.add(title3, BorderLayout.NORTH);
        southPanel.add(scroll, BorderLayout.CENTER);
        /* split */
        splitError = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitError.setFont(font);
        splitError.setTopComponent(northPanel);
        splitError.setBottomComponent(southPanel);
        // One-touch arrows let the user collapse either half of the split.
        splitError.setOneTouchExpandable(true);
        // 크기 설정
        northPanel.setMinimumSize(new Dimension(460, 50));
        southPanel.setMinimumSize(new Dimension(460, 200));
        // The divider at 50 puts the top panel exactly at its 50-pixel minimum height.
        splitError.setDividerLocation(50);
        splitError.setPreferredSize(new Dimension(460, 200));
    }

    /**
     * showDialog() : 에러창 중심에 보여주기
     *
     * @operation PUBLIC OPERATIONS
     */
    public int showDialog() {
        // Location must be set before setVisible, because the modal call does not return until the
        // dialog closes.
        this.setCenterLocation();
        this.setVisible(true);
        // The result is 0, 1 or 2 from a button, or -1 from a window close, ESC or close().
        return dlgResult;
    }

    /**
     * setCenterLocation() : 에러창 중심에 보여주기
     *
     * @operation NOT PUBLIC OPERATIONS
     */
    private void setCenterLocation() {
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension screenSize = kit.getScreenSize();
        Dimension frameSize = this.getSize();
        // The dialog size is clamped to the screen so the origin never goes negative. Example: a
        // 1920x1080 screen with a 500x300 dialog gives (710, 390). A dialog taller than the screen
        // is placed at y 0.
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        this.setLocation((screenSize.width - frameSize.width) / 2,
                (screenSize.height - frameSize.height) / 2);
    }

    /**
     * actionPerformed() : 에러창 액션리스너
     *
     * @param event : 이벤트
     * @operation NOT PUBLIC OPERATIONS
     */
    public void actionPerformed(ActionEvent event) {
        // The root pane is the source only for the ESC binding registered in the message
        // constructors.
        if (event.getSource() == getRootPane()) { // ESC
            dlgResult = JOptionPane.CLOSED_OPTION;
            this.dispose();
        }
        else {
            if (event.getActionCommand() == "OK") {
                dlgResult = JOptionPane.OK_OPTION;
                this.dispose();
                return;
            }
        }
    }

    /**
     * close() : 닫기
     *
     * @operation PUBLIC OPERATIONS
     */
    public void close() {
        // dlgResult is set to -1 here as well, the same value a window close gives.
        this.dispose();
        dlgResult = JOptionPane.CLOSED_OPTION;
    }

    public static void main(String[] argv) {
        int result = 0;
        // messageType 0 is ERROR_MESSAGE, and this constructor always shows a single OK button.
        result = new ErrorDialog(new JDialog(), "sdf", "ds", JOptionPane.ERROR_MESSAGE).showDialog();

        // OK_OPTION and YES_OPTION are both 0, and CLOSED_OPTION and DEFAULT_OPTION are both -1.
        // In each pair the earlier branch is the one that prints.
        if (result == JOptionPane.CANCEL_OPTION) {
            UniverOptionPane.print("is JOptionPane.CANCEL_OPTION\n");
        }
        else if (result == JOptionPane.OK_OPTION) {
            UniverOptionPane.print("is JOptionPane.OK_OPTION\n");
        }
        else if (result == JOptionPane.CLOSED_OPTION) {
            UniverOptionPane.print("is JOptionPane.CLOSED_OPTION\n");
        }
        else if (result == JOptionPane.DEFAULT_OPTION) {
            UniverOptionPane.print("is JOptionPane.DEFAULT_OPTION\n");
        }
        else if (result == JOptionPane.NO_OPTION) {
            UniverOptionPane.print("is JOptionPane.NO_OPTION\n");
        }
        else if (result == JOptionPane.YES_OPTION) {
            UniverOptionPane.print("is JOptionPane.YES_OPTION\n");
        }
    }

    /**
     * attribute : 에러창 0 : ERRNUM 에러코드 1 : MESG 에러메시지 2 : DETL 에러상세
     *
     * @operation NOT PUBLIC ATTRIBUTES
     */
    private String attribute[] = new String[3];

    /**
     * options : 선택지
     *
     * @operation NOT PUBLIC ATTRIBUTES
     */
    private Object[] options;

    /**
     * dlgResult : 선택 결과
     *
     * @operation PUBLIC ATTRIBUTES
     */
    private int dlgResult;
}
