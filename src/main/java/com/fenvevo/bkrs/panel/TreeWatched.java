/*
 * Lets tree watchers register and receive a level string broadcast.
 */
package com.fenvevo.bkrs.panel;

public interface TreeWatched {
	public void addTreeWatcher(TreeWatcher watcher);

	public void notifyTreeWatchers(String level);
}
