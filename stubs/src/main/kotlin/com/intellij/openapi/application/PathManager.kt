// Stand-in for the IDE platform's PathManager: the program's folders, under
// ~/.local/share/remote-dev-launcher unless set by the idea.*.path system properties.
package com.intellij.openapi.application

import java.nio.file.Path

object PathManager {
  /**
   * The idea.home.dir property is read here; the platform reads idea.home.path and otherwise finds
   * its home from its own jars.
   */
  private val base: Path
    get() = Path.of(System.getProperty("idea.home.dir") ?: (System.getProperty("user.home") + "/.local/share/remote-dev-launcher"))

  private fun dir(property: String, name: String): Path = System.getProperty(property)?.let { Path.of(it) } ?: base.resolve(name)

  @JvmStatic fun getHomePath(): String = base.toString()

  /** The platform's community sources folder: this program has none, its home stands in. */
  @JvmStatic fun getCommunityHomePath(): String = getHomePath()
  /** The folder of the launcher scripts (gateway.sh): bin/ of this checkout when started by start.sh. */
  @JvmStatic fun getBinPath(): String = System.getProperty("idea.bin.path") ?: base.resolve("bin").toString()
  @JvmStatic fun getConfigDir(): Path = dir("idea.config.path", "config")
  @JvmStatic fun getConfigPath(): String = getConfigDir().toString()
  @JvmStatic fun getOptionsPath(): String = getConfigDir().resolve("options").toString()

  /** The jar or class folder that [aClass] was loaded from. */
  @JvmStatic fun getJarForClass(aClass: Class<*>): Path? =
    aClass.protectionDomain?.codeSource?.location?.let { Path.of(it.toURI()) }
  @JvmStatic fun getSystemDir(): Path = dir("idea.system.path", "system")
  @JvmStatic fun getSystemPath(): String = getSystemDir().toString()
  @JvmStatic fun getLogDir(): Path = dir("idea.log.path", "log")
  @JvmStatic fun getLogPath(): String = getLogDir().toString()
  @JvmStatic fun getPluginsDir(): Path = dir("idea.plugins.path", "plugins")
  @JvmStatic fun getPluginsPath(): String = getPluginsDir().toString()
  @JvmStatic fun getTempPath(): String = getSystemDir().resolve("tmp").toString()
  @JvmStatic fun getTempDir(): Path = getSystemDir().resolve("tmp")
  /** The folder of the program's libraries: lib/ under the home folder. */
  @JvmStatic fun getLibPath(): String = System.getProperty("idea.lib.path") ?: base.resolve("lib").toString()
}
