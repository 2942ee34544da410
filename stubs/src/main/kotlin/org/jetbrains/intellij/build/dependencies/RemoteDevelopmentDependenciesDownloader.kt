// Stand-in for the platform build's downloader of remote-development binaries, used only when running
// from the platform's sources, which this program never does: it refuses.
package org.jetbrains.intellij.build.dependencies

import java.nio.file.Path

object RemoteDevelopmentDependenciesDownloader {
  @JvmStatic
  fun downloadAndExtractBinaries(communityRoot: Path): Path = throw UnsupportedOperationException("Not running from the platform's sources")
}
