package com.jetbrains.rd.ide.editor

import com.jetbrains.rd.ide.model.RdFileEditorCompositeId
import com.jetbrains.rd.ide.model.RdFileEditorId

/** A composite id for logs: its file, client and index. */
fun RdFileEditorCompositeId.toDebugString(): String = "composite #$index of $fileId, client $clientId"

/** An editor id for logs: its provider and index in its composite. */
fun RdFileEditorId.toDebugString(): String = "editor #$index ($providerId) of ${compositeId.toDebugString()}"
