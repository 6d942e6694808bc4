/*
 * Supplies shared empty borders for the main and debug toolbars and a helper that makes a blank
 * JButton with a given border, so toolbar buttons built through it get the same padding.
 */
package com.fenvevo.util.gui.components;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.Border;

/**
 * 按钮工厂类
 * 
 */
public class ButtonFactory {
    /**
     * 主工具栏边框常规情况：上下左右边框均为7个像素
     */
    public static final Border MAIN_TOOLBAR_BORDER = BorderFactory.createEmptyBorder(7, 7, 7, 7);
    /**
     * 调试工具栏边框常规情况：上左下右边框分别为7/10/7/10个像素
     */
    public static final Border DEBUG_TOOLBAR_BORDER = BorderFactory.createEmptyBorder(7, 10, 7, 10);
    /**
     * 空边框
     */
    public static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder();

    /**
     * 创建一个指定边框的按钮
     * 
     * @param border
     *            边框
     * @return 返回创建的按钮
     */
    public static JButton createBorderButton(Border border) {
        // The button has no text, icon or action yet; callers add those. Passing one of the
        // constants gives every such button the same border object.
        JButton button = new JButton();
        button.setBorder(border);
        return button;
    }
}
