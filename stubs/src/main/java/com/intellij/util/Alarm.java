// Stand-in for the IDE platform's Alarm: requests run after a delay on the event dispatch thread (Swing timers),
// cancelled together, and cancelled when the parent disposable is disposed.
package com.intellij.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.Timer;

public class Alarm {
  public enum ThreadToUse { SWING_THREAD, POOLED_THREAD }

  private final List<Timer> requests = new CopyOnWriteArrayList<>();

  public Alarm() {}

  /**
   * Ignores threadToUse, so even POOLED_THREAD requests run on the event thread.
   */
  public Alarm(ThreadToUse threadToUse, Disposable parentDisposable) {
    Disposer.register(parentDisposable, () -> cancelAllRequests());
  }

  public void addRequest(Runnable request, int delayMillis) {
    Timer timer = new Timer(delayMillis, null);
    timer.addActionListener(e -> {
      requests.remove(timer);
      request.run();
    });
    timer.setRepeats(false);
    requests.add(timer);
    timer.start();
  }

  public int cancelAllRequests() {
    int count = requests.size();
    for (Timer timer : requests) timer.stop();
    requests.clear();
    return count;
  }
}
