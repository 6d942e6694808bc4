package com.fenvevo.pub;

import com.fenvevo.anywhere.UniverLanguage;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * 消息、警告、用户数据请求对话框组件
 */
public class OscarOptionDialog extends JDialog
{
	/**
	 * Value returned by showErrorMessageDlg once the modal dialog closes. It stays OK_OPTION if
	 * the dialog goes away without either listener setting it.
	 */
	private int result = JOptionPane.OK_OPTION;

	/**
	 * 空构造器
	 */
	public OscarOptionDialog() throws HeadlessException
	{
		super();
	}

	/**
	 * 构造器
	 * @param owner 关联的框架对象
	 * @throws HeadlessException 无图形环境时
	 */
    public OscarOptionDialog(Frame owner) throws HeadlessException
    {
	  super(owner);
    }

	/**
	 * 构造器
	 * @param owner 关联的框架对象
	 * @param modal 是否模态框
	 * @throws HeadlessException 无图形环境时
	 */
	public OscarOptionDialog(Frame owner, boolean modal) throws HeadlessException
	{
		super(owner, modal);
	}

	/**
	 * 构造器
	 * @param owner 关联的框架对象
	 * @param title 窗体标题
	 * @throws HeadlessException 无图形环境时
	 */
	public OscarOptionDialog(Frame owner, String title) throws HeadlessException
	{
		super(owner, title);
	}

	/**
	 * 构造器
	 * @param owner 关联的框架对象
	 * @param title 窗体标题
	 * @param modal 是否模态框
	 * @throws HeadlessException 无图形环境时
	 */
	public OscarOptionDialog(Frame owner, String title, boolean modal) throws HeadlessException
	{
		super(owner, title, modal);
	}

	/**
	 * 构造器
	 * @param owner 关联的框架对象
	 * @param title 窗体标题
	 * @param modal 是否模态框
	 * @param gc 图形配置
	 */
	public OscarOptionDialog(Frame owner, String title, boolean modal, GraphicsConfiguration gc)
	{
    	super(owner, title, modal, gc);
	}

    /**
     * 构造器
     * @param owner 关联的对话框对象
     * @throws HeadlessException 无图形环境时
     */
    public OscarOptionDialog(Dialog owner) throws HeadlessException
    {
	  super(owner);
    }

	/**
	 * 构造器
	 * @param owner 关联的对话框对象
	 * @param modal 是否模态框
	 * @throws HeadlessException 无图形环境时
	 */
	public OscarOptionDialog(Dialog owner, boolean modal) throws HeadlessException
	{
    	super(owner, modal);
	}

	/**
	 * 构造器
	 * @param owner 关联的对话框对象
	 * @param title 窗体标题
	 * @throws HeadlessException 无图形环境时
	 */
	public OscarOptionDialog(Dialog owner, String title) throws HeadlessException
	{
	  super(owner, title);
	}

	/**
	 * 构造器
	 * @param owner 关联的对话框对象
	 * @param title 窗体标题
	 * @param modal 是否模态框
	 * @throws HeadlessException 无图形环境时
	 */
	public OscarOptionDialog(Dialog owner, String title, boolean modal) throws HeadlessException
	{
	  super(owner, title, modal);
	}

	/**
	 * 构造器
	 * @param owner 关联的对话框对象
	 * @param title 窗体标题
	 * @param modal 是否模态框
	 * @param gc 图形配置
	 * @throws HeadlessException 无图形环境时
	 */
	public OscarOptionDialog(Dialog owner, String title, boolean modal, GraphicsConfiguration gc) throws HeadlessException
	{
	  super(owner, title, modal, gc);
	}

