package com.jetbrains.rd.ide.document

import com.jetbrains.rd.ide.model.RdDocumentVersion

/**
 * The version of a document before any text is known; the first change gives version 0.
 */
val initialDocVersion: RdDocumentVersion = RdDocumentVersion(-1, 0L)

/**
 * The version after a text change: the counter moves on by one and the hash takes in the change.
 */
fun nextVersion(
  current: RdDocumentVersion,
  offset: Int,
  moveOffset: Int,
  oldText: String,
  newText: String,
  oldDocumentLength: Int,
): RdDocumentVersion {
  // The hash is a Long and wraps on overflow without error. For example, hash 0 with parts 2, 2,
  // a, b, 10 gives ((((0*31+2)*31+2)*31+a)*31+b)*31+10.
  var hash = current.hash
  for (part in listOf(offset, moveOffset, oldText.hashCode(), newText.hashCode(), oldDocumentLength)) {
    hash = hash * 31 + part
  }
  // From initialDocVersion the counter goes from -1 to 0.
  return RdDocumentVersion(current.value + 1, hash)
}

/**
 * The version after the whole text is set.
 */
fun nextVersion(current: RdDocumentVersion, text: String): RdDocumentVersion =
  RdDocumentVersion(current.value + 1, current.hash * 31 + text.hashCode())

/**
 * The versions a document had before and after one change.
 */
data class DocumentVersions(val old: RdDocumentVersion, val new: RdDocumentVersion)
