/*
 * Picks a shell type from the end of the path, ignoring case: "fish" gives FISH, "csh" gives CSH
 * (so "tcsh" also matches), and anything else gives POSIX.
 */
package com.jetbrains.gateway.ssh

internal object RemoteCredentialsExGetShellClosure2 : (String) -> RemoteCredentialsShellType {
  override fun invoke(path: String) = when {
    path.endsWith("fish", ignoreCase = true) -> RemoteCredentialsShellType.FISH
    path.endsWith("csh", ignoreCase = true) -> RemoteCredentialsShellType.CSH
    else -> RemoteCredentialsShellType.POSIX
  }
}
