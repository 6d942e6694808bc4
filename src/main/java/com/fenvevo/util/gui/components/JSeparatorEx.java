/*
 * A JSeparator that is always set to vertical orientation and drawn in mid-grey (184,184,184), for
 * use between items placed side by side.
 */
package com.fenvevo.util.gui.components;

import java.awt.Color;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * 竖着放的分隔符
 * 
 */
public class JSeparatorEx extends JSeparator {

    private static final long serialVersionUID = -1407708427013034204L;

    public JSeparatorEx() {
        super();
        setOrientation(SwingConstants.VERTICAL);
        setForeground(new Color(184,184,184));
    }
}
