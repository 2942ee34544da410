// Stand-in for the IDE platform's ProgressManager: background tasks on pooled threads; "modal" and
// synchronous work runs on a pooled thread while the caller waits (the event queue keeps being served
// when the caller is the event dispatch thread). The current indicator is kept per thread.
package com.intellij.openapi.progress;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.ThrowableComputable;

import javax.swing.SwingUtilities;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.util.concurrent.atomic.AtomicReference;

public class ProgressManager {
  private static final ProgressManager INSTANCE = new ProgressManager();
  private static final ThreadLocal<ProgressIndicator> current = new ThreadLocal<>();

  public static ProgressManager getInstance() { return INSTANCE; }

  public static void checkCanceled() {
    ProgressIndicator indicator = current.get();
    if (indicator != null) indicator.checkCanceled();
  }

  public static ProgressIndicator getGlobalProgressIndicator() { return current.get(); }

  public ProgressIndicator getProgressIndicator() { return current.get(); }

  public boolean hasProgressIndicator() { return current.get() != null; }

  public void run(Task task) {
    ProgressIndicatorBase indicator = new ProgressIndicatorBase();
    if (task.isModal()) {
      runAndWait(() -> runTask(task, indicator));
    }
    else {
      ApplicationManager.getApplication().executeOnPooledThread(() -> runTask(task, indicator));
    }
  }

  public void runProcessWithProgressAsynchronously(Task.Backgroundable task, ProgressIndicator indicator) {
    ApplicationManager.getApplication().executeOnPooledThread(() -> runTask(task, indicator));
  }

  private static void runTask(Task task, ProgressIndicator indicator) {
    Throwable error = null;
    boolean canceled = false;
    try {
      runProcessStatic(() -> task.run(indicator), indicator);
    }
    catch (ProcessCanceledException e) {
      canceled = true;
    }
    catch (Throwable t) {
      error = t;
    }
    Throwable finalError = error;
    boolean finalCanceled = canceled || indicator.isCanceled();
    SwingUtilities.invokeLater(() -> {
      try {
        if (finalError != null) task.onThrowable(finalError);
        else if (finalCanceled) task.onCancel();
        else task.onSuccess();
      }
      finally {
        task.onFinished();
      }
    });
  }

  /**
   * No progress dialog is shown, and title, canBeCanceled and project are ignored; the platform
   * shows a modal progress window.
   */
  public boolean runProcessWithProgressSynchronously(Runnable process, String title, boolean canBeCanceled, Project project) {
    ProgressIndicatorBase indicator = new ProgressIndicatorBase();
    AtomicReference<Throwable> error = new AtomicReference<>();
    runAndWait(() -> {
      try {
        runProcessStatic(process, indicator);
      }
      catch (Throwable t) {
        error.set(t);
      }
    });
    Throwable t = error.get();
    if (t instanceof ProcessCanceledException) return false;
    if (t instanceof RuntimeException r) throw r;
    if (t instanceof Error e) throw e;
    if (t != null) throw new RuntimeException(t);
    return !indicator.isCanceled();
  }

  /**
   * As above: no progress dialog, and the title and flags are ignored.
   */
  public <T, E extends Exception> T runProcessWithProgressSynchronously(ThrowableComputable<T, E> process, String title,
                                                                        boolean canBeCanceled, Project project) throws E {
    AtomicReference<T> result = new AtomicReference<>();
    AtomicReference<Throwable> error = new AtomicReference<>();
    ProgressIndicatorBase indicator = new ProgressIndicatorBase();
    runAndWait(() -> {
      try {
        runProcessStatic(() -> {
          try {
            result.set(process.compute());
          }
          catch (Throwable e) {
            error.set(e);
          }
        }, indicator);
      }
      catch (Throwable t) {
        error.set(t);
      }
    });
    Throwable t = error.get();
    if (t instanceof RuntimeException r) throw r;
    if (t instanceof Error e) throw e;
    @SuppressWarnings("unchecked") E checked = (E)t;
    if (t != null) throw checked;
    return result.get();
  }

  public void runProcess(Runnable process, ProgressIndicator indicator) { runProcessStatic(process, indicator); }

  public <T> T runProcess(Computable<T> process, ProgressIndicator indicator) {
    AtomicReference<T> result = new AtomicReference<>();
    runProcessStatic(() -> result.set(process.compute()), indicator);
    return result.get();
  }

  public void executeProcessUnderProgress(Runnable process, ProgressIndicator indicator) { runProcessStatic(process, indicator); }

  private static void runProcessStatic(Runnable process, ProgressIndicator indicator) {
    ProgressIndicator old = current.get();
    current.set(indicator == null ? new ProgressIndicatorBase() : indicator);
    try {
      if (indicator != null) indicator.start();
      process.run();
    }
    finally {
      if (indicator != null) indicator.stop();
      current.set(old);
    }
  }

  /** Runs the work on a pooled thread and waits; the event dispatch thread keeps serving events meanwhile. */
  public static void runAndWait(Runnable work) {
    if (!SwingUtilities.isEventDispatchThread()) {
      work.run();
      return;
    }
    SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
    new Thread(() -> {
      try {
        work.run();
      }
      finally {
        loop.exit();
      }
    }, "ProgressManager modal task").start();
    loop.enter();
  }
}
