/*
 * Launches a separate Gateway JVM from a running IDE and passes it a URL to open.
 * runGatewayProcess builds a private config dir, system dir and per-launch log dir, saves the
 * IDE's settings and copies its options into that config, and in production mode also copies
 * Gateway plugins. It then fills SimpleJavaParameters with the classpath, VM options, forwarded
 * system properties and an optional debug agent. Classpath and VM options come from the Gateway
 * plugin's folders in production, or from build output when running from sources. The started
 * process is watched by a GatewayProcessListener, and the launch data is appended to launch.log.
 */
package com.jetbrains.gateway.impl

import com.intellij.configurationStore.StoreUtil
import com.intellij.execution.ShortenCommandLine
import com.intellij.execution.configurations.SimpleJavaParameters
import com.intellij.ide.plugins.IdeaPluginDescriptorImpl
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.projectRoots.JdkUtil
import com.intellij.openapi.projectRoots.SimpleJavaSdkType
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.io.FileUtilRt
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.PlatformUtils
import com.intellij.util.application
import com.intellij.util.system.OS
import com.jetbrains.gateway.plugins.isGatewayPlugin
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import org.jetbrains.annotations.ApiStatus
import java.io.File
import kotlin.io.path.absolutePathString
import kotlin.io.path.createDirectories
import kotlin.io.path.exists
import kotlin.io.path.extension
import kotlin.io.path.isDirectory
import kotlin.io.path.isRegularFile
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name
import kotlin.io.path.readText

@ApiStatus.Internal
object GatewayStarter {
  /**
   * Used to find the Gateway plugin, whose folder supplies the standalone jars, VM options and
   * icons.
   */
  const val gatewayPluginId = "com.jetbrains.gateway"

