// Stand-in for the IDE platform's WSLUtil. WSL is there only where the stand-in is configured: the system
// property wsl.standin.root names the folder whose folders are the distributions; the wsl.exe stand-in is
// written to the system folder on first use.
package com.intellij.execution.wsl

import com.intellij.openapi.application.PathManager
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.PosixFilePermissions

object WSLUtil {
  const val ROOT_PROPERTY: String = "wsl.standin.root"

  /** True where WSL can run: here, only when the stand-in is configured. */
  @JvmStatic
  fun isSystemCompatible(): Boolean = System.getProperty(ROOT_PROPERTY) != null

  private val exe: Path by lazy {
    val exe = PathManager.getSystemDir().resolve("wsl/wsl.exe")
    Files.createDirectories(exe.parent)
    WSLUtil::class.java.getResourceAsStream("wsl.exe")!!.use { Files.copy(it, exe, StandardCopyOption.REPLACE_EXISTING) }
    Files.setPosixFilePermissions(exe, PosixFilePermissions.fromString("rwxr-xr-x"))
    exe
  }

  @JvmStatic
  fun getStandInRoot(): Path = Path.of(System.getProperty(ROOT_PROPERTY) ?: error("WSL is not available: $ROOT_PROPERTY is not set"))

  @JvmStatic
  fun getWslExe(): Path = exe
}
