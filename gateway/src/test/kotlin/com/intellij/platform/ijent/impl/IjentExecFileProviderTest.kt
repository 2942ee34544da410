package com.intellij.platform.ijent.impl

import com.intellij.ide.plugins.PluginInstaller
import com.intellij.ide.plugins.PluginNode
import com.intellij.idea.Main
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.ui.TestDialog
import com.intellij.openapi.ui.TestDialogManager
import com.intellij.platform.commercial.dependencies.IjentDownloader
import com.intellij.platform.eel.EelPlatform
import com.intellij.platform.eel.provider.utils.toEelArch
import com.intellij.platform.ijent.IjentExecFileProvider
import com.intellij.platform.ijent.getExecutableName
import com.intellij.util.system.CpuArch
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.nio.file.Files
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream

/** The IJent binary for a Linux machine of this machine's processor, from the plugin that hosts it. */
class IjentExecFileProviderTest {
  private val target = EelPlatform.Linux(CpuArch.CURRENT.toEelArch())

  @AfterEach
  fun reset() {
    // Reset so the dialog answer does not carry over into later tests.
    TestDialogManager.setTestDialog(null)
  }

  @Test
  fun `the binary comes from the hosting plugin's folder, and without that plugin the provider fails`() = runBlocking {
    // Starts the application, which IjentExecFileProvider.getInstance needs.
    Main.start()
    val provider = IjentExecFileProvider.getInstance()
    // Declining leaves the provider with no binary, so it must throw.
    TestDialogManager.setTestDialog(TestDialog { 1 }) // do not install the hosting plugin
    assertThrows<IjentMissingBinaryException> { provider.getIjentBinary(target) }

    // The hosting plugin as installed: its jar and the IJent binary (a stand-in file) in its folder.
    val id = IjentDownloader.STANDIN_PLUGIN_ID
    // The plugin's folder is named by its id.
    val folder = PathManager.getPluginsDir().resolve(id)
    val jar = Files.createDirectories(folder.resolve("lib")).resolve("$id.jar")
    JarOutputStream(Files.newOutputStream(jar)).use {
      it.putNextEntry(JarEntry("META-INF/plugin.xml"))
      // A minimal descriptor holding only the id and name.
      it.write("<idea-plugin><id>$id</id><name>IJent binaries</name></idea-plugin>".toByteArray())
    }
    // Named for target's platform, so this is the file the provider must return.
    val binary = Files.writeString(folder.resolve(target.getExecutableName()), "#!/bin/sh\n")
    // Loaded dynamically, so the same provider instance finds it without a restart.
    PluginInstaller.installAndLoadDynamicPlugin(jar, PluginNode(PluginId.getId(id), "IJent binaries", "1.0"))
    assertEquals(binary, provider.getIjentBinary(target))
  }
}
