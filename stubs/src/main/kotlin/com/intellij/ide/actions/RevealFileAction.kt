// Stand-in for the IDE platform's RevealFileAction: shows a file in the desktop's file manager
// (xdg-open of its folder); the last file is kept for a test to read.
package com.intellij.ide.actions

import com.intellij.openapi.diagnostic.Logger
import java.io.File
import java.nio.file.Path

object RevealFileAction {
  private val LOG = Logger.getInstance(RevealFileAction::class.java)

  @Volatile
  @JvmStatic
  var lastOpened: Path? = null
    private set

  @JvmStatic
  fun openFile(file: Path) {
    LOG.info("Reveal file: $file")
    lastOpened = file
    runCatching { ProcessBuilder("xdg-open", (file.parent ?: file).toString()).start() }
      .onFailure { LOG.info("Cannot open ${file.parent}: ${it.message}") }
  }

  @JvmStatic
  fun openFile(file: File) = openFile(file.toPath())
}
