/*
 * Holds static window helpers. The screen size is read once, when the class loads, and every later
 * centering call reuses it.
 */
package com.fenvevo.pub;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.UIManager;

/**
 * 提供一些公共的工具方法
 */
public class OscarPubUtil
{
	private static final Dimension dimension;

	static
	{
	  Toolkit toolkit = Toolkit.getDefaultToolkit();
	  // This is the primary screen size at class load. A later resolution change is not seen by
	  // centerWindow.
	  dimension = toolkit.getScreenSize();
	}

	/**
	 * 使用Oscar的外观模式
	 */
	public static void useOscarLookAndFeel()
	{
	  try
	  {
	  	UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
	  }
	  catch(Exception exception)
	  {
	  	exception.printStackTrace();
	  }
	}

	/**
	 * 将窗口在桌面中央显示
	 * @param window 需要居中的窗口,为null时不做任何处理
	 */
	public static void centerWindow(Window window)
	{
      if(window == null)
	  {
        return;
	  }

	  Dimension size = window.getSize();
	  // Example: a 1920x1080 screen and a 400x300 window give the location (760, 390). A window
	  // larger than the screen gets negative coordinates.
	  window.setLocation((dimension.width - size.width) / 2, (dimension.height - size.height) / 2);
	}
}
