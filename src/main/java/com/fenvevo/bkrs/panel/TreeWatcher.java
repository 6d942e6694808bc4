/*
 * Receives a password and a request to load the tree for a level.
 */
package com.fenvevo.bkrs.panel;

public interface TreeWatcher {
	void setPassword(String pass);
	void loadTree(String level);
}
