/*
 * Finds a Toolbox installer, compares its build with the one already on the machine, and installs,
 * updates or launches Toolbox. findOrInstallToolboxSafe marks the shared ToolboxStatusService as
 * Installing and calls installOrUpdate. installOrUpdate takes the installer from
 * discoverToolboxInstaller and the installed build from getInstalledBuild, and runs installToolbox
 * only when nothing is installed or the installed build is lower. installToolbox first tries to
 * stop running Toolbox processes, then runs the Windows installer headless or mounts the macOS
 * disk image and copies the app bundle. Failures surface as require/check exceptions, which the
 * safe wrappers catch and log before the status is refreshed.
 */
package com.jetbrains.gateway.actions

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.process.OSProcessUtil
import com.intellij.execution.process.ProcessInfo
import com.intellij.execution.util.ExecUtil
import com.intellij.ide.plugins.PluginManager
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.util.BuildNumber
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.io.toNioPathOrNull
import com.intellij.platform.commercial.dependencies.StationDependenciesDownloader
import com.intellij.util.SystemProperties
import com.intellij.util.system.OS
import com.jetbrains.gateway.welcomeScreen.toolbox.ToolboxStatus
import com.jetbrains.gateway.welcomeScreen.toolbox.ToolboxStatusService
import com.sun.jna.platform.win32.KnownFolders
import com.sun.jna.platform.win32.Shell32Util
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import kotlin.io.path.absolutePathString
import kotlin.io.path.isDirectory
import kotlin.io.path.isRegularFile
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.readText
import kotlin.jvm.optionals.getOrNull
import org.jetbrains.intellij.build.dependencies.BuildDependenciesCommunityRoot
import org.jetbrains.intellij.build.dependencies.JdkDownloader

/**
 * Operations with JetBrains Toolbox installation on the local machine.
 */
object ToolboxDiscovery {
  /**
   * Returns a file to the toolbox installer and its version.
   * A distribution bundled with the station plugin is used when present;
   * otherwise it is downloaded, but only if [allowDownload] is true.
   */
  suspend fun discoverToolboxInstaller(allowDownload: Boolean): Pair<Path, BuildNumber>? {
    val station = PluginId.findId("com.jetbrains.station")
    // A failed require throws IllegalArgumentException, which findOrInstallToolboxSafe logs as
    // "requirement not met".
    require(station != null)
    val plugin = PluginManager.getInstance().findEnabledPlugin(station)
    require(plugin != null)
    val pluginPath = plugin.pluginPath
    require(pluginPath != null)
    val distPath = pluginPath.resolve("toolbox")
    if (distPath.isDirectory()) {
      // bundled distribution: the installer and its build.txt
      val entries = distPath.listDirectoryEntries()
      // The directory must hold exactly two entries, the installer and build.txt. Any extra file
      // fails here, so single() below can pick the one entry that is not build.txt.
      require(entries.size == 2)
      val versionPath = distPath.resolve("build.txt")
      val versionText = versionPath.readText()
      val toolboxDist = entries.filterNot { it.fileName.toString() == "build.txt" }.single()
      // BuildNumber.fromString yields null for unparsable text. checkNotNull turns that into
      // IllegalStateException, which findOrInstallToolboxSafe logs as an internal error.
      return toolboxDist to checkNotNull(BuildNumber.fromString(versionText)) { "Invalid version: $versionText" }
    } else {
      if (!allowDownload) {
        Logger.getInstance(this::class.java).warn("Toolbox discovery is not allowed to download its distribution")
        // A null result makes installOrUpdate log and skip the install entirely.
        return null
      }
      // If that IDE can download Toolbox, do it
      // downloading is only possible when running from sources or on the dev server
      require(PluginManagerCore.isRunningFromSources() || AppMode.isDevServer())
      val communityRoot = BuildDependenciesCommunityRoot(Path.of(PathManager.getCommunityHomePath()))
      val (platform, arch) = JdkDownloader.OS.current to JdkDownloader.Arch.current
      val toolboxPath = StationDependenciesDownloader.downloadToolbox(communityRoot, platform, arch)
      val version = StationDependenciesDownloader.getToolboxBuildNumber(communityRoot)
      // The downloaded result's source path is returned together with the build number read
      // separately from the same community root.
      return toolboxPath.source to checkNotNull(BuildNumber.fromString(version)) { "Invalid version: $version" }
    }
  }

  /**
   * Does nothing when createLaunchToolboxCommand returns null. The installation attempt is
   * recorded in ToolboxStatusService only when the command exits with 0 and writes nothing to
   * stderr.
   */
  internal fun openToolboxSafe() {
    val command = createLaunchToolboxCommand()
    if (command != null) {
      Logger.getInstance(this::class.java).warn("Launching toolbox command: ${command.commandLineString}")
      val output = ExecUtil.execAndGetOutput(command)
      if (output.exitCode == 0 && output.stderr.isEmpty()) {
        ToolboxStatusService.getInstance().rememberAboutInstallationAttempt()
      }
      Logger.getInstance(this::class.java).warn("Output of the toolbox command: exit code ${output.exitCode}, stderr: ${output.stderr}")
    }
  }

