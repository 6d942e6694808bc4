/*
 * Lets observers register, unregister and receive a level string notification.
 */
package com.fenvevo.bkrs.panel;

public interface Watched {
	public void addWatcher(Watcher watcher);
	public void removeWatcher(Watcher watcher);
	public void notifyWatchers(String level);
}
