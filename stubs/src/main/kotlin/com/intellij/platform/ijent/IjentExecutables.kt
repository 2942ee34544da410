// Stand-in for the IDE platform's IJent binary names: ijent-<target triple>-release(.exe).
@file:JvmName("IjentExecutables")
package com.intellij.platform.ijent

import com.intellij.platform.eel.EelPlatform

fun EelPlatform.getExecutableName(): String {
  val arch = if (arch == EelPlatform.Arch.ARM_64) "aarch64" else "x86_64"
  return when (this) {
    is EelPlatform.Linux -> "ijent-$arch-unknown-linux-musl-release"
    is EelPlatform.Darwin -> "ijent-$arch-apple-darwin-release"
    is EelPlatform.FreeBSD -> "ijent-$arch-unknown-freebsd-release"
    is EelPlatform.Windows -> "ijent-$arch-pc-windows-gnu-release.exe"
  }
}
