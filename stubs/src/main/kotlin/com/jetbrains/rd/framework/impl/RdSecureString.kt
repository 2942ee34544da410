// Stand-in for the rd framework's RdSecureString: a secret string that does not show in prints.
package com.jetbrains.rd.framework.impl

data class RdSecureString(val contents: String) {
  override fun toString(): String = "RdSecureString"
}
