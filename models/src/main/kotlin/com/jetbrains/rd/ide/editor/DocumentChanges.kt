package com.jetbrains.rd.ide.editor

import com.jetbrains.rd.ide.model.RdDocumentChange

/**
 * The change that takes this one back: the new text is replaced by the old one at the same offset, from the
 * document length this change left, and the versions go the other way (new to old).
 */
fun RdDocumentChange.reverse(): RdDocumentChange =
  RdDocumentChange(
    offset,
    offset,
    oldText,
    newText,
    modificationKind,
    oldDocumentLength - oldText.length + newText.length,
    null,
    isWholeTextReplaced,
    documentId,
    oldVersion,
    newVersion,
    uniqueId,
  )
