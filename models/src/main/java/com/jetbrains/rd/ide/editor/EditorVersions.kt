/*
 * Pairs the editor version before a change with the version after it.
 */
package com.jetbrains.rd.ide.editor

import com.jetbrains.rd.ide.model.RdEditorVersion

internal data class EditorVersions(val old: RdEditorVersion, val new: RdEditorVersion)
