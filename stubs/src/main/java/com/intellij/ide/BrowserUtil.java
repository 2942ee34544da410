// Stand-in for the IDE platform's BrowserUtil: hands the link to the desktop (xdg-open) and keeps the
// last one, which a browser stand-in or a test may read.
package com.intellij.ide;

import com.intellij.openapi.diagnostic.Logger;

import java.io.File;
import java.net.URI;
import java.nio.file.Path;
import java.util.function.Consumer;

public final class BrowserUtil {
  private static final Logger LOG = Logger.getInstance(BrowserUtil.class);
  private static volatile Consumer<String> opener = BrowserUtil::openWithDesktop;
  private static volatile String lastBrowsed;

  /** Replaces what opening a link does (a browser stand-in). */
  public static void setOpener(Consumer<String> newOpener) { opener = newOpener; }

  public static String getLastBrowsed() { return lastBrowsed; }

  public static void browse(String url) {
    LOG.info("Browse: " + url);
    lastBrowsed = url;
    opener.accept(url);
  }

  public static void browse(URI uri) { browse(uri.toString()); }

  public static void browse(File file) { browse(file.toURI()); }

  public static void browse(Path path) { browse(path.toUri()); }

  public static void open(String path) { browse(new File(path)); }

  private static void openWithDesktop(String url) {
    try {
      new ProcessBuilder("xdg-open", url).start();
    }
    catch (Exception e) {
      LOG.info("Cannot open " + url + ": " + e.getMessage());
    }
  }
}
