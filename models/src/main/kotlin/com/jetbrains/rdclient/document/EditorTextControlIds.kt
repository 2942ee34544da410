// Stand-in of the thin client: the text control id of an editor, if it shows a backend text control.
package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId

/**
 * Null for an editor bound to no backend text control.
 */
fun Editor.getTextControlId(): TextControlId? = textControlId
