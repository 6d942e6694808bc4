package com.fenvevo.help;

import com.fenvevo.anywhere.UniverOptionPane;

import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.JRootPane;

/**
 * Context help from the help set help/Help.hs: F1 in a window shows the topic it was given.
 */
public class ContextHelp {
	private HelpSet helpSet;
	private HelpBroker helpBroker;

	public ContextHelp() {
		ClassLoader loader = ContextHelp.class.getClassLoader();
		URL url = HelpSet.findHelpSet(loader, "help/Help.hs");
		try {
			helpSet = new HelpSet(loader, url);
			helpBroker = helpSet.createHelpBroker();
		} catch (HelpSetException e) {
			UniverOptionPane.printDebugMessage(e);
		}
	}

	public void enableHelpKey(JRootPane rootPane, String topic) {
		if (helpBroker != null) {
			helpBroker.enableHelpKey(rootPane, topic, helpSet);
		}
	}
}
