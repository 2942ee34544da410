// Stand-in for the remote-development platform's join-a-session contract: what the join panel
// (ConnectionPanel) asks of its owner.
package com.intellij.remoteDev.ui

import java.net.URI

interface ConnectionManager {
  val canClose: Boolean
  val productName: String

  fun connect(userName: String, uri: URI, onDone: () -> Unit)

  fun close()
}
