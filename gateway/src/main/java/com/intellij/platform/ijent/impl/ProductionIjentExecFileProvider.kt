/*
 * Finds the IJent executable for a target platform and handles the user dialogs around it.
 * getHostingPlugin parses each key of IjentDownloader.binaryFilePluginResources to choose the
 * plugin that ships the binary for the local OS and architecture. getBinaryFromPluginRoot then
 * resolves the executable inside that plugin's directory. When the IDE runs from sources or a dev
 * build, tryGetIjentBinariesFromStaticDirectory looks for locally built binaries under the
 * repository root; theOnlyLocalBinary or reportAboutProblemsWhenRunningFromSources then handles
 * that result. askAboutPlugin shows a yes/no dialog whose "do not ask" choice is stored through a
 * mutable property.
 */
package com.intellij.platform.ijent.impl

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.ui.DoNotAskOption
import com.intellij.openapi.ui.MessageDialogBuilder
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.util.SystemInfoRt
import com.intellij.platform.commercial.dependencies.IjentDownloader
import com.intellij.platform.eel.EelPlatform
import com.intellij.platform.eel.getOsName
import com.intellij.platform.eel.isArm64
import com.intellij.platform.eel.isLinux
import com.intellij.platform.eel.isMac
import com.intellij.platform.eel.isWindows
import com.intellij.platform.eel.isX86_64
import com.intellij.platform.eel.provider.utils.toEelArch
import com.intellij.platform.ide.productMode.IdeProductMode
import com.intellij.platform.ijent.IjentBundle
import com.intellij.platform.ijent.getExecutableName
import com.intellij.util.system.CpuArch
import kotlin.io.path.exists
import kotlin.io.path.isRegularFile
import kotlin.reflect.KMutableProperty0
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.VisibleForTesting
import java.nio.file.Path

// Walks up from the IDE home directory and takes the first directory that contains ".git".
private val gitRoot: Path? by lazy {
  // The IDE home directory is itself the first candidate. Being lazy, the search runs once per
  // process and its result, including null, is cached.
  generateSequence(Path.of(PathManager.getHomePath()), ProductionIjentExecFileProviderGitRootClosure2x1)
    .find { it.resolve(".git").exists() }
}

private val LOG: Logger = logger<ProductionIjentExecFileProvider>()

/**
 * Parses the key produced by [IjentDownloader.binaryFilePluginResources].
 */
private fun parsePluginKey(pluginKey: String): Pair<PluginId, EelPlatform>? {
  // Destructuring expects at least three hyphen-separated parts: fewer throw
  // IndexOutOfBoundsException, and any parts after the third are ignored.
  val (pluginId, os, arch) = pluginKey.split('-')
  val parsedArch = CpuArch.fromString(arch).toEelArch()
  // An unknown OS yields null rather than an exception; getHostingPlugin turns that null into an
  // error naming the key.
  val parsedPlatform = when (os) {
    "mac" -> EelPlatform.Darwin(parsedArch)
    "linux" -> EelPlatform.Linux(parsedArch)
    "windows" -> EelPlatform.Windows(parsedArch)
    else -> return null
  }
  return PluginId.getId(pluginId) to parsedPlatform
}

/**
 * Returns the id of the plugin that hosts the binary of IJent for the target platform.
 *
 * @param localDistribution The platform where this IDE is running.
 */
fun EelPlatform.getHostingPlugin(localDistribution: EelPlatform): PluginId {
  // The first entry whose OS name, architecture and executable list all match wins, so entry order
  // decides between duplicates.
  for ((pluginKey, executables) in IjentDownloader.binaryFilePluginResources) {
    val (hostingPluginId, targetPlatform) = parsePluginKey(pluginKey)
                                            ?: error("Failed to parse plugin key: $pluginKey")
    if (localDistribution.getOsName() == targetPlatform.getOsName() &&
        localDistribution.arch == targetPlatform.arch &&
        getExecutableName() in executables
    ) {
      return hostingPluginId
    }
  }
  // Reached only when no key matched, and it throws IllegalStateException instead of returning a
  // fallback.
  error("Bug. No plugin is specified to search ijent for $this when local platform is $localDistribution")
}

/**
 * Returns `null` if not running from sources.
 */
