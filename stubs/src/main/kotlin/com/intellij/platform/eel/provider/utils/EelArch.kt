// Stand-in for the IDE platform's conversion of a processor kind to an environment's.
@file:JvmName("EelArchUtil")
package com.intellij.platform.eel.provider.utils

import com.intellij.platform.eel.EelPlatform
import com.intellij.util.system.CpuArch

fun CpuArch.toEelArch(): EelPlatform.Arch = when (this) {
  CpuArch.X86_64 -> EelPlatform.Arch.X86_64
  CpuArch.ARM64 -> EelPlatform.Arch.ARM_64
  else -> EelPlatform.Arch.Unknown
}
