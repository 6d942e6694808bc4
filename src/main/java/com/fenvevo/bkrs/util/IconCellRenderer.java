/*
 * Renders tree rows with an icon chosen by the node's user object, loading a separate classpath
 * image for host, schema and table data. The renderer is non-opaque and paints its own background
 * only to the right of the icon. When the row is selected it also draws a border in the selection
 * colour, and the selection flag passes from the render call to the paint call through a field.
 */
package com.fenvevo.bkrs.util;

import com.fenvevo.bkrs.data.HostInfo;
import com.fenvevo.anywhere.bakres.SchemaData;
import com.fenvevo.anywhere.bakres.TableData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class IconCellRenderer extends DefaultTreeCellRenderer {
	protected Color m_textSelectionColor;
	protected Color m_textNonSelectionColor;
	protected Color m_bkSelectionColor;
	protected Color m_bkNonSelectionColor;
	protected Color m_borderSelectionColor;

	/**
	 * Set on each render call and read by paintComponent, which Swing calls on the component this
	 * renderer returns.
	 */
	protected boolean m_selected;

	public IconCellRenderer() {
		super();
		m_textSelectionColor = UIManager.getColor("Tree.selectionForeground");
		m_textNonSelectionColor = UIManager.getColor("Tree.textForeground");
		m_bkSelectionColor = UIManager.getColor("Tree.selectionBackground");
		m_bkNonSelectionColor = UIManager.getColor("Tree.background");
		m_borderSelectionColor = UIManager.getColor("Tree.selectionBorderColor");
		// Rebuilds the selection background from its red, green and blue parts, giving a plain
		// opaque Color.
		m_bkSelectionColor = new Color(m_bkSelectionColor.getRed(), m_bkSelectionColor.getGreen(),
				m_bkSelectionColor.getBlue());
		// Left non-opaque so Swing does not fill the whole cell; paintComponent fills only the
		// area beside the icon.
		setOpaque(false);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
			int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		
		setText(value.toString());
		// Every value must be a DefaultMutableTreeNode, or this cast throws ClassCastException;
		// user objects of any other type keep the icon set by the superclass.
		DefaultMutableTreeNode dmn = (DefaultMutableTreeNode) value;
		Object obj = dmn.getUserObject();
		if (obj instanceof HostInfo) {
			ImageIcon icon = new ImageIcon(ClassLoader.getSystemResource("images/host.gif"));
			setIcon(icon);
		} else if (obj instanceof SchemaData) {
			ImageIcon icon = new ImageIcon(ClassLoader.getSystemResource("images/schemadata.gif"));
			setIcon(icon);
		} else if (obj instanceof TableData) {
			ImageIcon icon = new ImageIcon(ClassLoader.getSystemResource("images/tabledata.gif"));
			setIcon(icon);
		}
		setFont(tree.getFont());
		setForeground(sel ? m_textSelectionColor : m_textNonSelectionColor);
		setBackground(sel ? m_bkSelectionColor : m_bkNonSelectionColor);
		m_selected = sel;
		return this;
	}

	@Override
	public void paintComponent(Graphics g) {
		Color bColor = this.getBackground();
		Icon icon = this.getIcon();
		g.setColor(bColor);
		int offset = 0;
		if (icon != null && this.getText() != null) {
			offset = icon.getIconWidth() + this.getIconTextGap();
		}

		// Example: a 16-pixel icon with a 4-pixel gap gives an offset of 20, so the fill starts at
		// x=20 and is the component width minus 21 wide.
		g.fillRect(offset, 0, this.getWidth() - 1 - offset, this.getHeight() - 1);
		if (m_selected) {
			g.setColor(m_borderSelectionColor);
			g.drawRect(offset, 0, this.getWidth() - 1 - offset, this.getHeight() - 1);
		}
		super.paintComponent(g);
	}
}
