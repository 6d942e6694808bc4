package com.fenvevo.pub;

/**
 * The RunnerListener interface is used as a callback
 * for anyone wishing to process output from a command
 * as it is read.
 *
 * It is also used to receive notifications when the process
 * has ended.
 */
public interface RunnerListener
{
  /**
   * Called once data is retrieved
   * from stdout
   */
  public void stdoutData(byte content[], int bytes);

  /**
   * Called once data is retrieved
   * from stderr
   */
  public void stderrData(byte content[], int bytes);

  /**
   * Called when the process ends.
   */
  public void processEnded();
}
