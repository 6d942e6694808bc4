// Stand-in for com.jidesoft.tree.TreeUtils (a commercial JIDE Grids helper, not part of the open
// jide-oss package and served by no registry): only expandAll, which walks the tree's current
// model and expands (or collapses) every node that has children.
package com.jidesoft.tree;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class TreeUtils {

	private TreeUtils() {
	}

	public static void expandAll(JTree tree, boolean expand) {
		Object root = tree.getModel().getRoot();
		if (root != null) {
			expandAll(tree, new TreePath(root), expand);
		}
	}

	private static void expandAll(JTree tree, TreePath path, boolean expand) {
		TreeModel model = tree.getModel();
		Object node = path.getLastPathComponent();
		if (model.isLeaf(node)) {
			return;
		}
		// Parents open before their children; children close before their parents.
		if (expand) {
			tree.expandPath(path);
		}
		for (int i = 0; i < model.getChildCount(node); i++) {
			expandAll(tree, path.pathByAddingChild(model.getChild(node, i)), expand);
		}
		if (!expand) {
			tree.collapsePath(path);
		}
	}
}
