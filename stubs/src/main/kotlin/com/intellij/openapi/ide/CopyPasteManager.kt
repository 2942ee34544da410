// Stand-in for the IDE platform's CopyPasteManager: the system clipboard, or a clipboard of its own where
// there is none (headless).
package com.intellij.openapi.ide

import java.awt.GraphicsEnvironment
import java.awt.Toolkit
import java.awt.datatransfer.Clipboard
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable

open class CopyPasteManager {
  private val clipboard: Clipboard =
    if (GraphicsEnvironment.isHeadless()) Clipboard("local") else Toolkit.getDefaultToolkit().systemClipboard

  fun setContents(content: Transferable) = clipboard.setContents(content, null)

  fun <T> getContents(flavor: DataFlavor): T? {
    @Suppress("UNCHECKED_CAST")
    return clipboard.getContents(null)?.takeIf { it.isDataFlavorSupported(flavor) }?.getTransferData(flavor) as T?
  }

  companion object {
    private val instance = CopyPasteManager()

    @JvmStatic
    fun getInstance(): CopyPasteManager = instance
  }
}
