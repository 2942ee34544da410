package com.jetbrains.rdclient.vfs

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdFileIdOld
import com.jetbrains.rd.ide.vfs.IProtocolVirtualFile
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in of the thin client's virtual file manager: the frontend's files of the backend's file ids, one file per id.
 * A file id that names a path under a protocol gives a file of that path; the ids of the backend's own file system
 * (numbered and in-memory ids) need its file system model, which the stand-in does not have.
 */
@Service
class FrontendVirtualFileManager {
  /**
   * One file object per id, so two lookups of the same id give the same instance, not just equal
   * ones.
   */
  private val files = ConcurrentHashMap<RdFileId, VirtualFile>()

  /**
   * computeIfAbsent makes the file once even under concurrent lookups; other id kinds give null
   * and are never cached.
   */
  fun getVirtualFile(fileId: RdFileId): VirtualFile? = when (fileId) {
    is RdFileIdOld -> files.computeIfAbsent(fileId) { FrontendVirtualFile(fileId) }
    else -> null
  }

  companion object {
    fun getInstance(): FrontendVirtualFileManager = service()
  }
}

/** A file of the backend, named by its protocol and path. */
class FrontendVirtualFile(override val fileId: RdFileIdOld) : VirtualFile(), IProtocolVirtualFile {
  override val backendProtocol: String get() = fileId.protocol

  override fun getPath(): String = fileId.path

  override fun getUrl(): String = "${fileId.protocol}://${fileId.path}"

  /**
   * Always valid: nothing here marks a file as gone.
   */
  override fun isValid(): Boolean = true

  /**
   * Equal by id, the same key the manager caches on.
   */
  override fun equals(other: Any?): Boolean = other is FrontendVirtualFile && other.fileId == fileId

  override fun hashCode(): Int = fileId.hashCode()
}
