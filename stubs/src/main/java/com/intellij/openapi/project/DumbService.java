// Stand-in for the IDE platform's DumbService: the stand-in never indexes, so a project is never dumb and code that
// asks for alternative resolve simply runs.
package com.intellij.openapi.project;

import com.intellij.util.ThrowableRunnable;

public final class DumbService {
  private static final DumbService INSTANCE = new DumbService();

  public static DumbService getInstance(Project project) { return INSTANCE; }

  public boolean isDumb() { return false; }

  public <E extends Throwable> void runWithAlternativeResolveEnabled(ThrowableRunnable<E> runnable) throws E { runnable.run(); }
}
