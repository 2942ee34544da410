// Stand-in for the IDE platform's description of what a file chooser offers.
package com.intellij.openapi.fileChooser

open class FileChooserDescriptor(
  val chooseFiles: Boolean,
  val chooseFolders: Boolean,
  val chooseJars: Boolean,
  val chooseJarsAsFiles: Boolean,
  val chooseJarContents: Boolean,
  val chooseMultiple: Boolean,
) {
  var title: String? = null
  var description: String? = null
  var isShowFileSystemRoots: Boolean = true
  var isHideIgnored: Boolean = true
  var fileFilter: ((com.intellij.openapi.vfs.VirtualFile) -> Boolean)? = null
  var isShowHiddenFiles: Boolean = false

  fun withFileFilter(filter: (com.intellij.openapi.vfs.VirtualFile) -> Boolean): FileChooserDescriptor = apply { fileFilter = filter }

  fun withShowHiddenFiles(show: Boolean): FileChooserDescriptor = apply { isShowHiddenFiles = show }
}
