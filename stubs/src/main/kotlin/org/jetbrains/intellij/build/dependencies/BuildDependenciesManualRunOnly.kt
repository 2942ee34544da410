// Stand-in for the platform build's dependency helpers, used only when running from the platform's
// sources, which this program never does: they refuse.
package org.jetbrains.intellij.build.dependencies

import java.nio.file.Path

object BuildDependenciesManualRunOnly {
  @JvmStatic
  fun getCommunityRootFromWorkingDirectory(): Path = throw UnsupportedOperationException("Not running from the platform's sources")
}
