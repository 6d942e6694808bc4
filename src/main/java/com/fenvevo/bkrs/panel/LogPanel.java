/*
 * Shows accumulated text in a read-only text area wrapped in a scroll pane, which sits as the top
 * side of a vertical split pane. Callers append text with setContent, which then moves the view
 * toward the bottom and repaints at once.
 */
package com.fenvevo.bkrs.panel;

import com.fenvevo.anywhere.UniverLanguage;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

public class LogPanel extends JPanel
{
  private JScrollPane scrollPane = new JScrollPane();
  /**
   * A vertical split with no bottom component.
   */
  private JSplitPane contentPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, false, this.scrollPane, null);
  private JTextArea textArea = new JTextArea();
  
  public LogPanel(Font font) {
    this.textArea.setColumns(90);
    this.textArea.setRows(38);
    this.scrollPane.getViewport().add(this.textArea);
    this.textArea.setEditable(false);
    add(this.contentPane, BorderLayout.CENTER);
  }
  
  public String getTitle()
  {
    return UniverLanguage.getStringInAnywhere("DBA_BKRS_CONFIRMDIALOG_12");
  }
  
  /**
   * Scroll target is estimated as line count times a fixed 20-pixel line height, so 10 lines give
   * y 200, and paintAll forces an immediate repaint rather than waiting for the normal repaint
   * cycle.
   */
  public void setContent(String content)
  {
    this.textArea.append(content);
    
    this.scrollPane.getViewport().add(this.textArea);
    
    int lineHeight = 20;
    
    // scroll the view down to the last appended line
    Point viewPoint = new Point();
    viewPoint.setLocation(5, this.textArea.getLineCount() * lineHeight);
    this.scrollPane.getViewport().setViewPosition(viewPoint);
    
    this.scrollPane.paintAll(this.scrollPane.getGraphics());
  }
}
