// Stand-in for the IDE platform's ApplicationInfoEx: the application info of this build (see ApplicationInfo).
package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.ApplicationInfo;

public abstract class ApplicationInfoEx extends ApplicationInfo {
  public abstract java.time.ZonedDateTime getBuildTime();
}
