/*
 * Launches a separate Gateway JVM from the running IDE and passes it a URL as its only program
 * argument. The launch method builds one SimpleJavaParameters step by step: it resolves a JRE,
 * creates fresh config and system directories plus a timestamped log directory, copies settings,
 * writes a disabled-plugins list and an application-info XML, then fills in the classpath and VM
 * options. Running from sources versus a built product decides where the extra classes and VM
 * options come from. The child's stdout and stderr go to files in the log directory, and the
 * command line, classpath and application info go to launch.log.
 */
package com.jetbrains.gateway.impl

import com.intellij.configurationStore.StoreUtil
import com.intellij.execution.ShortenCommandLine
import com.intellij.execution.configurations.SimpleJavaParameters
import com.intellij.execution.process.ProcessAdapter
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessOutputType
import com.intellij.ide.BootstrapClassLoaderUtil
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.projectRoots.JdkUtil
import com.intellij.openapi.projectRoots.SimpleJavaSdkType
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.io.FileUtil
import com.intellij.util.application
import com.intellij.util.PlatformUtils
import com.intellij.util.io.exists
import com.intellij.util.io.isFile
import com.intellij.util.io.readText
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.io.path.extension
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name

object GatewayStarter {

  private const val gatewayPluginId = "com.jetbrains.gateway"

  /**
   * Plugin ids kept enabled in the child; in production mode every other installed plugin id is
   * written to disabled_plugins.txt.
   */
  private val gatewaySupportedPluginIds = hashSetOf("intellij.terminal", "intellij.gateway.terminal")

  private val logger = Logger.getInstance(GatewayStarter::class.java)

