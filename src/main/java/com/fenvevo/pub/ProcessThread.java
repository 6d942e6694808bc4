/*
 * Runs one command string on its own thread through OscarRunner, with output storage on. After the
 * command ends, an exit code other than 0 or 1 is reported. With a parent frame, the report is an
 * error dialog on the event thread; without one, stderr lines are printed. Either way, the flag
 * read by getErrOcurred is set.
 */
package com.fenvevo.pub;

import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ProcessThread
    extends Thread {
  /**
   * Null until run starts. A new runner is made per run, so stored output belongs to this command
   * only.
   */
  public OscarRunner proc;
  public String cmd;
  private boolean errOcurred;
  private JFrame parentFrame;
  public ProcessThread(String cmd) {
    super();
    this.cmd = cmd;
    this.errOcurred = false;
  }

  public ProcessThread(JFrame jF, String cmd) {
    super();
    this.cmd = cmd;
    this.errOcurred = false;
    this.parentFrame = jF;
  }

  public void run() {
    proc = new OscarRunner();
    proc.setStorageEnabled(true);
    System.out.println("New Process Thread Created");
    System.out.println("Command to execute: ".concat(cmd));
    // Blocks until the process ends. If exec throws, exitCode stays -1, which the check below
    // treats as failure.
    proc.run(cmd);
    //Exit codes 0 and 1 are both treated as success.
    if ( (proc.exitCode != 0) & (proc.exitCode != 1)) {
      if (parentFrame != null) {
        //call dialog thread if there is a parent frame
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            // The stderr list is joined through List.toString, so lines appear bracketed and
            // comma-separated.
            JOptionPane.showMessageDialog(parentFrame,
                                          "Run " + cmd + "Failed:" +
                                          proc.getStderr(),
                                          "Error", JOptionPane.ERROR_MESSAGE);
          }
        });
      }
      else {
        System.out.println("Exit Code returned: ".concat(String.valueOf(proc.exitCode)));
        System.out.println("Process error output:");
        Iterator i = proc.getStderr().iterator();
        while (i.hasNext()) {
          System.out.println((String) i.next());
        }
      }
      // Set right after the dialog is queued, so it can be true before the dialog shows.
      errOcurred = true;
    }
  }

  public boolean getErrOcurred() {
    return errOcurred;
  }
}
