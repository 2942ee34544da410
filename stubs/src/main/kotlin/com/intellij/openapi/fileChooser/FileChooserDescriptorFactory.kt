// Stand-in for the IDE platform's common file chooser descriptions.
package com.intellij.openapi.fileChooser

object FileChooserDescriptorFactory {
  @JvmStatic
  fun createSingleFileDescriptor(): FileChooserDescriptor = FileChooserDescriptor(true, false, false, false, false, false)

  @JvmStatic
  fun createSingleFolderDescriptor(): FileChooserDescriptor = FileChooserDescriptor(false, true, false, false, false, false)
}
