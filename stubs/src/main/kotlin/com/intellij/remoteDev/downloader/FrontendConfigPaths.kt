// Stand-in for the remote-development platform's thin client folders: the client's config, system or
// log folder named after its path selector, under the folder that [baseDir] gives.
package com.intellij.remoteDev.downloader

import com.intellij.openapi.util.BuildNumber
import java.nio.file.Path

object FrontendConfigPaths {
  @JvmStatic
  fun getDefaultClientPathFor(pathSelector: String, buildNumber: BuildNumber, baseDir: () -> Path, logs: Boolean = false): Path =
    baseDir().resolve(pathSelector).let { if (logs) it.resolve("log") else it }
}
