// Stand-in for the remote-development platform's client version rules: the thin client stand-in runs
// one process per connection, whatever its build.
package com.intellij.remoteDev.util

import com.intellij.openapi.util.BuildNumber

object ClientVersionUtil {
  /**
   * clientBuild is ignored in this stub, unlike the platform's check, whose answer depends on the
   * client build.
   */
  fun isSeparateConfigSupported(clientBuild: BuildNumber): Boolean = true

  fun isJBCSeparateConfigSupported(clientBuild: BuildNumber): Boolean = true
}
