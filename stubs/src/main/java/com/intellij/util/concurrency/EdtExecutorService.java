// Stand-in for the IDE platform's EdtExecutorService: runs tasks on the Swing event dispatch thread.
package com.intellij.util.concurrency;

import javax.swing.SwingUtilities;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class EdtExecutorService extends AbstractExecutorService {
  private static final EdtExecutorService INSTANCE = new EdtExecutorService();
  private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "EdtExecutorService scheduler");
    t.setDaemon(true);
    return t;
  });

  public static EdtExecutorService getInstance() { return INSTANCE; }

  public static ScheduledExecutorService getScheduledExecutorInstance() {
    // Only execute reaches the event thread; schedule runs tasks on this pool's own thread.
    return new java.util.concurrent.ScheduledThreadPoolExecutor(1) {
      @Override
      public void execute(Runnable command) { SwingUtilities.invokeLater(command); }
    };
  }

  @Override
  public void execute(Runnable command) { SwingUtilities.invokeLater(command); }

  @Override
  public void shutdown() {}

  @Override
  public List<Runnable> shutdownNow() { return List.of(); }

  @Override
  public boolean isShutdown() { return false; }

  @Override
  public boolean isTerminated() { return false; }

  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit) { return false; }
}
