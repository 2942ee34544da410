// Stand-in for the IDE platform's JdkUtil.
package com.intellij.openapi.projectRoots

import java.nio.file.Files
import java.nio.file.Path

object JdkUtil {
  /** Whether [homePath] holds a Java runtime (bin/java). */
  @JvmStatic
  fun checkForJre(homePath: Path): Boolean =
    Files.isRegularFile(homePath.resolve("bin/java")) || Files.isRegularFile(homePath.resolve("bin/java.exe"))
}
