/*
 * Keeps a local JetBrains Toolbox in step with the installer bundled in the station plugin, and
 * launches it. In production the installer and its build.txt come from the plugin's toolbox
 * directory; when running from sources or a dev server they are downloaded.
 * findOrInstallToolboxSafe is the guarded entry point: it sets ToolboxStatusService to Installing,
 * runs installOrUpdate on the IO dispatcher and always refreshes the status at the end.
 * installOrUpdate compares the bundled build with the installed one, and installToolbox stops
 * running Toolbox processes before running the Windows or macOS installer. Failures are raised
 * with require/error or as IOException and caught by the entry point.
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
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.util.BuildNumber
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.io.toNioPathOrNull
import com.intellij.platform.commercial.dependencies.StationDependenciesDownloader
import com.intellij.util.SystemProperties
import com.intellij.station.core.toolbox.ToolboxDiscoveryKillAllToolboxProcessesClosure3
import com.intellij.util.system.OS
import com.jetbrains.gateway.welcomeScreen.toolbox.LOG
import com.jetbrains.gateway.welcomeScreen.toolbox.ToolboxStatus
import com.jetbrains.gateway.welcomeScreen.toolbox.ToolboxStatusService
import com.sun.jna.platform.win32.KnownFolders
import com.sun.jna.platform.win32.Shell32Util
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import kotlin.io.deleteRecursively
import kotlin.io.path.absolutePathString
import kotlin.io.path.isDirectory
import kotlin.io.path.isRegularFile
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.readText
import kotlin.jvm.optionals.getOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.jetbrains.intellij.build.dependencies.BuildDependenciesCommunityRoot
import org.jetbrains.intellij.build.dependencies.JdkDownloader

/**
 * Holds no state of its own; the shared install status lives in ToolboxStatusService.
 */
object ToolboxDiscovery {

    /**
     * Returns the build of the bundled installer, read from build.txt next to it. Without a
     * bundled directory the build comes from StationDependenciesDownloader, which is allowed only
     * from sources or a dev server.
     */
    fun discoverFreshToolboxInstallerNumber(): BuildNumber {
        val toolboxInstallPath = discoverToolboxInstallerPath()

        if (toolboxInstallPath.isDirectory()) {
            // Production
            val files = toolboxInstallPath.listDirectoryEntries()
            // The directory must hold exactly build.txt and the installer. Any other count throws
            // IllegalArgumentException, which findOrInstallToolboxSafe catches.
            require(files.size == 2)

            val buildFile = toolboxInstallPath.resolve("build.txt")
            // The whole file text is parsed. An unparsable value makes fromString return null, and
            // error() then throws IllegalStateException.
            val version = buildFile.readText()
            return BuildNumber.fromString(version)
                   ?: error("Invalid version: $version")
        }

        // Outside sources or dev-server mode, a missing bundled directory is an
        // IllegalArgumentException, not a download.
        require(PluginManagerCore.isRunningFromSources() || AppMode.isDevServer())
        val communityRoot = BuildDependenciesCommunityRoot(Path.of(PathManager.getCommunityHomePath()))
        val toolboxVersion = StationDependenciesDownloader.getToolboxBuildNumber(communityRoot)
        return BuildNumber.fromString(toolboxVersion)
               ?: error("Invalid version: $toolboxVersion")
    }

    /**
     * Each missing step (plugin id, enabled plugin, plugin path) fails with
     * IllegalArgumentException. The returned "toolbox" path may not exist, and callers check
     * isDirectory themselves.
     */
    private fun discoverToolboxInstallerPath(): Path {
        // We need Plugin ID for the station plugin
        val stationPluginId = PluginId.findId("com.jetbrains.station")
        require(stationPluginId != null)
        val toolboxPlugin = PluginManager.getInstance().findEnabledPlugin(stationPluginId)
        require(toolboxPlugin != null)
        val pluginInstallationPath = toolboxPlugin.pluginPath
        require(pluginInstallationPath != null)
        val toolboxInstallPath = pluginInstallationPath.resolve("toolbox")
        return toolboxInstallPath
    }

