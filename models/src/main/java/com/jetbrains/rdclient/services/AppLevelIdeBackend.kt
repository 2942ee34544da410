/*
 * Application-wide service whose methods hold no state and only forward calls: action-ID mapping
 * goes to RdActionsSupport and document lookups go to RdVirtualFilesProvider. Each call fetches
 * the current service instance, so overriding those services changes what this returns.
 * IdeBackend's getBackendActionId, findVirtualFile and tryCreateVirtualFile route through here.
 */
package com.jetbrains.rdclient.services

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.platform.util.idea.LifetimedService
import org.jetbrains.annotations.ApiStatus

@Deprecated("Use RdActionsSupport or RdVirtualFilesProvider")
@Service
@ApiStatus.Internal
class AppLevelIdeBackend : LifetimedService() {
  companion object {
    fun getInstance(): AppLevelIdeBackend = service()
  }

  @ApiStatus.Internal
  @Deprecated("Use RdActionsSupport::getFrontendActionId", replaceWith = ReplaceWith("RdActionsSupport.getInstance().getFrontendActionId(frontendActionId)"))
  fun getBackendActionId(frontendActionId: String): String {
    // Per the base RdActionsSupport, an ID with no backend mapping comes back unchanged.
    return RdActionsSupport.getInstance().getBackendActionId(frontendActionId)
  }

  @ApiStatus.Internal
  @Deprecated("Use RdVirtualFilesProvider::findVirtualFile", replaceWith = ReplaceWith("RdVirtualFilesProvider.getInstance().findVirtualFile(documentId)"))
  fun findVirtualFile(documentId: RdDocumentId): VirtualFile? {
    // The base provider returns null unless the ID is a local file document ID.
    return RdVirtualFilesProvider.getInstance().findVirtualFile(documentId)
  }

  @ApiStatus.Internal
  @Deprecated("Use RdVirtualFilesProvider::tryCreateVirtualFile", replaceWith = ReplaceWith("RdVirtualFilesProvider.getInstance().tryCreateVirtualFile(documentId)"))
  fun tryCreateVirtualFile(documentId: RdDocumentId): VirtualFile? {
    return RdVirtualFilesProvider.getInstance().tryCreateVirtualFile(documentId)
  }
}
