/*
 * Holds the shared logger that the SSH config helper functions write to.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger

class SshConfigCreationUtil {
  companion object {
    val LOG = Logger.getInstance(SshConfigCreationUtil::class.java)
  }
}
