/*
 * Launches a separate Gateway JVM from inside the running IDE and hands it a URL as its only
 * program argument. runGatewayProcess builds a private config, system and log tree and copies the
 * current options and key or password files into it. In production mode, when no Gateway already
 * runs on that tree, it also mirrors the Gateway plugins and disables every other plugin. It then
 * assembles classpath, VM options and system properties in one SimpleJavaParameters, starts the
 * process with a listener and records the launch in launch.log; the private helpers supply
 * info.xml, vmoptions parsing, the log folder name and running-instance detection.
 */
package com.jetbrains.gateway.impl

import com.intellij.configurationStore.StoreUtil
import com.intellij.execution.ShortenCommandLine
import com.intellij.execution.configurations.SimpleJavaParameters
import com.intellij.execution.process.impl.ProcessListUtil
import com.intellij.ide.plugins.IdeaPluginDescriptorImpl
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.ide.BootstrapClassLoaderUtil
import com.intellij.idea.AppMode
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.ex.ApplicationInfoEx
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.projectRoots.JdkUtil
import com.intellij.openapi.projectRoots.SimpleJavaSdkType
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.PlatformUtils
import com.intellij.util.application
import com.jetbrains.gateway.plugins.isGatewayPlugin
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.io.path.absolutePathString
import kotlin.io.path.exists
import kotlin.io.path.extension
import kotlin.io.path.isRegularFile
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name
import kotlin.io.path.readText
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
object GatewayStarter {
  const val gatewayPluginId = "com.jetbrains.gateway"
  private val logger: Logger = Logger.getInstance(GatewayStarter::class.java)