    /**
     * Returns null only when nothing is bundled and allowDownload is false. That check comes
     * before the dev-mode require, so production callers that pass false get null instead of an
     * exception.
     */
    suspend fun findOrDownloadFreshToolboxInstaller(allowDownload: Boolean): Path? {
        val toolboxInstallPath = discoverToolboxInstallerPath()

        if (toolboxInstallPath.isDirectory()) {
            // Production
            val files = toolboxInstallPath.listDirectoryEntries()
            require(files.size == 2)

            // Picks the one entry not named build.txt. If neither entry is build.txt, the filter
            // leaves two entries and single() throws.
            return files.filter { it.fileName.toString() != "build.txt" }.single()
        }

        if (!allowDownload) {
            LOG.debug("Toolbox discovery is not allowed to download its distribution")
            return null
        }

        require(PluginManagerCore.isRunningFromSources() || AppMode.isDevServer())
        val communityRoot = BuildDependenciesCommunityRoot(Path.of(PathManager.getCommunityHomePath()))
        // Downloads the distribution for the running OS and CPU architecture and returns the local
        // path from the result's source.
        return StationDependenciesDownloader.downloadToolbox(
            communityRoot,
            JdkDownloader.OS.current,
            JdkDownloader.Arch.current
        ).source
    }

    /**
     * Runs the launch command synchronously, blocking until it exits. The installation attempt is
     * remembered only for exit code 0 with empty stderr. Output is logged either way, and an
     * unsupported OS yields no command and does nothing.
     */
    internal fun openToolboxSafe() {
        createLaunchToolboxCommand()?.let { cmd ->
            LOG.warn("Launching toolbox command: ${cmd.commandLineString}")
            val output = ExecUtil.execAndGetOutput(cmd)
            if (output.exitCode == 0 && output.stderr.isEmpty()) {
                ToolboxStatusService.getInstance().rememberAboutInstallationAttempt()
            }
            LOG.warn("Output of the toolbox command: exit code ${output.exitCode}, stderr: ${output.stderr}")
        }
    }

    internal suspend fun findOrInstallToolboxSafe() {
        // The Installing status acts as a guard: a call made while an install is running returns
        // without doing anything.
        if (ToolboxStatusService.getInstance().toolboxStatus.value == ToolboxStatus.Installing) {
            LOG.debug("Toolbox is already being installed. Skipping another attempt")
            return
        }
        ToolboxStatusService.getInstance().toolboxStatus.value = ToolboxStatus.Installing
        try {
            // Moved to Dispatchers.IO because the work blocks on file access and on waitFor of
            // child processes.
            withContext(Dispatchers.IO) {
                installOrUpdate()
            }
        }
        catch (e: IllegalStateException) {
            LOG.debug("Toolbox installation failed with internal error", e)
        }
        catch (e: IllegalArgumentException) {
            LOG.debug("Toolbox installation failed with internal error", e)
        }
        catch (e: IOException) {
            LOG.debug("Toolbox installation failed, IO", e)
        }
        finally {
            // Runs on success and on every failure, including exceptions not caught above, so the
            // status does not stay Installing.
            ToolboxStatusService.getInstance().updateToolboxStatusSafe()
        }
    }

    /**
     * The installer is looked up first (it may be downloaded), then both builds are read, and only
     * then is a null installer checked. Reading the installed build throws on Linux even before
     * that check.
     */
    internal suspend fun installOrUpdate() {
        val toolboxInstaller = findOrDownloadFreshToolboxInstaller(allowDownload = true)
        val freshToolboxVersion = discoverFreshToolboxInstallerNumber()

        val installedToolboxVersion = getInstalledBuild()

        if (toolboxInstaller == null) {
            LOG.debug("Toolbox installer distribution was not found. Abort process")
            return
        }

        if (installedToolboxVersion == null) {
            LOG.debug("No Toolbox installation found, will install v$freshToolboxVersion from $toolboxInstaller")
            installToolbox(toolboxInstaller)
            LOG.debug("Toolbox installation completed")
        }
        else {
            // BuildNumber ordering decides. For example, an installed 2.6.0.34345 with a bundled
            // build greater than it triggers reinstall, while an equal or newer installed build is
            // left alone.
            if(installedToolboxVersion < freshToolboxVersion) {
                LOG.debug("Found toolbox v$installedToolboxVersion, will update to v$freshToolboxVersion from $toolboxInstaller")
                installToolbox(toolboxInstaller)
                LOG.debug("Toolbox update completed")
            }
            else {
                LOG.debug("Toolbox v$installedToolboxVersion is already installed")
            }
        }
    }

