// Stand-in for the IDE platform's ContextAwareRunnable: a runnable that sets up its own thread context.
package com.intellij.concurrency;

public interface ContextAwareRunnable extends Runnable {
}