  /**
   * Runs synchronously on the caller's thread up to process start. The steps are ordered:
   * directories and copied settings must exist, and info.xml must be written, before the command
   * line is built. extraEnv adds at most one environment variable, and onSuccessfulDeploy is only
   * handed to the process listener.
   */
  fun runGatewayProcess(url: String, extraEnv: Pair<String, String>? = null, onSuccessfulDeploy: (String) -> Unit = {}) {
    GatewayUsagesCollector.onGtwFromStandaloneIdeStarted()

    val isInDevServerMode = AppMode.isDevServer()
    // A dev-server launch counts as production even from sources. Only a plain from-sources run
    // takes the else branch below, with the module output directory and the bundled vmoptions
    // resource.
    val isProductionMode = isInDevServerMode || !PluginManagerCore.isRunningFromSources()
    var javaHome = File(System.getProperty("java.home"))

    // When java.home does not pass the JRE check, its parent directory is tried once. If that also
    // fails, check throws IllegalStateException and nothing is launched.
    if (!JdkUtil.checkForJre(javaHome.toPath())) {
      javaHome = javaHome.parentFile
      check(JdkUtil.checkForJre(javaHome.toPath())) { "Invalid Java home " + System.getProperty("java.home") }
    }

    val javaParameters = SimpleJavaParameters()
    val sdkType = SimpleJavaSdkType()
    val jdk = sdkType.createJdk("", javaHome.path)
    val rootTempDir = File(PathManager.getTempPath(), "JetBrainsGateway")
    rootTempDir.mkdirs()
    val configDir = File(rootTempDir, "config")
    configDir.mkdirs()
    val pluginDir = File(configDir, "plugins")
    pluginDir.mkdirs()

    val systemDir = File(rootTempDir, "system")
    systemDir.mkdirs()
    // Each launch gets its own log folder named by the pattern in getCurrentTimeString, so two
    // launches in the same second share a folder.
    val logDir = File(File(PathManager.getLogPath(), "gateway"), getCurrentTimeString())
    logDir.mkdirs()

    // Settings are saved first so that the options directory copied next holds the IDE's current
    // in-memory state.
    StoreUtil.saveSettings(application, true)

    val currentOptionsDir = File(PathManager.getOptionsPath())
    if (currentOptionsDir.isDirectory) {
      FileUtil.copyDir(currentOptionsDir, File(configDir, "options"))
    }

    val currentConfigPath = File(PathManager.getConfigPath())

    if (currentConfigPath.isDirectory) {
      for (f in currentConfigPath.listFiles() ?: emptyArray()) {
        val name = f.name
        // Suffixes match case-insensitively and need no dot, so both "a.KDBX" and "monkey" are
        // copied.
        if (!(name.endsWith("key", true) ||
              name.endsWith("kdbx", true) ||
              name.endsWith("pwd", true))) continue
        val target = configDir.resolve(name)
        try {
          logger.info("Copy \"$f\" -> \"$target\"")
          // copyTo keeps its default of not overwriting, so on later launches an existing target
          // throws. The catch below only logs it, and the older copy stays in place.
          f.copyTo(target)
        }
        catch (ex: Exception) {
          logger.warn(ex)
        }
      }
    }

    val configPath = configDir.toPath()
    val systemPath = systemDir.toPath()

    // The check must come before plugin copying, because replacing plugin folders under a Gateway
    // that is already using them is what this guard avoids.
    val isGatewayRunning = isGatewayRunning(configPath, systemPath)
    // if Gateway is already running we don't need to copy plugins/update disabled_plugins.txt
    if (isProductionMode && !isGatewayRunning) {
      // Partitions every module-graph node: Gateway plugins go to first and all others to second,
      // which become the disabled list.
      val pluginsList: Pair<MutableList<IdeaPluginDescriptorImpl>, MutableList<IdeaPluginDescriptorImpl>> =
        PluginManagerCore.getPluginSet().moduleGraph.nodes.fold(Pair(ArrayList(), ArrayList())) { acc, el ->
        if (el.isGatewayPlugin()) {
          acc.first.add(el)
        } else {
          acc.second.add(el)
        }
        acc
      }
      for (pluginDescriptor in pluginsList.first) {
        val ideaPluginPath = pluginDescriptor.pluginPath
        val pluginDirName = ideaPluginPath.name
        val gatewayPluginPath = File(pluginDir, pluginDirName)
        // A stale copy is deleted before copying. If the delete fails, that plugin is skipped
        // rather than copied over partial old content.
        if (gatewayPluginPath.exists()) {
          try {
            FileUtil.deleteRecursively(gatewayPluginPath.toPath())
          } catch (t: Throwable) {
            logger.info("Failed to delete file(s) in directory: <${gatewayPluginPath.canonicalPath}>", t)
            continue
          }
        }
        // Only directory-based plugins are copied, so a plugin whose path is a single file is not
        // mirrored.
        if (Files.isDirectory(ideaPluginPath)) {
          try {
            FileUtil.copyDir(ideaPluginPath.toFile(), gatewayPluginPath)
          } catch (t: Throwable) {
            logger.info("Unable to copy plugin path: <$ideaPluginPath> -> <${gatewayPluginPath.canonicalPath}>")
          }
        }
      }
      // Rewritten on every qualifying launch with one plugin id per line, with no trailing
      // newline.
      configDir.resolve("disabled_plugins.txt").writeText(pluginsList.second.joinToString(separator = "\n") {
        it.pluginId.idString
      })
    }

    val gatewayAppInfoPath = configDir.resolve("info.xml")
    val gatewayAppInfo = getGatewayAppInfo()
    gatewayAppInfoPath.writeText(gatewayAppInfo)

    // Points the child at the info.xml just written, which describes it with this IDE's version
    // numbers.
    javaParameters.vmParametersList.defineProperty("idea.application.info.value", gatewayAppInfoPath.path)

    if (isProductionMode) {
      val plugin = PluginManagerCore.getPlugin(PluginId.findId(gatewayPluginId))
                   ?: throw Exception("Can not start gateway: plugin $gatewayPluginId is not found.")

      val gatewayStandaloneDirectory = plugin.pluginPath.resolve("lib").resolve("gateway-standalone")
      if (!gatewayStandaloneDirectory.exists()) throw Exception("Can not start gateway: directory \"$gatewayStandaloneDirectory\" is not found in plugin $gatewayPluginId.")

      val additionalClassPath = mutableListOf<String>()

      // Only regular files ending in .jar, in any case, are used. Each goes on the classpath and,
      // joined with the platform path separator, into idea.additional.classpath.
      for (standaloneFile in gatewayStandaloneDirectory.listDirectoryEntries()) {
        if (standaloneFile.isRegularFile() && standaloneFile.extension.equals("jar", true)) {
          javaParameters.classPath.add(standaloneFile.toFile())
          additionalClassPath.add(standaloneFile.toString())
        }
      }

      val pluginPath = plugin.pluginPath
      javaParameters.vmParametersList.defineProperty("com.jetbrains.gateway.plugin.path.for.remote.dev.workers", pluginPath.absolutePathString())
      javaParameters.vmParametersList.defineProperty("idea.additional.classpath", additionalClassPath.joinToString(File.pathSeparator))

      val vmOptionsPath = plugin.pluginPath.resolve("resources").resolve("gateway.vmoptions")
      if (!vmOptionsPath.exists()) throw Exception("Can not start gateway: resource \"$vmOptionsPath\" is not found in plugin $gatewayPluginId.")

      logger.info("Use vmOptions: $vmOptionsPath")
      addDefaultVmOptions(javaParameters, vmOptionsPath.readText())
    }
    else {
      val jarForClass = PathManager.getJarForClass(GatewayStarter::class.java)
      // In a from-sources run this is the module output directory, and its parent holds sibling
      // module outputs. The !! throws if no location is found.
      val root = jarForClass!!.parent

      val modulePath = root.resolve("intellij.gateway")
      if (!modulePath.exists()) throw Exception("Can not find \"intellij.gateway\" in \"$root\", try rebuild whole project and restart IDE.")
      javaParameters.classPath.add(modulePath.toFile())

      val vmOptionsPath = GatewayStarter::class.java.getResource("/gateway.vmoptions")
                          ?: throw Exception("Can not find \"gateway.vmoptions\" in resources, try rebuild whole project and restart IDE.")

      logger.info("Use vmOptions from resources")
      val bs = vmOptionsPath.readBytes()
      addDefaultVmOptions(javaParameters, String(bs))
    }

    // Everything on the current product classpath is passed on except the entry named
    // intellij.gateway.plugin.
    for (file in BootstrapClassLoaderUtil.getProductClassPath()) {
      if (file.name.equals("intellij.gateway.plugin", true)) continue
      javaParameters.classPath.add(file.toFile())
    }

    javaParameters.jdk = jdk

    javaParameters.mainClass = "com.intellij.idea.Main"
    // An argument file keeps the long classpath from overflowing the OS command-line limit.
    javaParameters.setShortenCommandLine(ShortenCommandLine.ARGS_FILE, null)

    javaParameters.vmParametersList.defineProperty("idea.platform.prefix", "Gateway")
    javaParameters.vmParametersList.defineProperty("idea.parent.product", PlatformUtils.getPlatformPrefix())
    javaParameters.vmParametersList.defineProperty("idea.config.path", configDir.path)
    javaParameters.vmParametersList.defineProperty("idea.system.path", systemDir.path)
    javaParameters.vmParametersList.defineProperty("idea.log.path", logDir.path)
    if (!isProductionMode) {
      javaParameters.vmParametersList.defineProperty("idea.is.internal", "true")
    }

    val propertiesToPass = listOf(
      "jna.boot.library.path",
      "pty4j.preferred.native.folder",
      "intellij.platform.runtime.repository.path"
    )

    for (property in propertiesToPass) {
      javaParameters.vmParametersList.defineProperty(property, System.getProperty(property))
    }

    val suppressedPluginsSetProperty = "idea.suppressed.plugins.set.selector"
    val suppressedPluginsSetValue = System.getProperty(suppressedPluginsSetProperty)
    // Forwarded only when set and not blank, so the child never gets an empty selector.
    if (suppressedPluginsSetValue != null && !suppressedPluginsSetValue.isBlank()) {
      javaParameters.vmParametersList.defineProperty(suppressedPluginsSetProperty, suppressedPluginsSetValue)
    }


    // pass through the license requirement VM option if it is set
    val licensePropertyName = "eap.require.license"
    val licenseProperty = System.getProperty(licensePropertyName)
    if (licenseProperty != null && licenseProperty.length > 0) {
      javaParameters.vmParametersList.defineProperty(licensePropertyName, licenseProperty)
    }

    // A port above zero adds a JDWP agent; for example 5005 with the suspend flag off yields
    // "...suspend=n,address=5005". Zero or a negative value disables debugging.
    val debugPort = Registry.get("gateway.embedded.process.debug.port").asInteger()
    if (debugPort > 0) {
      val suspend = if (Registry.`is`("gateway.embedded.process.debug.suspend")) "y" else "n"
      javaParameters.vmParametersList.add("-agentlib:jdwp=transport=dt_socket,server=y,suspend=$suspend,address=$debugPort")
    }

    javaParameters.programParametersList.add(url)

    extraEnv?.let { javaParameters.addEnv(it.first, it.second) }
    logger.info("Start Gateway process, log directory: $logDir")

    val processHandler = javaParameters.createOSProcessHandler()
    // The listener gets the log directory and the deploy callback; it is registered before
    // startNotify so that no process event is missed.
    processHandler.addProcessListener(GatewayStarterRunGatewayProcessClosure3(logDir, onSuccessfulDeploy))
    processHandler.startNotify()

    // launch.log is appended after the process has started, so a failure before this point leaves
    // no launch.log.
    val launchLogFile = logDir.resolve("launch.log")
    launchLogFile.appendText(processHandler.commandLine)
    launchLogFile.appendText("\n")
    launchLogFile.appendText("\nClassPath:")
    for (classPathEntry in javaParameters.classPath.pathList) {
      launchLogFile.appendText("\n" + classPathEntry)
    }
    launchLogFile.appendText("\n")
    launchLogFile.appendText("\nApplicationInfo:")
    launchLogFile.appendText("\n" + gatewayAppInfo)
  }