    /**
     * Returns without installing and without throwing if the running Toolbox processes cannot all
     * be stopped.
     */
    suspend fun installToolbox(dist: Path) {
        if (!killAllToolboxProcesses()) {
            return
        }
        LOG.debug("Installing Toolbox from $dist")
        when(OS.CURRENT) {
            OS.Windows -> {
                // Runs the installer with /headless and waits up to 60 seconds. A process still
                // alive after that, or a non-zero exit, throws IllegalArgumentException, with
                // stderr in the message for the exit case.
                val cmd = GeneralCommandLine(dist.toString(), "/headless")
                val process = cmd.toProcessBuilder().start()
                process.waitFor(60, TimeUnit.SECONDS)
                require(!process.isAlive)

                require(process.exitValue() == 0) { "Failed to install $dist: ${process.errorStream.bufferedReader(Charsets.UTF_8).readText()}" }

                LOG.debug("${cmd.preparedCommandLine} returner 0 in time")
            }
            OS.macOS -> {
                // A fresh temp directory is the mount point, so the image is always attached at a
                // known path.
                val mountPoint = Files.createTempDirectory("mount-")
                try {
                    // mount, then copy Toolbox.app from the mountPoint into /Applications, then un-mount
                    LOG.debug("Mounting $dist as $mountPoint")
                    // The flags attach the image read-only, without opening a Finder window,
                    // without a filesystem check and hidden from the Finder sidebar.
                    val cmd = GeneralCommandLine(
                        "hdiutil",
                        "attach",
                        "-readonly",
                        "-noautoopen",
                        "-noautofsck",
                        "-nobrowse",
                        "-mountpoint",
                        mountPoint.absolutePathString(),
                        dist.absolutePathString(),
                    )
                    val process = cmd.toProcessBuilder().start()
                    process.waitFor(60, TimeUnit.SECONDS)
                    require(!process.isAlive)
                    require(process.exitValue() == 0) {
                        "Failed to mount $dist: ${process.errorStream.bufferedReader().readText()}"
                    }
                    LOG.debug("Mounted $dist as $mountPoint")

                    // The copy always targets this fixed path, even when Spotlight found Toolbox
                    // elsewhere.
                    val destination = Path.of("/Applications/JetBrains Toolbox.app")
                    val mountedAppPath = mountPoint.resolve("JetBrains Toolbox.app")

                    LOG.debug("Copying $mountedAppPath to $destination")
                    copyPreservingSymlinks(mountedAppPath, destination)
                }
                finally {
                    LOG.debug("Un-mounting $dist")
                    // Detach runs even if attach or copy failed. A failure here throws and
                    // replaces any exception from the try block.
                    val cmd = GeneralCommandLine("hdiutil", "detach", "-force", mountPoint.absolutePathString())
                    val process = cmd.toProcessBuilder().start()
                    process.waitFor(60, TimeUnit.SECONDS)
                    require(!process.isAlive)
                    require(process.exitValue() == 0) { "Failed to un-mount $dist: ${process.errorStream.bufferedReader().readText()}" }
                    LOG.debug("Un-mounted $dist")
                }
            }
            else -> error("Not supported: ${OS.CURRENT}")
        }
    }

