package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.event.DocumentEvent
import com.jetbrains.rd.ide.model.RdDocumentChange

/**
 * A change for the log without the document's text: where it is and how long the old and new parts are.
 */
fun printSafeData(event: DocumentEvent): String =
  "offset=${event.offset}, moveOffset=${event.moveOffset}, oldLength=${event.oldLength}, newLength=${event.newLength}, " +
  "wholeText=${event.isWholeTextReplaced}"

/**
 * Only offsets, lengths and versions appear, never the old or new text, so the log gets no
 * document content.
 */
fun RdDocumentChange.printSafeData(): String =
  "offset=$offset, moveOffset=$moveOffset, oldLength=${oldText.length}, newLength=${newText.length}, " +
  "oldDocumentLength=$oldDocumentLength, versions=$oldVersion->$newVersion"