  /**
   * Sets the status to Installing before any work. The finally block recomputes the status on
   * every exit path, including exceptions not caught here, so Installing does not persist after
   * the call.
   */
  internal suspend fun findOrInstallToolboxSafe() {
    try {
      ToolboxStatusService.getInstance().toolboxStatus.value = ToolboxStatus.Installing
      installOrUpdate()
    }
    catch (e: IllegalStateException) {
      // a situation that is clearly internal error
      Logger.getInstance(this::class.java).warn("Toolbox installation failed with internal error", e)
    }
    catch (e: IOException) {
      Logger.getInstance(this::class.java).warn("Toolbox installation failed, IO", e)
    }
    catch (e: IllegalArgumentException) {
      Logger.getInstance(this::class.java).warn("Toolbox installation failed, requirement not met", e)
    }
    finally {
      ToolboxStatusService.getInstance().updateToolboxStatusSafe()
    }
  }

  internal suspend fun installOrUpdate() {
    val distAndVersion = discoverToolboxInstaller(allowDownload = true)
    if (distAndVersion == null) {
      Logger.getInstance(this::class.java).warn("Toolbox distribution not found, will not install/update")
      return
    }
    val (dist, distVersion) = distAndVersion
    // A null result means the Toolbox bin directory does not exist for this OS.
    val installedBuild = getInstalledBuild()
    if (installedBuild == null) {
      Logger.getInstance(this::class.java).info("No Toolbox installation found, will install v$distVersion from $dist")
      installToolbox(dist)
      Logger.getInstance(this::class.java).info("Toolbox installation completed")
    } else if (installedBuild < distVersion) {
      Logger.getInstance(this::class.java).info("Found toolbox v$installedBuild, will update to v$distVersion from $dist")
      installToolbox(dist)
      Logger.getInstance(this::class.java).info("Toolbox update completed")
    } else {
      Logger.getInstance(this::class.java).info("Toolbox v$installedBuild is already installed")
    }
  }

  fun installToolbox(dist: Path) {
    // When the running processes cannot all be stopped, the method returns without installing and
    // without throwing.
    if (!killAllToolboxProcesses()) return
    thisLogger().info("Installing Toolbox from $dist")
    when (OS.CURRENT) {
      OS.Windows -> {
        val gcl = GeneralCommandLine(dist.toString(), "/headless")
        val installerProcess = gcl.toProcessBuilder().start()
        // waitFor returns after at most 60 seconds without killing the process. If it is still
        // running, the require below throws and the installer keeps running.
        installerProcess.waitFor(60, TimeUnit.SECONDS)
        require(!installerProcess.isAlive)

        require(installerProcess.exitValue() == 0) {
          "Failed to install $dist: ${installerProcess.errorStream.bufferedReader().readText()}"
        }
        thisLogger().info("${gcl.preparedCommandLine} returner 0 in time")
      }
      OS.macOS -> {
        // A fresh temporary directory serves as the mount point, so the image does not clash with
        // other mounts.
        val mountPoint = Files.createTempDirectory("mount-")
        // Ensure we clean up any mounts, even in case of failures
        try {
          thisLogger().info("Mounting $dist as $mountPoint")
          val gcl = GeneralCommandLine("hdiutil", "attach", "-readonly", "-noautoopen", "-noautofsck", "-nobrowse", "-mountpoint", mountPoint.absolutePathString(), dist.absolutePathString())
          val process = gcl.toProcessBuilder().start()
          process.waitFor(60, TimeUnit.SECONDS)
          require(!process.isAlive)
          require(process.exitValue() == 0) {
            "Failed to mount $dist: ${process.errorStream.bufferedReader().readText()}"
          }
          thisLogger().info("Mounted $dist as $mountPoint")

          val systemToolboxPath = Path.of("/Applications/JetBrains Toolbox.app")
          thisLogger().info("Deleting $systemToolboxPath")
          // The existing bundle is removed before the copy, so the copied bundle replaces it
          // rather than merging with it.
          FileUtil.deleteRecursively(systemToolboxPath)

          val mountedToolboxPath = mountPoint.resolve("JetBrains Toolbox.app")
          thisLogger().info("Copying $mountedToolboxPath to $systemToolboxPath")
          FileUtil.copyDir(mountedToolboxPath.toFile(), systemToolboxPath.toFile())
        }
        finally {
          thisLogger().info("Un-mounting $dist")
          // -force detaches even if files on the image are still open. An exception thrown from
          // this finally block replaces any exception from the mount or copy steps.
          val gcl = GeneralCommandLine("hdiutil", "detach", "-force", mountPoint.absolutePathString())
          val process = gcl.toProcessBuilder().start()
          process.waitFor(60, TimeUnit.SECONDS)
          require(!process.isAlive)
          require(process.exitValue() == 0) {
            "Failed to un-mount $dist: ${process.errorStream.bufferedReader().readText()}"
          }
          thisLogger().info("Un-mounted $dist")
        }
      }
      else -> error("Not supported: ${OS.CURRENT}")
    }
  }

