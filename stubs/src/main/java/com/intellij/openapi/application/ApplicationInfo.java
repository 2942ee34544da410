// Stand-in for the IDE platform's ApplicationInfo: the build number, date and EAP state are those of
// this build (build-info.properties, filled in by Maven when the stubs module is built).
package com.intellij.openapi.application;

import com.intellij.openapi.util.BuildNumber;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.TimeZone;

public class ApplicationInfo {
  private static final ApplicationInfo INSTANCE = new ApplicationInfo();
  private final Properties properties = new Properties();

  protected ApplicationInfo() {
    try (InputStream in = ApplicationInfo.class.getResourceAsStream("/build-info.properties")) {
      properties.load(in);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static ApplicationInfo getInstance() { return INSTANCE; }

  public BuildNumber getBuild() { return BuildNumber.fromString(properties.getProperty("build.number")); }

  public BuildNumber getApiVersionAsNumber() { return getBuild(); }

  public String getApiVersion() { return getBuild().asStringWithoutProductCode(); }

  public Calendar getBuildDate() {
    Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone(ZoneOffset.UTC));
    calendar.setTimeInMillis(Instant.parse(properties.getProperty("build.date")).toEpochMilli());
    return calendar;
  }

  public boolean isEAP() { return Boolean.parseBoolean(properties.getProperty("build.eap")); }

  public String getVersionName() { return properties.getProperty("build.name"); }

  public String getFullApplicationName() { return getVersionName() + " " + getFullVersion(); }

  public String getFullVersion() { return properties.getProperty("build.version"); }

  public String getMajorVersion() { return getFullVersion().split("\\.")[0]; }

  public String getMinorVersion() { return getFullVersion().split("\\.")[1]; }
}
