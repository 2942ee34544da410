// Stand-in for the IDE platform's Application: the host of services, the message bus and the
// event dispatch thread. The one instance (ApplicationImpl) is made by com.intellij.idea.Main or a test.
package com.intellij.openapi.application;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.ThrowableComputable;
import kotlinx.coroutines.CoroutineScope;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

public interface Application extends ComponentManager, Disposable {
  void invokeLater(Runnable runnable);
  void invokeLater(Runnable runnable, ModalityState state);
  void invokeLater(Runnable runnable, ModalityState state, BooleanSupplier expired);
  void invokeAndWait(Runnable runnable);
  void invokeAndWait(Runnable runnable, ModalityState state);
  boolean isDispatchThread();
  /** The stand-in holds no read-write lock: reading is allowed anywhere, writing on the event dispatch thread. */
  default boolean isReadAccessAllowed() { return true; }
  default boolean isWriteAccessAllowed() { return isDispatchThread(); }
  void assertIsDispatchThread();
  void assertIsNonDispatchThread();
  boolean isUnitTestMode();
  boolean isHeadlessEnvironment();
  boolean isInternal();
  boolean isEAP();
  boolean isCommandLine();
  Future<?> executeOnPooledThread(Runnable action);
  <T> Future<T> executeOnPooledThread(Callable<T> action);
  void runReadAction(Runnable action);
  <T> T runReadAction(Computable<T> computation);
  <T, E extends Throwable> T runReadAction(ThrowableComputable<T, E> computation) throws E;
  void runWriteAction(Runnable action);
  <T> T runWriteAction(Computable<T> computation);
  void exit();
  void exit(boolean force, boolean exitConfirmed, boolean restart);
  void restart();
  /**
   * Saves nothing here; the platform saves documents and settings.
   */
  default void saveAll() {}
  CoroutineScope getCoroutineScope();
}
