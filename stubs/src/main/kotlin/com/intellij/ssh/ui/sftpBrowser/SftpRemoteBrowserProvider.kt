// Stand-in for the IDE platform's remote file browsing over SFTP: the entries of a remote folder.
package com.intellij.ssh.ui.sftpBrowser

import com.intellij.ssh.channels.SftpChannel

class SftpRemoteBrowserProvider(private val channel: SftpChannel) {
  val home: String get() = channel.home()

  /** Folders first, then files, each by name. */
  fun list(path: String): List<Pair<String, Boolean>> = channel.ls(path).filter { it.first != "." && it.first != ".." }
    .sortedWith(compareBy({ !it.second }, { it.first }))
}
