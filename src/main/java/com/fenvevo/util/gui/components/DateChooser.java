/*
 * Extends JIDE's DateComboBox into a date-and-time picker that starts at the current moment,
 * formats as yyyy-MM-dd HH:mm:ss and hides the None button. Both constructors run init(), which
 * configures a DefaultDateModel and installs it. The overridden setTimeDisplayed switches both the
 * display format and the field's width, so callers toggling the time part also get a resized
 * field. main builds a demo window.
 */
package com.fenvevo.util.gui.components;

import com.jidesoft.combobox.DateComboBox;
import com.jidesoft.combobox.DateModel;
import com.jidesoft.combobox.DefaultDateModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;

public class DateChooser extends DateComboBox implements Serializable {
	DefaultDateModel model = new DefaultDateModel();

	public DateChooser() {
		super();
		init();
	}

	/**
	 * A DefaultDateModel passed in is adopted and configured; any other model type is replaced in
	 * init() by the fresh DefaultDateModel held in the field.
	 */
	public DateChooser(DateModel dateModel) {
		super(dateModel);
		if (dateModel instanceof DefaultDateModel) model = (DefaultDateModel) dateModel;
		init();
	}

	private void init() {
		model.setTimeFormat("HH:mm:ss");
		model.setDateFormat(DateFormat.getDateTimeInstance());
		// The model is installed only after its formats are set, so the popup uses them from the
		// start.
		setDateModel(model);

		setDate(Calendar.getInstance().getTime());
		// Goes through the override below, so this also sets the 142-pixel width and the full
		// date-time format.
		setTimeDisplayed(true);
		setShowNoneButton(false);
		
		// The popup button is fixed at 18x25 so its height matches the 25-pixel field height set
		// in setTimeDisplayed.
		this.getPopupButton().setMinimumSize(new Dimension(18, 25));
		this.getPopupButton().setPreferredSize(new Dimension(18, 25));
	}

	/**
	 * Format and width change together: 142x25 fits yyyy-MM-dd HH:mm:ss, and 90x25 fits yyyy-MM-dd
	 * alone. The super call runs last, after the format is already set.
	 */
	public void setTimeDisplayed(boolean isDisplayed) {
		if (isDisplayed) {
			setFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
			setMinimumSize(new Dimension(142, 25));
			setPreferredSize(new Dimension(142, 25));
		} else {
			setFormat(new SimpleDateFormat("yyyy-MM-dd"));
			setMinimumSize(new Dimension(90, 25));
			setPreferredSize(new Dimension(90, 25));
		}
		super.setTimeDisplayed(isDisplayed);
	}

	// for test
	public static void main(String[] args) {
		try {
			// Demo setup: every look-and-feel default that is a Font is replaced with 12-point
			// plain Dialog. Any failure is printed and the demo carries on.
			Font defaultFont = new Font("Dialog", Font.PLAIN, 12);
			for (Enumeration e = UIManager.getLookAndFeelDefaults().keys(); e
					.hasMoreElements();) {
				Object o = e.nextElement();
				if (UIManager.get(o) instanceof Font) {
					UIManager.put(o, defaultFont);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		JFrame frame = new JFrame("DateChooser Demo");
		JPanel panel = new JPanel();

		panel.add(new JLabel("From:"));
		panel.add(new DateChooser());

		panel.add(new JLabel("To:"));
		DateChooser chooser2 = new DateChooser();
		chooser2.setEditable(false);
		panel.add(chooser2);
		frame.getContentPane().add(panel, BorderLayout.NORTH);
		frame.getContentPane().add(new DateChooser(),
				BorderLayout.SOUTH);
		JTable table = new JTable(20, 10);
		DateChooser list = new DateChooser();
		list.setBorder(null);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		JScrollPane scrollPane = new JScrollPane(table);
		frame.getContentPane().add(scrollPane, BorderLayout.CENTER);
		frame.setSize(600, 400);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the 600x400 frame; on a 1920x1080 screen it lands at (660, 340).
		frame.setLocation((screenSize.width - frame.getWidth()) / 2,
				(screenSize.height - frame.getHeight()) / 2);
		frame.setVisible(true);
	}

	
}
