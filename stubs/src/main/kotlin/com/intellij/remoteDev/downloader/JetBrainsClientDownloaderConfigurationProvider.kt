// Stand-in for the remote-development platform's client download settings: none are customised here.
package com.intellij.remoteDev.downloader

object JetBrainsClientDownloaderConfigurationProvider {
  val customPropertiesAreSet: Boolean
    get() = false
}
