// Stand-in for the IDE platform's ApplicationInfoImpl: the "shadow" instance is the info of this build
// (build-info.properties), as ApplicationInfo.getInstance().
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ex.ApplicationInfoEx;

import java.time.ZonedDateTime;

public final class ApplicationInfoImpl extends ApplicationInfoEx {
  private static final ApplicationInfoImpl SHADOW = new ApplicationInfoImpl();

  public static ApplicationInfoEx getShadowInstance() { return SHADOW; }

  @Override
  public ZonedDateTime getBuildTime() { return getBuildDate().toInstant().atZone(java.time.ZoneOffset.UTC); }
}
