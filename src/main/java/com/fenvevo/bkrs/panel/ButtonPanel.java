/*
 * Lays out the given buttons in a centered row inside an etched border, with 10-pixel gaps between
 * them. Every button gets the given font and a fixed 80x20 size.
 */
package com.fenvevo.bkrs.panel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * <p>
 *    按钮面板
 * </p>
 *
 */
public class ButtonPanel extends JPanel {
	/**
	 * 普通的构造方法
	 * @param buttons
	 */
	public ButtonPanel(JButton[] buttons, Font font) {
		// Buttons are added first and the layout is set afterwards; the FlowLayout still arranges
		// them when the panel is laid out.
		setButtons(buttons, font);
		initButtonPanel();
	}

	/**
	 * 设置按钮面板的详细信息
	 */
	private void initButtonPanel() {
		// 面板边框
		setBorder(BorderFactory.createEtchedBorder());
		// 布局管理器
		FlowLayout layout = new FlowLayout();
		// 按钮间距
		layout.setVgap(10);
		layout.setHgap(10);
		// 居中对齐
		layout.setAlignment(FlowLayout.CENTER);
		setLayout(layout);
	}

	/**
	 * 设置按钮
	 * @param buttons
	 */
	private void setButtons(JButton[] buttons, Font font) {
		// A null array leaves the panel with no buttons; a null element in the array throws.
		if (null != buttons) {
			int size = buttons.length;
			for (int i = 0; i < size; i++) {
				buttons[i].setFont(font);
				buttons[i].setMaximumSize(new Dimension(80, 20));
				buttons[i].setMinimumSize(new Dimension(80, 20));
				buttons[i].setPreferredSize(new Dimension(80, 20));
				add(buttons[i]);
			}
		}
	}

}
