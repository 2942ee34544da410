// Stand-in for the IDE platform's BootstrapClassLoaderUtil: the product's class path is this program's
// (java.class.path, with the Class-Path of a manifest-only jar followed).
package com.intellij.ide;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.jar.JarFile;

public final class BootstrapClassLoaderUtil {
  private BootstrapClassLoaderUtil() {
  }

  public static Collection<Path> getProductClassPath() {
    List<Path> result = new ArrayList<>();
    for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
      Path path = Path.of(entry).toAbsolutePath();
      result.add(path);
      if (entry.endsWith(".jar")) {
        try (JarFile jar = new JarFile(path.toFile())) {
          String manifestClassPath = jar.getManifest() == null ? null : jar.getManifest().getMainAttributes().getValue("Class-Path");
          if (manifestClassPath != null) {
            for (String url : manifestClassPath.trim().split("\\s+")) {
              result.add(Path.of(java.net.URI.create(url.startsWith("file:") ? url : path.getParent().toUri().resolve(url).toString())));
            }
          }
        }
        catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      }
    }
    return result;
  }
}