  fun runGatewayProcess(url: String) {

    GatewayUsagesCollector.onGtwFromStandaloneIdeStarted()

    val isInDevServerMode = java.lang.Boolean.getBoolean("idea.use.dev.build.server")
    // True when the dev build server flag is set or the IDE is not running from sources; running
    // from sources without the flag gives false and takes the source-module branch below.
    val isProductionMode = isInDevServerMode || !PluginManagerCore.isRunningFromSources()

    var javaHome = File(System.getProperty("java.home"))
    // java.home may point at a runtime nested inside the JDK directory, so the parent is tried
    // once; if neither is a JRE, the method fails before any directory is created.
    if (!JdkUtil.checkForJre(javaHome.toPath())) {
      javaHome = javaHome.parentFile
      if (!JdkUtil.checkForJre(javaHome.toPath())) {
        throw IllegalStateException("Invalid Java home ${System.getProperty("java.home")}")
      }
    }

    val javaParameters = SimpleJavaParameters()

    val jdk = SimpleJavaSdkType().createJdk("", javaHome.path)

    // Each call creates a new uniquely named temp directory, so every launched Gateway gets config
    // and system paths that are separate from the parent IDE and from earlier launches.
    val rootTempDir = FileUtil.createTempDirectory(PathManager.getTempPath(), "JetBrainsGateway")

    val configDir = File(rootTempDir, "config").apply {
      mkdirs()
    }

    val systemDir = File(rootTempDir, "system").apply {
      mkdirs()
    }

    // The timestamp has one-second resolution, so two launches within the same second share a log
    // directory and append to the same files.
    val logDir = File(PathManager.getLogPath(), "gateway").resolve(getCurrentTimeString()).apply {
      mkdirs()
    }

    // Settings are saved first so the options copied next match the parent's current in-memory
    // state.
    StoreUtil.saveSettings(application, true)

    File(PathManager.getOptionsPath()).let { currentOptionsDir ->
      if (currentOptionsDir.isDirectory) {
        FileUtil.copyDir(currentOptionsDir, File(configDir, "options"))
      }
    }

    File(PathManager.getConfigPath()).let { currentConfigPath ->
      if (currentConfigPath.isDirectory) {

        // copy key, keepass database and password files
        for (file in currentConfigPath.listFiles() ?: arrayOf()) {
          // This is a case-insensitive suffix check on the whole name, not an extension check, so
          // any name ending in these letters is copied; a failed copy is logged and skipped rather
          // than stopping the launch.
          if (file.name.endsWith("key", ignoreCase = true) ||
              file.name.endsWith("kdbx", ignoreCase = true) ||
              file.name.endsWith("pwd", ignoreCase = true)) {
            val target = configDir.resolve(file.name)
            try {
              logger.info("Copy \"$file\" -> \"$target\"")
              file.copyTo(target)
            }
            catch (ex: Exception) {
              logger.warn(ex)
            }
          }
        }
      }
    }

    if (isProductionMode) {

      // disable every plugin that is not supported in gateway
      val disabledPlugins = mutableListOf<String>()

      for (plugin in PluginManagerCore.getPlugins()) {
        if (plugin.pluginId.idString !in gatewaySupportedPluginIds) {
          disabledPlugins.add(plugin.pluginId.idString)
        }
      }

      // One plugin id per line; the file is overwritten, not appended to.
      configDir.resolve("disabled_plugins.txt").writeText(disabledPlugins.joinToString("\n"))
    }

    // Inherits the parent's product classpath but skips the entry named intellij.gateway.plugin,
    // because each branch below adds the Gateway classes from its own location.
    for (file in BootstrapClassLoaderUtil.getProductClassPath()) {
      if (file.name.equals("intellij.gateway.plugin", ignoreCase = true)) {
        continue
      }

      javaParameters.classPath.add(file.toFile())
    }

    val gatewayAppInfoPath = configDir.resolve("info.xml")
    val gatewayAppInfo = getGatewayAppInfo()
    gatewayAppInfoPath.writeText(gatewayAppInfo)

    // The child reads its application info from this file instead of its bundled one.
    javaParameters.vmParametersList.defineProperty("idea.application.info.value", gatewayAppInfoPath.path)
    if (isProductionMode) {
      val plugin = PluginManagerCore.getPlugin(PluginId.findId(gatewayPluginId)) ?: throw Exception("Can not start gateway: plugin $gatewayPluginId is not found.")

      // start from production build
      val gatewayStandaloneDirectory = plugin.pluginPath.resolve("lib").resolve("gateway-standalone")
      if (!gatewayStandaloneDirectory.exists()) {
        throw Exception("Can not start gateway: directory \"$gatewayStandaloneDirectory\" is not found in plugin $gatewayPluginId.")
      }

      val additionalClassPath = mutableListOf<String>()
      // Only regular files with a jar extension are used; each is added to the classpath and also
      // recorded in idea.additional.classpath, joined with the platform path separator.
      for (standaloneFile in gatewayStandaloneDirectory.listDirectoryEntries()) {
        if (standaloneFile.isFile() && standaloneFile.extension.equals("jar", ignoreCase = true)) {
          javaParameters.classPath.add(standaloneFile.toFile())
          additionalClassPath += standaloneFile.toString()
        }
      }

      javaParameters.vmParametersList.defineProperty("idea.additional.classpath", additionalClassPath.joinToString(File.pathSeparator))

      val vmOptionsPath = plugin.pluginPath.resolve("resources").resolve("gateway.vmoptions")
      if (!vmOptionsPath.exists()) {
        throw Exception("Can not start gateway: resource \"$vmOptionsPath\" is not found in plugin $gatewayPluginId.")
      }

      logger.info("Use vmOptions: $vmOptionsPath")
      addDefaultVmOptions(javaParameters, vmOptionsPath.readText())
    }
    else {
      // Running from sources: the intellij.gateway module output is expected next to the location
      // this class was loaded from.
      val root = PathManager.getJarForClass(GatewayStarter::class.java)!!.parent
      val modulePath = root.resolve("intellij.gateway")
      if (!modulePath.exists()) {
        throw Exception("Can not find \"intellij.gateway\" in \"$root\", try rebuild whole project and restart IDE.")
      }

      javaParameters.classPath.add(modulePath.toFile())

      val vmOptionsPath = GatewayStarter::class.java.getResource("/gateway.vmoptions")
                          ?: throw Exception("Can not find \"gateway.vmoptions\" in resources, try rebuild whole project and restart IDE.")

      logger.info("Use vmOptions from resources")
      addDefaultVmOptions(javaParameters, vmOptionsPath.readText())
    }

    javaParameters.apply {
      this.jdk = jdk
      setMainClass("com.intellij.idea.Main")
      // An argument file keeps the long inherited classpath off the OS command line.
      setShortenCommandLine(ShortenCommandLine.ARGS_FILE, null)
    }

    // These properties make the child identify as Gateway, record the parent's product prefix and
    // use the isolated directories created above.
    javaParameters.vmParametersList.defineProperty("idea.platform.prefix", "Gateway")
    javaParameters.vmParametersList.defineProperty("idea.parent.product", PlatformUtils.getPlatformPrefix())
    javaParameters.vmParametersList.defineProperty("idea.config.path", configDir.path)
    javaParameters.vmParametersList.defineProperty("idea.system.path", systemDir.path)
    javaParameters.vmParametersList.defineProperty("idea.log.path", logDir.path)

    val licensePropertyName = "eap.require.license"
    // Forwarded only when the parent has the property set to a non-empty value.
    System.getProperty(licensePropertyName)?.let {
      if (it.isNotEmpty()) {
        javaParameters.vmParametersList.defineProperty(licensePropertyName, it)
      }
    }

    javaParameters.programParametersList.add(url)

    logger.info("Start Gateway process, log directory: $logDir")

    val processHandler = javaParameters.createOSProcessHandler()
    // Each output chunk is trimmed and followed by a newline, so a chunk that ends mid-line is
    // still split there; output types other than stdout and stderr are dropped.
    processHandler.addProcessListener(object : ProcessAdapter() {
      override fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {
        val logFile = when {
          ProcessOutputType.isStdout(outputType) -> logDir.resolve("out.log")
          ProcessOutputType.isStderr(outputType) -> logDir.resolve("err.log")
          else -> null
        }

        logFile?.appendText(event.text.trim())
        logFile?.appendText("\n")
      }
    })
    // The listener is registered before output reading starts, so no early output is lost.
    processHandler.startNotify()

    // launch.log is written after the process starts, so it records the command line the handler
    // actually built.
    val launchLogFile = logDir.resolve("launch.log")
    launchLogFile.appendText(processHandler.commandLine)
    launchLogFile.appendText("\n")

    launchLogFile.appendText("\nClassPath:")
    for (path in javaParameters.classPath.pathList) {
      launchLogFile.appendText("\n$path")
    }
    launchLogFile.appendText("\n")
    launchLogFile.appendText("\nApplicationInfo:")
    launchLogFile.appendText("\n$gatewayAppInfo")
  }

