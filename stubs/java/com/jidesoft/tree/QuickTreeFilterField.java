// Stand-in for com.jidesoft.tree.QuickTreeFilterField (a commercial JIDE Grids component, not
// part of the open jide-oss package and served by no registry): a text field (jide-oss
// LabeledTextField) over a tree model. getDisplayTreeModel() shows the nodes of the model given to
// setTreeModel whose text contains the typed text (case-insensitive; jide-oss wildcards ? * + when
// typed) together with their ancestors; empty text shows the whole model. The display model hands
// out the model's own node objects and follows the model's changes.
package com.jidesoft.tree;

import com.jidesoft.swing.LabeledTextField;
import com.jidesoft.utils.DefaultWildcardSupport;
import com.jidesoft.utils.WildcardSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class QuickTreeFilterField extends LabeledTextField {
	private final WildcardSupport wildcardSupport = new DefaultWildcardSupport();
	private final DisplayTreeModel displayTreeModel = new DisplayTreeModel();
	private TreeModel treeModel;
	private JTree tree;
	private boolean hideEmptyParentNode;
	/** Nodes shown while a filter is typed; null when the text is empty and everything shows. */
	private Set<Object> shownNodes;

	public QuickTreeFilterField() {
		getTextField().setColumns(20);
		getTextField().getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				applyFilter();
			}

			public void removeUpdate(DocumentEvent e) {
				applyFilter();
			}

			public void changedUpdate(DocumentEvent e) {
				applyFilter();
			}
		});
	}

	public void setTreeModel(TreeModel treeModel) {
		if (this.treeModel != null) {
			this.treeModel.removeTreeModelListener(displayTreeModel);
		}
		this.treeModel = treeModel;
		if (treeModel != null) {
			treeModel.addTreeModelListener(displayTreeModel);
		}
		applyFilter();
	}

	public TreeModel getTreeModel() {
		return treeModel;
	}

	/** The filtered view of getTreeModel(); one object for the field's whole life. */
	public TreeModel getDisplayTreeModel() {
		return displayTreeModel;
	}

	/** The tree showing the display model: it is expanded after each filter change so matches show. */
	public void setTree(JTree tree) {
		this.tree = tree;
	}

	/** When false, parent nodes with no matching descendant stay shown (empty) while filtering. */
	public void setHideEmptyParentNode(boolean hideEmptyParentNode) {
		this.hideEmptyParentNode = hideEmptyParentNode;
		applyFilter();
	}

	private void applyFilter() {
		Pattern pattern = createPattern(getText());
		shownNodes = null;
		if (treeModel != null && treeModel.getRoot() != null && pattern != null) {
			shownNodes = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
			markShown(treeModel.getRoot(), pattern);
			shownNodes.add(treeModel.getRoot());
		}
		displayTreeModel.fireStructureChanged();
		if (tree != null) {
			TreeUtils.expandAll(tree, true);
		}
	}

	private Pattern createPattern(String text) {
		if (text == null || text.length() == 0) {
			return null;
		}
		String regex = wildcardSupport.convert(text);
		// convert leaves text without wildcards as it is, so that text is matched literally.
		if (regex.equals(text)) {
			regex = Pattern.quote(text);
		}
		try {
			return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		} catch (PatternSyntaxException e) {
			return Pattern.compile(Pattern.quote(text), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		}
	}

	/** Adds the node to shownNodes when it or a descendant matches; returns whether it was added. */
	private boolean markShown(Object node, Pattern pattern) {
		boolean shown = pattern.matcher(String.valueOf(node)).find();
		for (int i = 0; i < treeModel.getChildCount(node); i++) {
			if (markShown(treeModel.getChild(node, i), pattern)) {
				shown = true;
			}
		}
		if (!shown && !hideEmptyParentNode && !treeModel.isLeaf(node)) {
			shown = true;
		}
		if (shown) {
			shownNodes.add(node);
		}
		return shown;
	}

	private List<Object> shownChildren(Object parent) {
		List<Object> children = new ArrayList<Object>();
		for (int i = 0; i < treeModel.getChildCount(parent); i++) {
			Object child = treeModel.getChild(parent, i);
			if (shownNodes.contains(child)) {
				children.add(child);
			}
		}
		return children;
	}

	/**
	 * The filtered model. Unfiltered it answers straight from the model and passes its events on;
	 * filtered, any change in the model filters again.
	 */
	private class DisplayTreeModel implements TreeModel, TreeModelListener {
		private final EventListenerList listeners = new EventListenerList();

		public Object getRoot() {
			return treeModel == null ? null : treeModel.getRoot();
		}

		public Object getChild(Object parent, int index) {
			return shownNodes == null ? treeModel.getChild(parent, index) : shownChildren(parent).get(index);
		}

		public int getChildCount(Object parent) {
			return shownNodes == null ? treeModel.getChildCount(parent) : shownChildren(parent).size();
		}

		public boolean isLeaf(Object node) {
			return treeModel.isLeaf(node);
		}

		public int getIndexOfChild(Object parent, Object child) {
			return shownNodes == null ? treeModel.getIndexOfChild(parent, child) : shownChildren(parent).indexOf(child);
		}

		public void valueForPathChanged(TreePath path, Object newValue) {
			treeModel.valueForPathChanged(path, newValue);
		}

		public void addTreeModelListener(TreeModelListener l) {
			listeners.add(TreeModelListener.class, l);
		}

		public void removeTreeModelListener(TreeModelListener l) {
			listeners.remove(TreeModelListener.class, l);
		}

		void fireStructureChanged() {
			Object root = getRoot();
			TreeModelEvent e = root == null ? new TreeModelEvent(this, (TreePath) null)
					: new TreeModelEvent(this, new Object[] { root });
			for (TreeModelListener l : listeners.getListeners(TreeModelListener.class)) {
				l.treeStructureChanged(e);
			}
		}

		/** kind: 0 nodes changed, 1 inserted, 2 removed, 3 structure changed. */
		private void passOn(int kind, TreeModelEvent e) {
			if (shownNodes != null) {
				applyFilter();
				return;
			}
			TreeModelEvent event = new TreeModelEvent(this, e.getTreePath(), e.getChildIndices(), e.getChildren());
			for (TreeModelListener l : listeners.getListeners(TreeModelListener.class)) {
				if (kind == 0) {
					l.treeNodesChanged(event);
				} else if (kind == 1) {
					l.treeNodesInserted(event);
				} else if (kind == 2) {
					l.treeNodesRemoved(event);
				} else {
					l.treeStructureChanged(event);
				}
			}
		}

		public void treeNodesChanged(TreeModelEvent e) {
			passOn(0, e);
		}

		public void treeNodesInserted(TreeModelEvent e) {
			passOn(1, e);
		}

		public void treeNodesRemoved(TreeModelEvent e) {
			passOn(2, e);
		}

		public void treeStructureChanged(TreeModelEvent e) {
			passOn(3, e);
		}
	}
}