  fun listRunningToolboxProcesses(): List<ProcessInfo> {
    val processes = OSProcessUtil.getProcessList()
    // Processes are matched only by the suffix of their executable display name.
    return processes.filter { processInfo -> processInfo.executableDisplayName.endsWith("jetbrains-toolbox") }
  }

  private fun killAllToolboxProcesses() : Boolean {
    try {
      for (process in listRunningToolboxProcesses()) {
        // ProcessHandle.of gives an empty Optional when the pid no longer maps to a live process.
        // That aborts the whole loop with false rather than skipping the entry.
        val handle = ProcessHandle.of(process.pid).getOrNull()
        if (handle == null) {
          Logger.getInstance(this::class.java).warn("Failed to get handle for $process, can't check if it's alive")
          return false
        }
        Logger.getInstance(this::class.java).info("Terminating process $process")
        try {
          // If graceful termination throws UnsupportedOperationException, the process is
          // force-killed instead.
          OSProcessUtil.terminateProcessGracefully(process.pid)
          Logger.getInstance(this::class.java).info("Process $process was gracefully terminated")
        } catch (e: UnsupportedOperationException) {
          Logger.getInstance(this::class.java).info("Failed to gracefully terminate process $process, killing it")
          OSProcessUtil.killProcess(process.pid)
        }
        // Liveness is checked immediately after termination. A process that is still shutting down
        // fails the require, and the outer catch turns that into a false result.
        require(!handle.isAlive) { "Failed to kill process $process" }
        Logger.getInstance(this::class.java).info("Process $process was terminated")
      }
    } catch (e: Throwable) {
      Logger.getInstance(this::class.java).warn("Failed to kill all toolbox processes", e)
      return false
    }
    return true
  }

  internal fun getInstalledBuild(): BuildNumber? {
    val binDir = discoverToolboxBinaryDir()

    if (binDir.isDirectory()) {
      thisLogger().info("Toolbox installation detected at $binDir")
      // This parsed constant is the newest build that ships without build.txt. It is returned as
      // the assumed version for such installations.
      val lastVersionWithNoBuildNumber = BuildNumber.fromString("2.6.0.34345")!!
      val buildTxt = binDir.resolve("build.txt")
      if (!buildTxt.isRegularFile()) {
        // "build.txt" only exists in builds after lastVersionWithNoBuildNumber, log it and return
        thisLogger().info("$buildTxt file not found, assuming $lastVersionWithNoBuildNumber or earlier")
        return lastVersionWithNoBuildNumber
      }
      val buildTxtContents = buildTxt.readText()
      val buildNumber = checkNotNull(BuildNumber.fromString(buildTxtContents)) { "Invalid build number: $buildTxtContents" }
      // A build.txt whose number is not above the constant is rejected with
      // IllegalArgumentException.
      require(buildNumber > lastVersionWithNoBuildNumber) {
        "$buildTxt contains $buildNumber, but it can only be present after $lastVersionWithNoBuildNumber"
      }
      return buildNumber
    } else {
      thisLogger().info("$binDir directory not found, assuming no Toolbox installation")
      return null
    }
  }

  internal fun discoverToolboxBinaryDir(): Path {
    return when (OS.CURRENT) {
      OS.Windows -> {
        val localAppDataStr = Shell32Util.getKnownFolderPath(KnownFolders.FOLDERID_LocalAppData)
        // Falls back to the user's home\AppData\Local when the known-folder lookup gives no usable
        // path.
        val localAppData = localAppDataStr.toNioPathOrNull() ?: SystemProperties.getUserHome().toNioPathOrNull()!!.resolve("AppData").resolve("Local")
        localAppData.resolve("JetBrains").resolve("Toolbox").resolve("bin")
      }
      // On macOS, the bundle's Contents folder is the directory probed for build.txt.
      OS.macOS -> Path.of("/Applications/JetBrains Toolbox.app/Contents")
      OS.Linux -> TODO("Sam Taylor, please implement me")
      else -> error("Not supported: ${OS.CURRENT}")
    }
  }

  /**
   * Returns null when no executable path is found or the OS is unsupported. On macOS the bundle is
   * launched through the open command.
   */
  private fun createLaunchToolboxCommand(): GeneralCommandLine? {
    val toolboxExePath = discoverToolboxExecutablePath() ?: return null
    return when (OS.CURRENT) {
      OS.Windows -> TODO("Sam Taylor, please implement me")
      OS.macOS -> GeneralCommandLine("open", toolboxExePath.absolutePathString())
      OS.Linux -> TODO("Sam Taylor, please implement me")
      else -> {
        thisLogger().warn("Toolbox is not possible to launch on ${OS.CURRENT}")
        null
      }
    }
  }

  /**
   * On macOS the fixed bundle path is returned without checking that it exists.
   */
  private fun discoverToolboxExecutablePath(): Path? {
    return when (OS.CURRENT) {
      OS.Windows -> TODO("Sam Taylor, please implement me")
      OS.macOS -> Path.of("/Applications/JetBrains Toolbox.app")
      OS.Linux -> TODO("Sam Taylor, please implement me")
      else -> {
        thisLogger().warn("Toolbox executable is not available on ${OS.CURRENT}")
        null
      }
    }
  }
}
