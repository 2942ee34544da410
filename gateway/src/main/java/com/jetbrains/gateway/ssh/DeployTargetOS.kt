/*
 * Describes a deployment target by OS kind and CPU architecture.
 */
package com.jetbrains.gateway.ssh

import com.intellij.util.system.OS

data class DeployTargetOS(val osKind : OSKind, val osArch: OSArch) {
  enum class OSKind {
    Unknown,
    Windows,
    Linux,
    MacOs
  }

  enum class OSArch {
    UNKNOWN,
    X86_64,
    ARM_64
  }

  val osKindAsPlatformType: OS
    get() =
      when(osKind) {
        OSKind.Unknown -> OS.Other
        OSKind.Windows -> OS.Windows
        OSKind.Linux -> OS.Linux
        OSKind.MacOs -> OS.macOS
      }
}
