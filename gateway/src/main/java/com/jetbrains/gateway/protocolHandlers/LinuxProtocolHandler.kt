/*
 * Registers the Gateway launcher script as the handler for the jetbrains-gateway URL scheme on
 * Linux. It writes or merges a per-user desktop entry, then runs xdg-mime to make that entry the
 * scheme's default. install must write the desktop file first, because xdg-mime names the entry
 * only by its file name.
 */
package com.jetbrains.gateway.protocolHandlers

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.process.ProcessAdapter
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessHandlerFactory
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.io.NioFiles
import java.io.File
import kotlin.io.resolve

object LinuxProtocolHandler {
  fun install() {
    writeDesktopFile()

    val xdgMime = GeneralCommandLine("xdg-mime")
    xdgMime.addParameters("default", "jetbrains-gateway.desktop", "x-scheme-handler/jetbrains-gateway")
    println(xdgMime)
    val processHandler = ProcessHandlerFactory.getInstance().createProcessHandler(xdgMime)
    processHandler.addProcessListener(object : ProcessAdapter() {
      override fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {
        println(event.text)
      }
    })
    processHandler.startNotify()
    // Waits at most ten seconds for xdg-mime; its output is only printed.
    processHandler.waitFor(10000)
  }

  fun uninstall() {
  }

  private fun getInstallationPath(): String = PathManager.getBinPath() + "/gateway.sh"

  private fun writeDesktopFile() {
    val desktopFile = File(System.getProperty("user.home")).resolve(".local").resolve("share").resolve("applications")
      .resolve("jetbrains-gateway.desktop")
    println("Generating desktop file: ${desktopFile.absolutePath}")
    // The Exec path is quoted so that a bin directory containing spaces stays one argument; %u
    // passes the opened URL.
    val props = mapOf("Exec" to """"${getInstallationPath()}" %u""",
                      "Version" to "1.0",
                      "Type" to "Application",
                      "Categories" to "Development",
                      "Name" to "JetBrains Gateway",
                      "StartupWMClass" to "jetbrains-ide",
                      "Terminal" to "false",
                      "MimeType" to "x-scheme-handler/jetbrains-gateway;")
    // Merging keeps keys already in the file that are not listed here and overwrites the listed
    // ones. Existing keys keep their order, and new keys are appended.
    val resultProps = getCurrentProperties(desktopFile).toMutableMap()
    for ((key, value) in props) {
      if (!resultProps.containsKey(key) || resultProps[key] != value) {
        resultProps[key] = value
      }
    }

    val content = "[Desktop Entry]\n" + resultProps.map { (k, v) -> "$k=$v" }.joinToString("\n")

    NioFiles.createDirectories(desktopFile.toPath().parent)

    desktopFile.writeText(content)
    // Readable by every user, but writable and executable only by the owner.
    desktopFile.setReadable(true, false)
    desktopFile.setWritable(true, true)
    desktopFile.setExecutable(true, true)
  }

  private fun getCurrentProperties(file: File): Map<String, String> {
    val result = mutableMapOf<String, String>()
    if (file.exists()) {
      for (line in file.readLines().filter { it.isNotBlank() }) {
        if (line.startsWith("#")) continue
        if (line == "[Desktop Entry]") continue

        val parts = line.split('=', limit = 2)
        // A non-comment line without '=' throws IllegalArgumentException before anything is
        // written. A value may itself contain '=', since only the first one splits.
        require(parts.size == 2) { "Corrupted .desktop file: ${file.absolutePath}" }
        result[parts[0]] = parts[1]
      }
    }

    return result
  }
}
