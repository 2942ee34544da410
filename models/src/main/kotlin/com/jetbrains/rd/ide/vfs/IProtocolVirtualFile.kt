package com.jetbrains.rd.ide.vfs

import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.RdFileId

/**
 * A virtual file that stands for a file of the other side of the protocol, known by its file id.
 */
interface IProtocolVirtualFile {
  /**
   * The id under which the other side of the protocol knows this file.
   */
  val fileId: RdFileId

  /** The protocol of the backend's file system that holds the file, or null for a local file. */
  val backendProtocol: String?

  companion object {
    /** Set on a file while its text must not be read (its text has not come yet). */
    val FORBID_TEXT_GET: Key<Boolean> = Key.create("IProtocolVirtualFile.FORBID_TEXT_GET")
  }
}
