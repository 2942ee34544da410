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
}
