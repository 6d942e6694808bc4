/*
 * Shows a small non-modal dialog with an indeterminate progress bar that becomes visible as soon
 * as it is constructed. start() runs a background thread that advances a counter every 300 ms and
 * posts the bar update to the event thread with invokeLater. close() sets the volatile interrupted
 * flag and disposes the dialog, and the loop ends after its current sleep. Closing the window
 * first asks for confirmation.
 */
package com.fenvevo.anywhere;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class UniverProgressDialog extends JDialog implements ActionListener {
	public static final int MIN_VALUE = 0;

	public static final int MAX_VALUE = 10;

	private Frame frame = null;

	private JProgressBar progressBar;

	private Thread t = null;

	/**
	 * Volatile so the animation thread sees the flag set by close() or interrupt() on another
	 * thread.
	 */
	private volatile boolean interrupted = false;

	private int value = 0;

	public UniverProgressDialog(Frame parent, String WindowName) {
		super(parent, WindowName, false);
		this.frame = parent;

		progressBar = new JProgressBar();
		setSize(new Dimension(200, 50));
		setLocationRelativeTo(parent);
		// Closing is left to the prompt below, so a NO answer keeps the dialog showing.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (JOptionPane.YES_OPTION == JOptionPane
						.showConfirmDialog(
								UniverProgressDialog.this.frame,
								UniverLanguage
										.getStringInAnywhere("ANYWHERE_UNIVERPROGRESSDLG_MESSAGE_CONTENT_TERMINATE_OPREATION"),
								UniverLanguage
										.getStringInAnywhere("ANYWHERE_UNIVERPROGRESSDLG_MESSAGE_TITLE_TERMINATE_OPREATION"),
								JOptionPane.YES_NO_OPTION)) {
					close();
				}
			}
		});

		Container contentPane = getContentPane();
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
				0);
		// ESC is routed to actionPerformed, whose body is empty, so the key does not close the
		// dialog.
		this.getRootPane().registerKeyboardAction(this, escapeKeyStroke,
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		contentPane.add(progressBar);
		progressBar.setMinimum(MIN_VALUE);
		progressBar.setMaximum(MAX_VALUE);
		progressBar.setValue(MIN_VALUE);
		progressBar.setForeground(Color.BLUE);
		progressBar.setBorderPainted(true);
		progressBar.setStringPainted(false);
		progressBar.setIndeterminate(true);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		// 唯一的激活键是：ESC
	}

	public void start() {
		Dimension frameSize = progressBar.getSize();
		final Rectangle rect = new Rectangle(0, 0, frameSize.width,
				frameSize.height);
		// rect is taken from the bar's size when start() is called, and each tick repaints that
		// region at once.
		t = new Thread() {

			public void run() {
				while (!interrupted) {
					try {
						Thread.sleep(300);
					} catch (Exception e) {
					}
					// Cycles 1 through MAX_VALUE: 9 becomes 10 and 10 becomes 1; v freezes the
					// value for the posted task.
					value = value % MAX_VALUE + 1;
					final int v = value;
					SwingUtilities.invokeLater(() -> {
						progressBar.setValue(v);
						progressBar.paintImmediately(rect);
					});
				}
			}
		};
		t.start();
	}

	public void close() {
		interrupt();
		dispose();
	}

	public void interrupt() {
		interrupted = true;
	}
}
