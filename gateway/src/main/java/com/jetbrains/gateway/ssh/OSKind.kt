package com.jetbrains.gateway.ssh

/**
 * Describes the known OS of a remote machine.
 */
enum class OSKind {
  /**
   * Order of constants fixes their ordinal values.
   */
  Windows,
  Linux,
  MacOS
}