  fun runGatewayProcess(url: String, extraEnv: Pair<String, String>, onSuccessfulDeploy: (String) -> Unit) {
    GatewayUsagesCollector.onGtwFromStandaloneIdeStarted()
    val isInDevServerMode = AppMode.isRunningFromDevBuild()
    // True for dev builds and for any run not from sources; only a from-sources run takes the
    // module-output branch below.
    val isProductionMode = isInDevServerMode || !PluginManagerCore.isRunningFromSources()
    // Takes java.home if it passes JdkUtil.checkForJre, otherwise its parent directory if that
    // passes; if neither does, the launch fails before anything is created.
    val java = File(System.getProperty("java.home")).let {
      when {
        JdkUtil.checkForJre(it.toPath()) -> it
        else -> it.parentFile.takeIf { it2 -> JdkUtil.checkForJre(it2.toPath()) } ?: error("Invalid Java home ${System.getProperty("java.home")}")
      }
    }

    val parameters = SimpleJavaParameters().apply {
      val jdk = SimpleJavaSdkType().createJdk("", java.path)

      // Config and system dirs are reused across launches, while each log dir gets its own
      // time-string subfolder under gateway.
      val tempPath = PathManager.getTempDir().resolve("JetBrainsGateway").createDirectories().toFile()
      val dir = File(tempPath, "config").apply { mkdirs() }
      val pluginsDir = File(dir, "plugins").apply { mkdirs() }
      val systemDir = File(tempPath, "system").apply { mkdirs() }
      val logDir = PathManager.getLogDir().resolve("gateway").resolve(getCurrentTimeString()).createDirectories().toFile()

      cleanTrustedHostsSettingsIfExists(dir.toPath())

      // Settings are saved before the options dir is copied, so the copy holds the IDE's current
      // in-memory state rather than the last flush.
      StoreUtil.saveSettings(application, true)

      // passing settings to gateway
      val currentOptionsDir = PathManager.getOptionsDir().toFile()
      if (currentOptionsDir.isDirectory) {
        FileUtil.copyDir(currentOptionsDir, File(dir, "options"))
      }

      val currentConfigPath = File(PathManager.getConfigPath())
      if (currentConfigPath.isDirectory) {
        currentConfigPath.listFiles().orEmpty().forEach {
          // The suffix check ignores case, so "master.KEY" matches. copyTo does not overwrite by
          // default, so a file already present from an earlier launch throws and is only logged.
          if (it.name.endsWith("key", true) || it.name.endsWith("kdbx", true) || it.name.endsWith("pwd", true)) {
            val dest = dir.resolve(it.name)
            try {
              logger.info("Copy \"${it}\" -> \"${dest}\"")
              it.copyTo(dest)
            }
            catch (exception: Exception) {
              logger.warn(exception)
            }
          }
        }
      }

      val stateUpdater = ExternalGatewayConfigMerger()
      // The result is checked against the config and system dirs; when it reports a running
      // Gateway, plugin copying and disabled_plugins.txt are skipped.
      val isGatewayRunningInAnotherProcess = isGatewayRunning(dir.toPath(), systemDir.toPath())

      if (isProductionMode && !isGatewayRunningInAnotherProcess) {
        // Only IdeaPluginDescriptorImpl instances marked as Gateway plugins are copied; every
        // other loaded plugin ends up in the disabled list.
        val (gatewayPlugins, pluginsToDisable) = PluginManagerCore.getPlugins().partition { it is IdeaPluginDescriptorImpl && it.isGatewayPlugin }
        gatewayPlugins.forEach {
          val pluginDir = it.pluginPath.name
          val to = File(pluginsDir, pluginDir).apply {
            if (exists()) {
              kotlin.runCatching {
                @Suppress("UnstableApiUsage")
                FileUtilRt.deleteRecursively(toPath())
              }.onFailure { t ->
                logger.info("Failed to delete file(s) in directory: <${canonicalPath}>", t)
                // If the stale copy cannot be deleted, this plugin is skipped and the loop moves
                // on to the next one.
                return@forEach
              }
            }
          }
          // Plugins whose path is not a directory are not copied.
          if (it.pluginPath.isDirectory()) {
            runCatching {
              // TODO: What if it.pluginPath.toFile() is outside (specifically /system of) standalone Gateway?
              FileUtil.copyDir(it.pluginPath.toFile(), to)
            }.onFailure { _ ->
              logger.info("Unable to copy plugin path: <${it.pluginPath}> -> <${to.canonicalPath}>")
            }
          }
        }

        // One plugin id per line, replacing the file from any earlier launch.
        dir.resolve("disabled_plugins.txt").writeText(pluginsToDisable.joinToString("\n") { it.pluginId.idString })
      }

      val gatewayAppInfoPath = dir.resolve("info.xml")
      val gatewayAppInfo = getGatewayAppInfo()
      gatewayAppInfoPath.writeText(gatewayAppInfo)

      // Points the child process at the generated info.xml instead of its own bundled application
      // info.
      vmParametersList.defineProperty("idea.application.info.value", gatewayAppInfoPath.path)

      if (isProductionMode) {
        val plugin = PluginManagerCore.getPlugin(PluginId.findId(gatewayPluginId))
                     ?: throw Exception("Can not start gateway: plugin $gatewayPluginId is not found.")

        val dependenciesDir = plugin.pluginPath.resolve("lib").resolve("gateway-standalone")

        if (!dependenciesDir.exists()) {
          throw Exception("Can not start gateway: directory \"${dependenciesDir}\" is not found in plugin $gatewayPluginId.")
        }

        // Each regular .jar file is added to the real classpath and also collected here; two jars
        // a.jar and b.jar become "a.jar:b.jar" on Unix or "a.jar;b.jar" on Windows.
        val jars = buildList {
          for (child in dependenciesDir.listDirectoryEntries()) {
            if (child.isRegularFile() && child.extension.equals("jar", true)) {
              classPath.add(child.toFile())
              add(child.toString())
            }
          }
        }
        vmParametersList.defineProperty("com.jetbrains.gateway.plugin.path.for.remote.dev.workers", plugin.pluginPath.absolutePathString())
        vmParametersList.defineProperty("idea.additional.classpath", jars.joinToString(separator = File.pathSeparator))

        val vmOptions = plugin.pluginPath.resolve("resources").resolve("gateway.vmoptions")

        if (!vmOptions.exists()) {
          throw Exception("Can not start gateway: resource \"${vmOptions}\" is not found in plugin $gatewayPluginId.")
        }

        logger.info("Use vmOptions: $vmOptions")

        addDefaultVmOptions(this, vmOptions.readText())

        // The icon property is set only on macOS and only when the matching EAP or release .icns
        // file exists.
        if (OS.CURRENT == OS.macOS) {
          val icnsFilename = if (ApplicationInfo.getInstance().isEAP) {
            "gateway_EAP.icns"
          }
          else {
            "gateway.icns"
          }
          val icnsPath = plugin.pluginPath.resolve("resources/images/$icnsFilename")
          if (icnsPath.exists()) {
            vmParametersList.defineProperty("apple.awt.application.icon", icnsPath.toString())
          }
        }
      }
      else {
        // When running from sources, the intellij.gateway module output is looked up next to the
        // location this class was loaded from.
        val jarForClass = PathManager.getJarForClass(GatewayStarter::class.java)!!
        val root = jarForClass.parent!!
        val modulePath = root.resolve("intellij.gateway")
        if (!modulePath.exists()) {
          throw Exception("Can not find \"intellij.gateway\" in \"$root\", try rebuild whole project and restart IDE.")
        }
        classPath.add(modulePath.toFile())

        val vmOptions = GatewayStarter::class.java.getResource("/gateway.vmoptions")
        if (vmOptions == null) {
          throw Exception("Can not find \"gateway.vmoptions\" in resources, try rebuild whole project and restart IDE.")
        }

        logger.info("Use vmOptions from resources")

        addDefaultVmOptions(this, vmOptions.readBytes().decodeToString())
      }

      // Adds the host's product classpath except the entry named intellij.gateway.plugin, matched
      // ignoring case.
      BootstrapClassLoaderUtil.getProductClassPath().forEach {
        if (!it.name.equals("intellij.gateway.plugin", true)) {
          classPath.add(it.toFile())
        }
      }

      this.jdk = jdk
      mainClass = "com.intellij.idea.Main"
      // Passes the long classpath and arguments through an argument file, which avoids
      // command-line length limits.
      setShortenCommandLine(ShortenCommandLine.ARGS_FILE, null)
      vmParametersList.defineProperty("idea.platform.prefix", "Gateway")
      vmParametersList.defineProperty("idea.parent.product", PlatformUtils.getPlatformPrefix())
      // These three paths send the child's config, system and logs into the directories prepared
      // above, away from the host IDE's own.
      vmParametersList.defineProperty("idea.config.path", dir.path)
      vmParametersList.defineProperty("idea.system.path", systemDir.path)
      vmParametersList.defineProperty("idea.log.path", logDir.path)
      vmParametersList.defineProperty("gateway.trusted.host.ui.not.changeable", "true")
      if (!isProductionMode) {
        vmParametersList.defineProperty("idea.is.internal", "true")
      }

      // Copies the host's current values of these native-library and runtime properties into the
      // child's command line.
      listOf(
        "jna.boot.library.path",
        "pty4j.preferred.native.folder",
        "intellij.platform.runtime.repository.path",
        "skiko.library.path",
      ).forEach {
        vmParametersList.defineProperty(it, System.getProperty(it))
      }

      // pass the suppressed plugins set selector on to the Gateway process
      val suppressedPluginsSetProperty = "idea.suppressed.plugins.set.selector"
      val suppressedPluginsSetValue = System.getProperty(suppressedPluginsSetProperty)
      if (!suppressedPluginsSetValue.isNullOrBlank()) {
        vmParametersList.defineProperty(suppressedPluginsSetProperty, suppressedPluginsSetValue)
      }

      val licenseProperty = "eap.require.license"
      val licenseValue = System.getProperty(licenseProperty)
      // Forwarded only when set and not empty.
      if (licenseValue?.isNotEmpty() == true) {
        vmParametersList.defineProperty(licenseProperty, licenseValue)
      }

      val gatewayDebugPort = Registry.get("gateway.embedded.process.debug.port").asInteger()
      // A positive port turns on the JDWP agent; for example, port 5005 with the suspend flag set
      // gives "suspend=y,address=5005", so the child waits for a debugger.
      if (gatewayDebugPort > 0) {
        val suspend = if (Registry.`is`("gateway.embedded.process.debug.suspend")) "y" else "n"
        vmParametersList.add("-agentlib:jdwp=transport=dt_socket,server=y,suspend=$suspend,address=$gatewayDebugPort")
      }

      // The URL is the only program argument.
      programParametersList.add(url)

      addEnv(extraEnv.first, extraEnv.second)

      logger.info("Start Gateway process, log directory: $logDir")

      val processHandler = createOSProcessHandler()
      // The listener is attached before startNotify, so it gets the start event and all output
      // from the beginning.
      processHandler.addProcessListener(GatewayProcessListener(logDir, stateUpdater, dir, onSuccessfulDeploy))
      processHandler.startNotify()

      // Save launch data to the log directory
      logDir.resolve("launch.log").run {
        // appendText adds to any existing launch.log; it records the command line, each classpath
        // entry and the generated application info.
        appendText(processHandler.commandLineForLog)
        appendText("\n")
        appendText("\nClassPath:")
        classPath.pathList.forEach {
          appendText("\n$it")
        }
        appendText("\n")
        appendText("\nApplicationInfo:")
        appendText("\n${gatewayAppInfo}")
      }
    }
  }
}
