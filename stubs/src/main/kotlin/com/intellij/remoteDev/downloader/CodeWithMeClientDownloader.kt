// Stand-in for the remote-development platform's client downloader: the thin client stand-in runs from
// this program's own classpath with its java, so there is nothing to download; the "download" gives
// those two places.
package com.intellij.remoteDev.downloader

import com.intellij.openapi.progress.ProgressIndicator
import java.nio.file.Path

object CodeWithMeClientDownloader {
  val buildNumberRegex: Regex = Regex("""[0-9]{3}\.(([0-9]+(\.[0-9]+)?)|SNAPSHOT)""")

  /** The thin client (its classes) and the runtime it runs on. */
  fun downloadClientAndJdk(clientBuildVersion: String, progressIndicator: ProgressIndicator?): Pair<Path, Path> =
    Path.of(CodeWithMeClientDownloader::class.java.protectionDomain.codeSource.location.toURI()) to Path.of(System.getProperty("java.home"))

  /** The client is on this program's classpath: always there. */
  fun isClientDownloaded(clientBuildVersion: String): Boolean = true

  fun extractedClientData(clientBuildVersion: String): ExtractedJetBrainsClientData? =
    downloadClientAndJdk(clientBuildVersion, null).let { (clientDir, jreDir) -> ExtractedJetBrainsClientData(clientDir, jreDir, clientBuildVersion) }

  /**
   * runtimeVersion is ignored: the runtime is always this program's own java.
   */
  fun downloadClientAndJdk(clientBuildVersion: String, runtimeVersion: String, progressIndicator: ProgressIndicator?): Pair<Path, Path> =
    downloadClientAndJdk(clientBuildVersion, progressIndicator)
}

/** A downloaded thin client: its folder, its runtime's folder and its build. */
data class ExtractedJetBrainsClientData(val clientDir: Path, val jreDir: Path, val version: String?)
