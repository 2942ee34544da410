// Stand-in for the IDE platform's ApplicationManager.
package com.intellij.openapi.application;

public final class ApplicationManager {
  private static volatile Application ourApplication;

  /**
   * Unset throws here; the platform gives null.
   */
  public static Application getApplication() {
    Application app = ourApplication;
    if (app == null) throw new IllegalStateException("The application is not started");
    return app;
  }

  public static void setApplication(Application application) {
    ourApplication = application;
  }
}
