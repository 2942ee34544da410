// Stand-in for the IDE platform's file chooser: a Swing JFileChooser on this machine's files.
package com.intellij.openapi.fileChooser

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.awt.Component
import javax.swing.JFileChooser

object FileChooser {
  @JvmStatic
  fun chooseFile(descriptor: FileChooserDescriptor, parent: Component?, project: Project?, toSelect: VirtualFile?): VirtualFile? {
    // This stub ignores toSelect and the descriptor's file filter, unlike the platform chooser.
    val chooser = JFileChooser().apply {
      dialogTitle = descriptor.title
      fileSelectionMode = when {
        descriptor.chooseFiles && descriptor.chooseFolders -> JFileChooser.FILES_AND_DIRECTORIES
        descriptor.chooseFolders -> JFileChooser.DIRECTORIES_ONLY
        else -> JFileChooser.FILES_ONLY
      }
    }
    return if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) object : VirtualFile() { override fun getPath(): String = chooser.selectedFile.toPath().toString().replace('\\', '/') } else null
  }

  @JvmStatic
  fun chooseFile(descriptor: FileChooserDescriptor, project: Project?, toSelect: VirtualFile?): VirtualFile? =
    chooseFile(descriptor, null, project, toSelect)
}
