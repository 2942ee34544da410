// Stand-in for the remote-development platform's client downloader.
package com.intellij.remoteDev.downloader

object CodeWithMeClientDownloader {
  val buildNumberRegex: Regex = Regex("""[0-9]{3}\.(([0-9]+(\.[0-9]+)?)|SNAPSHOT)""")
}
