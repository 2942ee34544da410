/*
 * Holds the global suppressor list. A version allows shrinking only if no suppressor refuses,
 * which is trivially true when the list is empty.
 */
package com.jetbrains.rd.ide.document

import com.jetbrains.rd.ide.model.RdDocumentVersion
import java.util.concurrent.CopyOnWriteArrayList

internal val suppressors = CopyOnWriteArrayList<DocumentLogShrinkingSuppressor>()
internal fun RdDocumentVersion.allowsShrink() = suppressors.all { it.canShrink(this) }
