// Stand-in for the IDE platform's EelPlatform: the operating system and processor of an environment.
package com.intellij.platform.eel

sealed interface EelPlatform {
  val arch: Arch

  enum class Arch { X86_64, ARM_64, Unknown }

  sealed interface Posix : EelPlatform

  data class Linux(override val arch: Arch) : Posix

  data class Darwin(override val arch: Arch) : Posix

  data class FreeBSD(override val arch: Arch) : Posix

  data class Windows(override val arch: Arch) : EelPlatform
}

val EelPlatform.isArm64: Boolean get() = arch == EelPlatform.Arch.ARM_64
val EelPlatform.isX86_64: Boolean get() = arch == EelPlatform.Arch.X86_64
val EelPlatform.isLinux: Boolean get() = this is EelPlatform.Linux
val EelPlatform.isMac: Boolean get() = this is EelPlatform.Darwin
val EelPlatform.isWindows: Boolean get() = this is EelPlatform.Windows

fun EelPlatform.getOsName(): String = when (this) {
  is EelPlatform.Linux -> "linux"
  is EelPlatform.Darwin -> "mac"
  is EelPlatform.FreeBSD -> "freebsd"
  is EelPlatform.Windows -> "windows"
}
