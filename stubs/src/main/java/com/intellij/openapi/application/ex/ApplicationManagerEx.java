// Stand-in for the IDE platform's ApplicationManagerEx: the application (ApplicationImpl).
package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationImpl;

public final class ApplicationManagerEx {
  private ApplicationManagerEx() {
  }

  public static ApplicationImpl getApplicationEx() { return (ApplicationImpl)ApplicationManager.getApplication(); }

  /** Whether the application runs an integration test of the product (the idea.is.integration.test property). */
  public static boolean isInIntegrationTest() { return Boolean.getBoolean("idea.is.integration.test"); }
}
