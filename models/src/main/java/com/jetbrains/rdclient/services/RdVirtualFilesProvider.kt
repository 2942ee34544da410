/*
 * Resolves document IDs to virtual files, handling only local file document IDs and returning null
 * for all others. tryCreateVirtualFile checks the ID kind first; createVirtualFile then returns an
 * existing file or creates an empty one inside an existing parent directory.
 */
package com.jetbrains.rdclient.services

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.util.Computable
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.document.isLocalFile
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdFileDocumentId
import java.io.File

abstract class RdVirtualFilesProvider {
  companion object {
    fun getInstance(): RdVirtualFilesProvider = service()
  }

  open fun findVirtualFile(documentId: RdDocumentId): VirtualFile? {
    if (documentId is RdFileDocumentId && documentId.isLocalFile()) {
      // The true argument asks VfsUtil to refresh, so files made on disk outside the IDE can still
      // be found.
      return VfsUtil.findFileByIoFile(File(documentId.filePath), true)
    }

    return null
  }

  open fun tryCreateVirtualFile(documentId: RdDocumentId): VirtualFile? {
    if (documentId !is RdFileDocumentId || !documentId.isLocalFile()) {
      return null
    }

    return createVirtualFile(documentId.filePath)
  }

  protected open fun createVirtualFile(path: String): VirtualFile? {
    val fileToCreate = File(path)
    VfsUtil.findFileByIoFile(fileToCreate, true)?.let { return it }

    // No parent directories are created; a missing parent yields null.
    val parent = VfsUtil.findFileByIoFile(fileToCreate.parentFile, true) ?: return null
    // Adding a child changes the VFS, which needs a write action; this provider is passed as the
    // requestor.
    return ApplicationManager.getApplication().runWriteAction(Computable {
      return@Computable parent.createChildData(this, fileToCreate.name)
    })
  }
}