  private fun getGatewayAppInfo(): String {
    val appInfo: ApplicationInfoEx = ApplicationInfoImpl.getShadowInstance()

    val gatewayAppInfoTemplate = (GatewayStarter::class.java.getResource("/template.xml")
                                  ?: throw Exception("Can not start gateway: template.xml is not found in plugin $gatewayPluginId."))
      .readText()

    // Fills the four placeholders of the bundled template. The EAP flag becomes the literal text
    // "true" or "false", and the build number is written without its product code.
    return gatewayAppInfoTemplate
      .replace("__MAJOR__", appInfo.majorVersion)
      .replace("__MINOR__", appInfo.minorVersion)
      .replace("__EAP__", if (appInfo.isEAP) "true" else "false")
      .replace("__BUILD__", appInfo.build.asStringWithoutProductCode())
  }

  private fun addDefaultVmOptions(javaParameters: SimpleJavaParameters, options: String) {
    // Each non-blank line becomes one VM option, added verbatim and in file order after any
    // options already in the list.
    for (option in options.lines()) {
      if (option.isBlank()) continue;
      javaParameters.vmParametersList.add(option)
    }
  }

  private fun getCurrentTimeString(): String {
    val dateFormat = SimpleDateFormat("yyyyMMdd-HHmmss")
    return dateFormat.format(Date())
  }

  /**
   * Gateway counts as running only when both .port and .lock exist and the PID in .lock is found
   * among live processes. Any read or listing failure is logged and treated as not running.
   */
  private fun isGatewayRunning(configPath: Path, systemPath: Path): Boolean {
    val portPath = systemPath.resolve(".port")
    val lockPath = configPath.resolve(".lock")

    if (Files.notExists(portPath) || Files.notExists(lockPath)) {
      logger.info("Gateway .port or .lock file does not exist in parent directory: <${configPath.parent}>. Process is not running.")
      return false
    }

    try {
      val pidString = lockPath.readText()
      // The whole file must parse as an integer: "12345" works, but text with a trailing newline
      // returns null and is treated as not running.
      val pid = pidString.toIntOrNull()
      if (pid == null) {
        logger.info("Read Gateway process PID value that cannot be cast to integer: <$pidString>")
        return false
      }
      val processList = ProcessListUtil.getProcessList()
      val runningProcess = processList.find { it.pid == pid }
      if (runningProcess != null) {
        logger.info("Found running Gateway process with expected PID: <$pid>")
        return true
      }
    } catch (t: Throwable) {
      logger.warn("Unable to read running Gateway process PID from: $lockPath", t)
    }

    return false
  }
}
