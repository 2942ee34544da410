/*
 * Builds a descriptor for choosing one file. Only devcontainer files pass the filter, and hidden
 * files are shown too.
 */
package com.intellij.clouds.docker.gateway.ui.utils

import com.intellij.clouds.docker.gateway.utils.isDevcontainerFile
import com.intellij.openapi.fileChooser.FileChooserDescriptor

fun devcontainerFilesChooser(): FileChooserDescriptor {
  return FileChooserDescriptor(true, false, false, false, false, false)
    .withFileFilter { it.isDevcontainerFile() }
    .withShowHiddenFiles(true)
}
