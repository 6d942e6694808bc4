/*
 * Sets the default font on a component and then on every child, recursing so that nested panels at
 * any depth get it as well.
 */
package com.fenvevo.util.gui.framework;

import com.fenvevo.util.common.OscarUtil;

import java.awt.Component;
import java.awt.Container;

/**
 * 应用程序公共方法
 */
public class OscarApplication {

    /**
     * 将组件及其所有子组件的字体设为默认字体(OscarUtil.getDefaultFont)
     * 
     * @param component
     */
    public static void setComponentDefaultFontAll(Component component) {
        component.setFont(OscarUtil.getDefaultFont());
        // A plain component has no children, so the recursion stops there.
        if (component instanceof Container) {
            Component[] children = ((Container) component).getComponents();
            for (int i = 0; i < children.length; i++) {
                setComponentDefaultFontAll(children[i]);
            }
        }
    }
}
