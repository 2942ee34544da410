package com.jetbrains.rd.ide.document

import com.jetbrains.rd.ide.model.RdDocumentVersion

/**
 * The current version of one document.
 */
class DocumentVersionHolder(version: RdDocumentVersion = initialDocVersion) {
  var version: RdDocumentVersion = version
    private set

  /**
   * Returns the versions before and after, so the caller can stamp the change with both.
   */
  fun incrementVersion(offset: Int, moveOffset: Int, oldText: String, newText: String, oldDocumentLength: Int): DocumentVersions =
    step(nextVersion(version, offset, moveOffset, oldText, newText, oldDocumentLength))

  fun incrementVersion(text: String): DocumentVersions = step(nextVersion(version, text))

  /**
   * Replaces the version and yields no before and after pair, unlike incrementVersion.
   */
  fun resetVersion(v: RdDocumentVersion) {
    version = v
  }

  private fun step(new: RdDocumentVersion): DocumentVersions {
    // The old version is read before the assignment, so the pair holds both.
    val old = version
    version = new
    return DocumentVersions(old, new)
  }
}
