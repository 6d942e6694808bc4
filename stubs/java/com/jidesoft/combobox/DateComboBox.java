// Stand-in for com.jidesoft.combobox.DateComboBox (a commercial JIDE Grids component, not part of
// the open jide-oss package and served by no registry), in plain Swing: a text field showing the
// date in the format set (setFormat, else the model's date format) and a popup button opening a
// month calendar (with a time spinner when the time is displayed, Today and None buttons). Picking
// a day, or typing a date and pressing Enter, sets the date; getDate() gives it back.
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicArrowButton;

public class DateComboBox extends JPanel {
	private DateModel dateModel;
	private DateFormat format;
	private Date date;
	private boolean timeDisplayed;
	private boolean showNoneButton = true;
	private final JTextField textField = new JTextField();
	private final JButton popupButton = new BasicArrowButton(SwingConstants.SOUTH);
	private final JPopupMenu popup = new JPopupMenu();

	public DateComboBox() {
		this(new DefaultDateModel());
	}

	public DateComboBox(DateModel dateModel) {
		super(new BorderLayout());
		this.dateModel = dateModel;
		add(textField, BorderLayout.CENTER);
		add(popupButton, BorderLayout.EAST);
		textField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				commitText();
			}
		});
		textField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				commitText();
			}
		});
		popupButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPopup();
			}
		});
	}

	public void setDateModel(DateModel dateModel) {
		this.dateModel = dateModel;
		updateText();
	}

	public void setDate(Date date) {
		Date old = this.date;
		this.date = date == null ? null : new Date(date.getTime());
		updateText();
		firePropertyChange("date", old, this.date);
	}

	public Date getDate() {
		return date == null ? null : new Date(date.getTime());
	}

	public void setFormat(DateFormat format) {
		this.format = format;
		updateText();
	}

	public void setTimeDisplayed(boolean timeDisplayed) {
		this.timeDisplayed = timeDisplayed;
	}

	public void setShowNoneButton(boolean showNoneButton) {
		this.showNoneButton = showNoneButton;
	}

	public AbstractButton getPopupButton() {
		return popupButton;
	}

	/** A box that is not editable takes its date from the popup only. */
	public void setEditable(boolean editable) {
		textField.setEditable(editable);
	}

	private DateFormat currentFormat() {
		if (format != null) {
			return format;
		}
		return dateModel != null && dateModel.getDateFormat() != null ? dateModel.getDateFormat()
				: DateFormat.getDateInstance();
	}

	private void updateText() {
		textField.setText(date == null ? "" : currentFormat().format(date));
	}

	/** Typed text that does not parse in the current format is replaced by the current date. */
	private void commitText() {
		String text = textField.getText().trim();
		if (date != null && text.equals(currentFormat().format(date))) {
			return;
		}
		if (text.length() == 0 && showNoneButton) {
			setDate(null);
			return;
		}
		try {
			setDate(currentFormat().parse(text));
		} catch (ParseException e) {
			updateText();
		}
	}

	private void showPopup() {
		popup.removeAll();
		popup.add(new CalendarPanel());
		popup.pack();
		popup.show(this, 0, getHeight());
	}

	/** One month of day buttons, browsed with the arrow buttons; the time comes from the spinner. */
	private class CalendarPanel extends JPanel {
		private final Calendar month = Calendar.getInstance();
		private final JLabel monthLabel = new JLabel("", SwingConstants.CENTER);
		private final JPanel dayPanel = new JPanel(new GridLayout(0, 7));
		private final JSpinner timeSpinner = new JSpinner(new SpinnerDateModel());

		CalendarPanel() {
			super(new BorderLayout());
			if (date != null) {
				month.setTime(date);
			}
			timeSpinner.setValue(month.getTime());
			month.set(Calendar.DAY_OF_MONTH, 1);

			JPanel monthPanel = new JPanel(new BorderLayout());
			monthPanel.add(monthButton(SwingConstants.WEST, -1), BorderLayout.WEST);
			monthPanel.add(monthLabel, BorderLayout.CENTER);
			monthPanel.add(monthButton(SwingConstants.EAST, 1), BorderLayout.EAST);
			add(monthPanel, BorderLayout.NORTH);
			add(dayPanel, BorderLayout.CENTER);

			JPanel southPanel = new JPanel();
			if (timeDisplayed) {
				String timeFormat = dateModel == null ? null : dateModel.getTimeFormat();
				timeSpinner.setEditor(new JSpinner.DateEditor(timeSpinner,
						timeFormat == null ? "HH:mm:ss" : timeFormat));
				timeSpinner.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						if (date != null) {
							setDate(withTime(date));
						}
					}
				});
				southPanel.add(timeSpinner);
			}
			JButton todayButton = new JButton("Today");
			todayButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setDate(new Date());
					popup.setVisible(false);
				}
			});
			southPanel.add(todayButton);
			if (showNoneButton) {
				JButton noneButton = new JButton("None");
				noneButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						setDate(null);
						popup.setVisible(false);
					}
				});
				southPanel.add(noneButton);
			}
			add(southPanel, BorderLayout.SOUTH);
			fillDays();
		}

		private JButton monthButton(int direction, final int step) {
			JButton button = new BasicArrowButton(direction);
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					month.add(Calendar.MONTH, step);
					fillDays();
				}
			});
			return button;
		}

		/** The given day with the spinner's time of day. */
		private Date withTime(Date day) {
			Calendar result = Calendar.getInstance();
			result.setTime(day);
			Calendar time = Calendar.getInstance();
			time.setTime((Date) timeSpinner.getValue());
			result.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
			result.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
			result.set(Calendar.SECOND, time.get(Calendar.SECOND));
			result.set(Calendar.MILLISECOND, 0);
			return result.getTime();
		}

		private void fillDays() {
			monthLabel.setText(new SimpleDateFormat("yyyy-MM").format(month.getTime()));
			dayPanel.removeAll();
			String[] weekdays = new DateFormatSymbols().getShortWeekdays();
			int first = month.getFirstDayOfWeek();
			for (int i = 0; i < 7; i++) {
				dayPanel.add(new JLabel(weekdays[(first - 1 + i) % 7 + 1], SwingConstants.CENTER));
			}
			int blanks = (month.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
			for (int i = 0; i < blanks; i++) {
				dayPanel.add(new JLabel());
			}
			Calendar selected = Calendar.getInstance();
			if (date != null) {
				selected.setTime(date);
			}
			int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
			for (int day = 1; day <= days; day++) {
				final Calendar picked = (Calendar) month.clone();
				picked.set(Calendar.DAY_OF_MONTH, day);
				JToggleButton dayButton = new JToggleButton(String.valueOf(day));
				dayButton.setMargin(new Insets(1, 1, 1, 1));
				dayButton.setSelected(date != null && picked.get(Calendar.YEAR) == selected.get(Calendar.YEAR)
						&& picked.get(Calendar.DAY_OF_YEAR) == selected.get(Calendar.DAY_OF_YEAR));
				dayButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						setDate(withTime(picked.getTime()));
						popup.setVisible(false);
					}
				});
				dayPanel.add(dayButton);
			}
			dayPanel.revalidate();
			dayPanel.repaint();
			popup.pack();
		}
	}
}