    /**
     * Replaces the destination wholesale: it deletes any existing tree, recreates an empty
     * directory, then walks the source with the closure visitor, which receives both roots.
     */
    private fun copyPreservingSymlinks(source: Path, destination: Path) {
        LOG.debug("Deleting $destination")
        FileUtil.deleteRecursively(destination)
        destination.toFile().deleteRecursively()

        destination.let {
            if (!Files.exists(it)) {
                Files.createDirectories(it)
            }
        }

        Files.walkFileTree(
            source,
            ToolboxDiscoveryCopyPreservingSymlinksClosure(source, destination),
        )
    }

    fun listRunningToolboxProcesses(): List<ProcessInfo> {
        // Matches on the suffix of the executable display name only, so any process whose name
        // ends with jetbrains-toolbox is included.
        return OSProcessUtil.getProcessList().filter {
            it.executableDisplayName.endsWith("jetbrains-toolbox")
        }
    }

    /**
     * Returns true when no process matches, or when every match has been stopped in turn. It
     * returns false at the first failure, leaving later processes running.
     */
    private suspend fun killAllToolboxProcesses(): Boolean {
        val existingProcesses = try {
            listRunningToolboxProcesses()
        }
        catch (e: Throwable) {
            LOG.warn("Failed to kill all toolbox processes", e)
            return false
        }

        existingProcesses.forEach { pi ->
            try {
                // The handle is taken before termination so liveness can still be checked
                // afterwards. A process that is already gone gives no handle and aborts the whole
                // kill.
                val handle = ProcessHandle.of(pi.pid.toLong()).getOrNull()
                if (handle == null) {
                    LOG.debug("Failed to get handle for $pi, can't check if it's alive")
                    return false
                }
                LOG.debug("Terminating process $pi")
                try {
                    // Graceful termination comes first. Only UnsupportedOperationException falls
                    // back to a hard kill, and other exceptions fall through to the outer catch.
                    OSProcessUtil.terminateProcessGracefully(pi.pid)
                    LOG.debug("Process $pi was gracefully terminated")
                }
                catch (e: UnsupportedOperationException) {
                    LOG.debug("Failed to gracefully terminate process $pi, killing it")
                    OSProcessUtil.killProcess(pi.pid)
                }
                // Waits at most 5000 ms. On expiry withTimeout throws
                // TimeoutCancellationException, which the Throwable catch turns into false.
                withTimeout(5000, ToolboxDiscoveryKillAllToolboxProcessesClosure3(handle))
                require(!handle.isAlive) { "Failed to kill process $pi" }
                LOG.debug("Process $pi was terminated")
            } catch (e: Throwable) {
                LOG.warn("Failed to kill all toolbox processes", e)
                return false
            }
        }

        return true
    }

    /**
     * Returns null when the Toolbox bin directory is absent. If the directory exists without
     * build.txt, the build is assumed to be 2.6.0.34345. A build.txt must hold a build strictly
     * greater than that, so a file reading exactly 2.6.0.34345 throws.
     */
    internal fun getInstalledBuild(): BuildNumber? {
        //TODO: TBX-14069
        require(OS.CURRENT != OS.Linux) { "No able do determine the installed version yet, see TBX-14069" }
        val binDir = discoverToolboxBinaryDir()
        return if (binDir.isDirectory()) {
            LOG.debug("Toolbox installation detected at $binDir")
            val noBuildFileVersion = BuildNumber.fromString("2.6.0.34345")!!
            val buildFile = binDir.resolve("build.txt")
            if (!buildFile.isRegularFile()) {
                LOG.debug("$buildFile file not found, assuming $noBuildFileVersion or earlier")
                noBuildFileVersion
            }
            else {
                val version = buildFile.readText()
                BuildNumber.fromString(version)?.also {
                    require(it > noBuildFileVersion) {
                        "$buildFile contains $it, but it can only be present after $noBuildFileVersion"
                    }
                } ?: error("Invalid build number: $version")
            }
        }
        else {
            LOG.debug("$binDir directory not found, assuming no Toolbox installation")
            null
        }
    }

