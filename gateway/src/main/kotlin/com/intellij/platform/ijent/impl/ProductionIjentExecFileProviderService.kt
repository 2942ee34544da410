package com.intellij.platform.ijent.impl

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.util.SystemInfoRt
import com.intellij.platform.eel.EelPlatform
import com.intellij.platform.eel.provider.utils.toEelArch
import com.intellij.platform.ijent.IjentExecFileProvider
import com.intellij.platform.ijent.getExecutableName
import com.intellij.util.system.CpuArch
import com.jetbrains.gateway.plugins.DownloadAndInstallConnectionPluginTask
import java.nio.file.Path

/**
 * Finds the IJent binary for a target machine: a locally built one when running from sources, else the one in the
 * folder of the plugin that hosts the binaries for this machine; that plugin is installed first when the user agrees.
 */
class ProductionIjentExecFileProvider : IjentExecFileProvider {
  override suspend fun getIjentBinary(targetPlatform: EelPlatform): Path {
    val localBinaries = tryGetIjentBinariesFromStaticDirectory(targetPlatform)
    // A null or empty result falls through to the plugin lookup.
    if (!localBinaries.isNullOrEmpty()) {
      // Exactly one local binary is used as is.
      if (localBinaries.size == 1) return theOnlyLocalBinary(localBinaries)
      // Several local binaries are reported; if that returns, the plugin's binary is used.
      reportAboutProblemsWhenRunningFromSources(localBinaries)
    }

    // The hosting plugin depends on both the target's platform and this machine's.
    val pluginId = targetPlatform.getHostingPlugin(localPlatform())
    // An installed plugin is used as is; otherwise installing it is offered, and declining or a
    // failed install ends in the exception.
    val plugin = PluginManagerCore.getPlugin(pluginId) ?: installHostingPlugin(pluginId)
                 ?: throw IjentMissingBinaryException("The plugin $pluginId with the IJent binaries is not installed")
    return plugin.pluginPath.getBinaryFromPluginRoot(targetPlatform)
           ?: throw IjentMissingBinaryException("The plugin $pluginId has no ${targetPlatform.getExecutableName()}")
  }

  private fun installHostingPlugin(pluginId: PluginId) =
    if (askAboutPlugin(::mayAskAboutHostingPlugin, "The binaries of the remote agent for this machine come with the plugin ${pluginId.idString}. Install it?")) {
      // After the install task runs, the plugin is looked up again; null if it is still not there.
      ProgressManager.getInstance().run(DownloadAndInstallConnectionPluginTask(pluginId.idString, false, pluginId.idString, pluginId))
      PluginManagerCore.getPlugin(pluginId)
    }
    else null

  companion object {
    /** Whether the user may be asked to install the plugin with the IJent binaries (false once they chose not to be asked). */
    @Volatile
    var mayAskAboutHostingPlugin: Boolean = true

    private fun localPlatform(): EelPlatform {
      val arch = CpuArch.CURRENT.toEelArch()
      // Any system that is neither Windows nor macOS is treated as Linux.
      return when {
        SystemInfoRt.isWindows -> EelPlatform.Windows(arch)
        SystemInfoRt.isMac -> EelPlatform.Darwin(arch)
        else -> EelPlatform.Linux(arch)
      }
    }
  }
}

/** No IJent binary for the target machine could be found. */
class IjentMissingBinaryException(message: String) : RuntimeException(message)
