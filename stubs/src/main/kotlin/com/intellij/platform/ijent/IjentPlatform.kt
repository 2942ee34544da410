// Stand-in for the IDE platform's IJent target platforms: the operating system and processor that an IJent
// binary is built for.
package com.intellij.platform.ijent

sealed class IjentPlatform {
  sealed class Linux : IjentPlatform()
  object X8664Linux : Linux()
  object Aarch64Linux : Linux()
  sealed class Darwin : IjentPlatform()
  object X8664Darwin : Darwin()
  object Aarch64Darwin : Darwin()
  object X64Windows : IjentPlatform()

  companion object {
    /** The platform of an image's os and arch (as Docker names them), or null for an unknown pair. */
    @JvmStatic
    fun getFor(os: String, arch: String): IjentPlatform? {
      val arm = arch == "arm64" || arch == "aarch64"
      val x86 = arch == "amd64" || arch == "x86_64"
      return when {
        os == "linux" && x86 -> X8664Linux
        os == "linux" && arm -> Aarch64Linux
        os == "darwin" && x86 -> X8664Darwin
        os == "darwin" && arm -> Aarch64Darwin
        os == "windows" && x86 -> X64Windows
        else -> null
      }
    }
  }
}