@VisibleForTesting
suspend fun tryGetIjentBinariesFromStaticDirectory(targetPlatform: EelPlatform): Collection<Path>? {
  // Null means neither a dev build nor a run from sources; an empty set means such a run found no
  // binary.
  val repositoryRoot = getRepositoryRoot() ?: return null

  LOG.debug("Looking if there are locally built IJent binaries")

  val explicitTargetSubdirs: List<String> = when (targetPlatform) {
    is EelPlatform.Darwin -> when (targetPlatform.arch) {
      EelPlatform.Arch.ARM_64 -> listOf("aarch64-apple-darwin")
      EelPlatform.Arch.X86_64 -> listOf("x86_64-apple-darwin")
      else -> throw IllegalArgumentException("Unsupported darwin arch: ${targetPlatform.arch}")
    }
    is EelPlatform.Linux -> when (targetPlatform.arch) {
      // The musl directory is listed before gnu, so musl builds come first among the candidates.
      EelPlatform.Arch.ARM_64 -> listOf("aarch64-unknown-linux-musl", "aarch64-unknown-linux-gnu")
      EelPlatform.Arch.X86_64 -> listOf("x86_64-unknown-linux-musl", "x86_64-unknown-linux-gnu")
      else -> throw IllegalArgumentException("Unsupported linux arch: ${targetPlatform.arch}")
    }
    is EelPlatform.Windows -> when (targetPlatform.arch) {
      EelPlatform.Arch.ARM_64 -> listOf("aarch64-pc-windows-gnu")
      EelPlatform.Arch.X86_64 -> listOf("x86_64-pc-windows-gnu")
      else -> throw IllegalArgumentException("Unsupported windows arch: ${targetPlatform.arch}")
    }
    is EelPlatform.FreeBSD -> error("FreeBSD is not supported")
  }

  val localBinariesHomePath = repositoryRoot.resolve("fleet/native/target")

  // The when covers Posix and Windows, so only Windows targets get the ".exe" suffix.
  val extension = when (targetPlatform) {
    is EelPlatform.Posix -> ""
    is EelPlatform.Windows -> ".exe"
  }

  // Whether the target platform matches the OS and CPU architecture of the running IDE.
  val sameSystem = when {
    targetPlatform.isMac && targetPlatform.isArm64 -> SystemInfoRt.isMac && CpuArch.isArm64()
    targetPlatform.isLinux && targetPlatform.isArm64 -> SystemInfoRt.isLinux && CpuArch.isArm64()
    targetPlatform.isMac && targetPlatform.isX86_64 -> SystemInfoRt.isMac && CpuArch.isIntel64()
    targetPlatform.isLinux && targetPlatform.isX86_64 -> SystemInfoRt.isLinux && CpuArch.isIntel64()
    targetPlatform.isWindows && targetPlatform.isX86_64 -> SystemInfoRt.isWindows && CpuArch.isIntel64()
    targetPlatform.isWindows && targetPlatform.isArm64 -> SystemInfoRt.isWindows && CpuArch.isArm64()
    else -> false
  }

  // Debug candidates are produced before release ones, and toSet keeps that order while dropping
  // duplicate paths.
  return sequenceOf("debug", "release").flatMap { subdir ->
    sequence(ProductionIjentExecFileProviderTryGetIjentBinariesFromStaticDirectoryClosure2x1(
      explicitTargetSubdirs, localBinariesHomePath, subdir, extension, sameSystem))
  }.filter { binary ->
    if (LOG.isTraceEnabled) {
      LOG.trace("Checking existence of $binary")
    }
    binary.exists()
  }.toSet()
}

@VisibleForTesting
fun theOnlyLocalBinary(localBinaries: Collection<Path>): Path {
  // first() throws NoSuchElementException on an empty collection, so callers must pass at least
  // one path; the warning is logged on every call.
  return localBinaries.first().also {
    LOG.warn("Reminder: the following IJent is used instead of the bundled one. In case if it is undesired, delete the binary. $it")
  }
}

@VisibleForTesting
suspend fun reportAboutProblemsWhenRunningFromSources(localBinaries: Collection<Path>) {
  val message = localBinaries.joinToString(
    separator = "\n\n",
    prefix = "Ambiguity in paths to locally built IJents. Don't know what to choose between the files below. " +
             "Keep only the right file, delete the others.\n\n"
  )

  // The condition holds both in unit test mode and when there is no application. In those cases
  // the message is thrown as IllegalStateException instead of showing a dialog.
  if (ApplicationManager.getApplication()?.isUnitTestMode != false) error(message)

  // ModalityState.any() lets the dialog appear even while another modal dialog is open.
  withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
    Messages.showErrorDialog(message, "IJent in internal mode")
  }
}

internal fun Path.getBinaryFromPluginRoot(targetPlatform: EelPlatform): Path? {
  val result = resolve(targetPlatform.getExecutableName())
  // Returns null both when the file is missing and when the path is a directory or other
  // non-regular file.
  if (!result.isRegularFile()) {
    LOG.warn("$result isn't a regular file. It seems that the plugin ${this} is corrupted.")
    return null
  }
  return result
}

private fun getRepositoryRoot(): Path? {
  // A dev build takes precedence over running from sources, and it uses the git root, which is
  // null when no ancestor contains ".git".
  return if (AppMode.isRunningFromDevBuild()) {
    getGitRoot()
  }
  else if (PluginManagerCore.isRunningFromSources()) {
    Path.of(PathManager.getHomePath())
  }
  else null
}

@JvmName("findGitRoot") private fun getGitRoot(): Path? = gitRoot

internal fun askAboutPlugin(
  mayShowDialogChoiceProperty: KMutableProperty0<Boolean>,
  @NlsContexts.DialogMessage dialogMessage: String,
): Boolean =
  when {
    // In backend mode the function returns false without asking.
    IdeProductMode.isBackend -> false

    // A false property means the user chose not to be asked again, so false is returned and no
    // dialog is shown.
    !mayShowDialogChoiceProperty.get() -> false

    else -> MessageDialogBuilder
      .yesNo(IjentBundle.message("dialog.title.ijent.binary.plugin"), dialogMessage)
      .doNotAsk(mayShowDialogChoiceProperty.doNotAskOption())
      .ask(null)
  }

/**
 * * If the user clicked at "Yes", the inverted "do not ask" choice is written to this property.
 * * If the user clicked at "No", don't change anything, and the dialog will be shown again.
 */
private fun KMutableProperty0<Boolean>.doNotAskOption() = object : DoNotAskOption.Adapter() {
  override fun rememberChoice(isSelected: Boolean, exitCode: Int) {
    // Only a Yes answer stores the choice. After No, the property stays unchanged and the dialog
    // can be shown next time.
    if (exitCode != Messages.YES) return
    // For example, Yes with the checkbox ticked stores false, and askAboutPlugin then returns
    // false without a dialog.
    this@doNotAskOption.set(!isSelected)
  }
}
