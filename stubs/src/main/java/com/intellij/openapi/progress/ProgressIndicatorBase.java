// Stand-in for the IDE platform's ProgressIndicatorBase: keeps text, fraction and cancellation.
package com.intellij.openapi.progress;

import java.util.ArrayDeque;
import java.util.Deque;

public class ProgressIndicatorBase implements ProgressIndicator {
  private volatile boolean running;
  private volatile boolean canceled;
  private volatile String text = "";
  private volatile String text2 = "";
  private volatile double fraction;
  private volatile boolean indeterminate = true;
  private final Deque<Object[]> states = new ArrayDeque<>();

  @Override public void start() { running = true; }
  @Override public void stop() { running = false; }
  @Override public boolean isRunning() { return running; }
  @Override public void cancel() { canceled = true; }
  @Override public boolean isCanceled() { return canceled; }
  @Override public void setText(String text) { this.text = text; }
  @Override public String getText() { return text; }
  @Override public void setText2(String text) { text2 = text; }
  @Override public String getText2() { return text2; }
  @Override public double getFraction() { return fraction; }
  @Override public void setFraction(double fraction) { this.fraction = fraction; }
  @Override public synchronized void pushState() { states.push(new Object[]{text, text2, fraction}); }
  /**
   * An empty stack is ignored here; the platform reports it as an error.
   */
  @Override public synchronized void popState() {
    Object[] s = states.poll();
    if (s == null) return;
    text = (String)s[0];
    text2 = (String)s[1];
    fraction = (Double)s[2];
  }
  @Override public boolean isModal() { return false; }
  @Override public boolean isIndeterminate() { return indeterminate; }
  @Override public void setIndeterminate(boolean indeterminate) { this.indeterminate = indeterminate; }
  @Override public void checkCanceled() { if (canceled) throw new ProcessCanceledException(); }
}