    private fun discoverToolboxBinaryDir(): Path {
        // The !! throws NullPointerException when the user home cannot be turned into a path.
        val userHomePath = SystemProperties.getUserHome().toNioPathOrNull()!!

        return when (OS.CURRENT) {
            OS.Windows -> { // Windows: %LOCALAPPDATA%\JetBrains\Toolbox\bin
                // Asks Windows for the LocalAppData known folder through JNA. It falls back to
                // home\AppData\Local only when the result cannot be turned into a path.
                val localAppDataDir = Shell32Util.getKnownFolderPath(KnownFolders.FOLDERID_LocalAppData).toNioPathOrNull()
                  ?: userHomePath.resolve("AppData").resolve("Local")
                localAppDataDir.resolve("JetBrains").resolve("Toolbox").resolve("bin")
            }
            OS.Linux -> { // GNU/Linux: ~/.local/share/JetBrains/Toolbox/bin
                userHomePath.resolve(Path.of(".local/share/JetBrains/Toolbox/bin"))
            }
            OS.macOS -> { // macOS: /Applications/JetBrains Toolbox.app/Contents
                // On macOS the build.txt lookup happens inside the app bundle's Contents folder.
                discoverToolboxAppOnMacOS().resolve("Contents")
            }
            else -> error("Not supported: ${OS.CURRENT}")
        }
    }

    /**
     * Returns null only on an unsupported OS. The path is not checked for existence, and the
     * Windows path lacks .exe, which createLaunchToolboxCommand appends.
     */
    private fun discoverToolboxExecutablePath(): Path? {
        return when (OS.CURRENT) {
            OS.Windows -> { // Windows: %LOCALAPPDATA%\JetBrains\Toolbox\bin\jetbrains-toolbox
                discoverToolboxBinaryDir().resolve("jetbrains-toolbox")
            }
            OS.Linux -> { // GNU/Linux: ~/.local/share/JetBrains/Toolbox/bin/jetbrains-toolbox
                discoverToolboxBinaryDir().resolve("jetbrains-toolbox")
            }
            OS.macOS -> { // macOS: /Applications/JetBrains Toolbox.app
                discoverToolboxAppOnMacOS()
            }
            else -> {
                LOG.debug("Toolbox executable is not available on ${OS.CURRENT}")
                null
            }
        }
    }

    /**
     * @return the Toolbox app found by Spotlight, or /Applications/JetBrains Toolbox.app (existing or not) otherwise
     */
    private fun discoverToolboxAppOnMacOS(): Path {
        // Falls back to the fixed path when mdfind prints nothing, prints an empty first line, or
        // the line cannot become a path. Only the first result is used, and the exit code is not
        // checked.
        val fallbackPath = Path.of("/Applications/JetBrains Toolbox.app")
        try {
            val searchForInstallationDirectoryCommand = GeneralCommandLine("mdfind", "kMDItemCFBundleIdentifier=\"com.jetbrains.toolbox\"")
            val result = ExecUtil.execAndGetOutput(searchForInstallationDirectoryCommand)
            val line = result.stdoutLines.firstOrNull()
            LOG.debug("Toolbox installation directory: $line")
            return line?.takeIf { it.isNotEmpty() }?.toNioPathOrNull() ?: fallbackPath
        }
        catch (exception: IOException) {
            // An IOException from running mdfind leads to the fallback path instead of failing the
            // caller.
            LOG.warn("Failed to discover Toolbox app on macOS. Falling back to the default path", exception)
            return fallbackPath
        }
    }

    /**
     * Builds the launch command per OS: Windows runs the .exe directly, macOS passes the bundle to
     * open, Linux runs the binary. Null from path discovery or an unsupported OS yields null.
     */
    private fun createLaunchToolboxCommand(): GeneralCommandLine? {
        val path = discoverToolboxExecutablePath() ?: return null
        val absolutePath = path.absolutePathString()
        return when (OS.CURRENT) {
            OS.Windows -> {
                GeneralCommandLine("$absolutePath.exe")
            }
            OS.macOS -> {
                GeneralCommandLine("open", absolutePath)
            }
            OS.Linux -> {
                GeneralCommandLine(absolutePath)
            }
            else -> {
                LOG.debug("Toolbox is not possible to launch on ${OS.CURRENT}")
                null
            }
        }
    }
}
