// Stand-in for the IDE platform's RevealFileAction: shows a file in the desktop's file manager
// (xdg-open of its folder).
package com.intellij.ide.actions

import com.intellij.ide.BrowserUtil
import java.nio.file.Path

object RevealFileAction {
  @JvmStatic
  fun openFile(file: Path) {
    BrowserUtil.browse((if (java.nio.file.Files.isDirectory(file)) file else file.parent).toUri().toString())
  }
}