  /**
   * Fills the placeholders in template.xml with the parent IDE's version data; for example, an EAP
   * build turns __EAP__ into "true", and a missing template aborts the launch.
   */
  private fun getGatewayAppInfo(): String {
    val appInfo = ApplicationInfoImpl.getShadowInstance()

    val resource = GatewayStarter::class.java.getResource("/template.xml")
                   ?: throw Exception("Can not start gateway: template.xml is not found in plugin $gatewayPluginId.")

    val template = resource.readText()
    return template
      .replace("__MAJOR__", appInfo.majorVersion)
      .replace("__MINOR__", appInfo.minorVersion)
      .replace("__EAP__", if (appInfo.isEAP) "true" else "false")
      .replace("__BUILD__", appInfo.build.asStringWithoutProductCode())
  }

  /**
   * Treats the text as one VM option per line; blank lines are skipped and all other lines are
   * added as they are, without trimming.
   */
  private fun addDefaultVmOptions(javaParameters: SimpleJavaParameters, options: String) {
    for (option in options.lines()) {
      if (option.isNotBlank()) {
        javaParameters.vmParametersList.add(option)
      }
    }
  }

  /**
   * Formats the current time in the default time zone.
   */
  private fun getCurrentTimeString(): String {
    return SimpleDateFormat("yyyyMMdd-HHmmss").format(Date())
  }

}
