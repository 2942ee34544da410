// Stand-in for the IDE platform's Logger: writes to idea.log in the log folder (PathManager) and
// shows warnings and errors on stderr. Debug and trace are on with -Didea.log.debug=true.
package com.intellij.openapi.diagnostic;

import com.intellij.openapi.application.PathManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class Logger {
  private final String category;

  protected Logger(String category) { this.category = category; }

  public static Logger getInstance(String category) { return new Logger(category); }
  public static Logger getInstance(Class<?> cls) { return new Logger("#" + cls.getName()); }

  public boolean isDebugEnabled() { return Boolean.getBoolean("idea.log.debug"); }
  public boolean isTraceEnabled() { return isDebugEnabled(); }

  public void debug(String message) { debug(message, (Throwable)null); }
  public void debug(Throwable t) { debug(t == null ? null : t.getMessage(), t); }
  public void debug(String message, Throwable t) { if (isDebugEnabled()) write("DEBUG", message, t); }
  public void debug(String message, Object... details) {
    if (!isDebugEnabled()) return;
    StringBuilder b = new StringBuilder(message);
    for (Object d : details) b.append(d);
    write("DEBUG", b.toString(), null);
  }
  public void trace(String message) { if (isTraceEnabled()) write("TRACE", message, null); }
  public void trace(Throwable t) { if (isTraceEnabled()) write("TRACE", t.getMessage(), t); }
  public void info(String message) { info(message, null); }
  public void info(Throwable t) { info(t.getMessage(), t); }
  public void info(String message, Throwable t) { write("INFO", message, t); }
  public void warn(String message) { warn(message, null); }
  public void warn(Throwable t) { warn(t.getMessage(), t); }
  public void warn(String message, Throwable t) { write("WARN", message, t); }
  public void error(String message) { error(message, (Throwable)null); }
  public void error(Throwable t) { error(t.getMessage(), t); }
  public void error(String message, Throwable t) { write("ERROR", message, t); }
  public void error(String message, String... details) { error(message, null, details); }
  public void error(String message, Throwable t, String... details) {
    StringBuilder b = new StringBuilder(message == null ? "" : message);
    for (String d : details) b.append('\n').append(d);
    write("ERROR", b.toString(), t);
  }
  public void error(Object message) { error(String.valueOf(message), (Throwable)null); }

  private void write(String level, String message, Throwable t) {
    StringBuilder text = new StringBuilder()
      .append(LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)).append(' ')
      .append(String.format("%-5s", level)).append(" - ")
      .append(category.substring(category.lastIndexOf('.') + 1)).append(" - ")
      .append(message == null ? "" : message);
    if (t != null) {
      StringWriter trace = new StringWriter();
      t.printStackTrace(new PrintWriter(trace));
      text.append('\n').append(trace);
    }
    String line = text.append('\n').toString();
    if (level.equals("WARN") || level.equals("ERROR")) System.err.print(line);
    synchronized (Logger.class) {
      try {
        Path log = PathManager.getLogDir().resolve("idea.log");
        Files.createDirectories(log.getParent());
        Files.writeString(log, line, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
      }
      catch (Exception ignored) {
      }
    }
  }

  /** Logs an error when the condition does not hold; gives the condition. */
  public boolean assertTrue(boolean value, Object message) {
    if (!value) error("Assertion failed: " + message);
    return value;
  }

  public boolean assertTrue(boolean value) { return assertTrue(value, ""); }
}
