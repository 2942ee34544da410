// Stand-in for the platform build's download of the app manager (the station's dependency): a build that has
// none gives its build number from the idea.app.manager.build property and its distribution from the
// idea.app.manager.dist property (a local installer file); without them there is nothing to download.
package com.intellij.platform.commercial.dependencies;

import org.jetbrains.intellij.build.dependencies.BuildDependenciesCommunityRoot;
import org.jetbrains.intellij.build.dependencies.JdkDownloader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class StationDependenciesDownloader {
  private StationDependenciesDownloader() {
  }

  /** A downloaded distribution. */
  public static final class Download {
    private final Path source;

    Download(Path source) { this.source = source; }

    public Path getSource() { return source; }
  }

  public static String getToolboxBuildNumber(BuildDependenciesCommunityRoot communityRoot) {
    String build = System.getProperty("idea.app.manager.build");
    if (build == null) throw new UncheckedIOException(new IOException("No app manager build is known"));
    return build;
  }

  public static Download downloadToolbox(BuildDependenciesCommunityRoot communityRoot, JdkDownloader.OS os, JdkDownloader.Arch arch) {
    String dist = System.getProperty("idea.app.manager.dist");
    if (dist == null || !Files.isRegularFile(Path.of(dist))) {
      throw new UncheckedIOException(new IOException("No app manager distribution for " + os + " " + arch));
    }
    return new Download(Path.of(dist));
  }
}