	/**
	 * 显示一类比较简单的对话框,因此没有任何返回信息
	 * @param parent 框架对象
	 * @param message 消息标题
	 * @param detail 消息细节
	 */
	public static void showSimpleInfoMessageDlg(Frame parent, String message, String detail)
	{
		JOptionPane.showMessageDialog(parent, detail, message, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * 为对话框显示一类比较简单的对话框,因此没有任何返回信息
	 * @param parent 框架对象
	 * @param message 消息标题
	 * @param detail 消息细节
	 */
	public static void showSimpleInfoMessageDlgForDialog(JDialog parent, String message, String detail)
	{
		JOptionPane.showMessageDialog(parent, detail, message, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * 显示带有可滚动详细信息的错误消息对话框
	 * @param parent 框架对象
	 * @param message 消息标题
	 * @param detail 消息细节
	 * @return 用户选择结果
	 */
	public static int showErrorMessageDlg(Frame parent, String message, String detail)
	{
	  Object[] content = new Object[2];

	  // A null title is replaced by the localized error title, so the dialog never has a null
	  // title.
	  if(message == null)
	  {
			message = UniverLanguage.getStringInAnywhere("HELP_OSCAROPTIONDLG_MESSAGE_TITLE_ERROR");
	  }

	  content[0] = UniverLanguage.getStringInAnywhere("HELP_OSCAROPTIONDLG_MESSAGE_CONTENT_DETAIL");

	  JTextArea detailArea = new JTextArea();
	  detailArea.setText(detail);
	  detailArea.setEditable(false);
	  detailArea.setLineWrap(true);
	  detailArea.setWrapStyleWord(true);
	  // Starts the view at the top of the text. Long details then open at their first line inside
	  // the scroll pane.
	  detailArea.setCaretPosition(0);

	  JScrollPane jScrollPane = new JScrollPane(detailArea);

      content[1] = jScrollPane;
      // The only button is the localized OK string. The property listener compares the chosen
      // value with the same key, so both places must keep using one key.
      Object[] options = {UniverLanguage.getStringInAnywhere("HELP_OSCAROPTIONDLG_BUTTON_TEXT_OK")};

      // These custom options replace the default buttons, and options[0] is the initial selection.
      JOptionPane jOptionPane = new JOptionPane(content, JOptionPane.ERROR_MESSAGE,
											   JOptionPane.DEFAULT_OPTION, null,
											   options, options[0]);

      OscarOptionDialog jDialog = null;

	  // The Frame cast picks the Frame overload. A bare null would be ambiguous between the Frame
	  // and Dialog constructors.
	  if(parent == null)
	  {
      	jDialog = new OscarOptionDialog((Frame)null, message, true);
	  }
	  else
	  {
      	jDialog = new OscarOptionDialog(parent, message, true);
	  }

      // This must run before addListener, because the listener is attached to the content pane and
      // casts it back to JOptionPane.
      jDialog.setContentPane(jOptionPane);
      jDialog.addListener();
      // The size is set before centering because centerWindow uses the window's current size.
      jDialog.setSize(400, 300);
      OscarPubUtil.centerWindow(jDialog);
      // The dialog is modal, so this blocks until dispose. Only after that does result hold the
      // user's choice.
      jDialog.show();
      return jDialog.result;
	}

	/**
	 * 增加对话框的监听器
	 */
	private void addListener()
	{
      // Closing through the window frame reports CLOSED_OPTION instead of a button value.
      this.addWindowListener(new WindowAdapter()
	  {
        public void windowClosing(WindowEvent e)
		{
          result = JOptionPane.CLOSED_OPTION;
          dispose();
        }
      });

      this.getContentPane().addPropertyChangeListener(new PropertyChangeListener()
	  {
        //Handle the button click
        public void propertyChange(PropertyChangeEvent e)
		{
          JOptionPane jOptionPane = (JOptionPane)getContentPane();
          String prop = e.getPropertyName();

          // Only value changes fired by this pane while the dialog is visible count. Other
          // property events are ignored.
          if(isVisible() && (e.getSource() == jOptionPane) && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
             prop.equals(JOptionPane.INPUT_VALUE_PROPERTY)))
		  {
            Object value = jOptionPane.getValue();
            // The pane resets its value to this marker. The dialog is not disposed then, so it
            // stays open.
            if(value == JOptionPane.UNINITIALIZED_VALUE)
			{
              result = JOptionPane.CLOSED_OPTION;
              return;
            }
			else if(value.equals(UniverLanguage.getStringInAnywhere("HELP_OSCAROPTIONDLG_BUTTON_TEXT_OK")))
			{
			  result = JOptionPane.OK_OPTION;
			}
			else if(value.equals(UniverLanguage.getStringInAnywhere("HELP_OSCAROPTIONDLG_BUTTON_TEXT_CANCEL")))
			{
			  result = JOptionPane.CANCEL_OPTION;
			}
			else if(value.equals(UniverLanguage.getStringInAnywhere("HELP_OSCAROPTIONDLG_BUTTON_TEXT_YES")))
            {
              // JOptionPane defines YES_OPTION and OK_OPTION as the same value, so yes and OK
              // report alike. A value that matches no key leaves result unchanged but still closes
              // the dialog.
              result = JOptionPane.OK_OPTION;
            }
			else if(value.equals(UniverLanguage.getStringInAnywhere("HELP_OSCAROPTIONDLG_BUTTON_TEXT_NO")))
            {
              result = JOptionPane.NO_OPTION;
            }

            //Close the dialog!
            dispose();
          }
        }
      });
	}

    /**
     * Demo entry point: a very long unbroken detail exercises wrapping and scrolling, then a plain
     * info box is shown.
     */
    public static void main(String args[])
    {
		OscarPubUtil.useOscarLookAndFeel();

		String simpleMessage = "xxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbxxxaaabbbuuu";

		OscarOptionDialog.showErrorMessageDlg(null, UniverLanguage.getStringInAnywhere("HELP_OSCAROPTIONDLG_MESSAGE_TITLE_ERROR"),
										simpleMessage);

		OscarOptionDialog.showSimpleInfoMessageDlg(null, UniverLanguage.getStringInAnywhere("HELP_OSCAROPTIONDLG_MESSAGE_TITLE_ERROR"),
										"xx");
    }
}
