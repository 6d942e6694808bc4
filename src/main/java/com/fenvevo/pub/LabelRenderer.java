package com.fenvevo.pub;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a table cell as a JLabel on a panel, painting the panel pale yellow, or the table's
 * selection colour when the cell is selected.
 */
public class LabelRenderer extends JPanel implements TableCellRenderer{

	JLabel label = new JLabel();

	public LabelRenderer(){
	  // GridLayout with default arguments lets the single label fill the whole cell.
	  super(new GridLayout());
	  label.setVerticalTextPosition(SwingConstants.CENTER);
	  label.setHorizontalTextPosition(SwingConstants.CENTER);
	  label.setBackground(new Color(255,255,215));
	  add(label);
	}

	/**
	 * The same panel is returned for every cell, so each call must reset both text and background;
	 * obj must be a String or null, since it is cast directly.
	 */
	public Component getTableCellRendererComponent(JTable table, Object obj,
		boolean isSelected,boolean hasFocus,int row,int col)
	{
	  label.setText((String)obj);
	  if (isSelected)
		setBackground(table.getSelectionBackground());
	  else
		setBackground(new Color(255,255,215));
	  return this;
	}

}
