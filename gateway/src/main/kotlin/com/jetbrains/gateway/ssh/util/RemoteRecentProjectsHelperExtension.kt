package com.jetbrains.gateway.ssh.util

import com.intellij.openapi.extensions.ExtensionPointName

/**
 * Adds a host to the recent connections from the "deployment successful" message that a launcher
 * process started by an IDE writes to its output.
 */
interface RemoteRecentProjectsHelperExtension {
  /**
   * addToRecent should be given only a message that this returns true for.
   */
  fun canHandleMessage(message: String): Boolean

  fun addToRecent(message: String)

  companion object {
    // Implementations register under this exact name; any other name is never found.
    val EP: ExtensionPointName<RemoteRecentProjectsHelperExtension> = ExtensionPointName("com.jetbrains.gateway.remoteRecentProjectsHelper")
  }
}
