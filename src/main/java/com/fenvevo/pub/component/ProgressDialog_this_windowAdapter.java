/*
 * Forwards a ProgressDialog's window-closed event to its this_windowClosed method, which stops the
 * dialog's timers.
 */
package com.fenvevo.pub.component;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ProgressDialog_this_windowAdapter extends WindowAdapter {
  ProgressDialog adaptee;

  ProgressDialog_this_windowAdapter(ProgressDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void windowClosed(WindowEvent e) {
    adaptee.this_windowClosed(e);
  }
}
