/*
 * Shell families a shell can be sorted into; the path-suffix classifier returns only POSIX, FISH
 * or CSH, never UNKNOWN.
 */
package com.jetbrains.gateway.ssh

enum class RemoteCredentialsShellType {
  UNKNOWN,
  POSIX,
  FISH,
  CSH
}
