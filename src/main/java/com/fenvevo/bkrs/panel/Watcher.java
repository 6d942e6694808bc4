/*
 * Observer called by Watched.notifyWatchers with the newly chosen level string.
 */
package com.fenvevo.bkrs.panel;

public interface Watcher {
	void validateApplicationLevel(String level);
}
