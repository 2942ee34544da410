/*
 * Picks the backend-when-available-by-hint strategy when the editor carries an action hint for
 * this action at the caret offset. Only EditorEx instances are checked. Every other outcome
 * returns null, which leaves the choice to other customizers or defaults.
 */
package com.jetbrains.rdclient.editorActions.cwm

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.editor.ex.util.isActionAvailableByHint
import com.intellij.openapi.fileTypes.FileType
import com.jetbrains.rd.ide.model.ActionCallStrategyKind
import com.jetbrains.rdclient.services.IdeBackend

class ByHintActionStrategyCustomizer : FrontendEditorActionHandlerStrategyCustomizer {

    private val logger: Logger = logger<ByHintActionStrategyCustomizer>()

    override fun getCustomStrategy(
        actionId: String,
        editor: Editor,
        caret: Caret?,
        dataContext: DataContext,
        fileType: FileType?
    ): ActionCallStrategyKind? {
        if (editor is EditorEx) {
            // Uses the caller's caret when given and otherwise the current one, so the hint is
            // looked up at a concrete offset.
            val theCaret = caret ?: editor.caretModel.currentCaret
            val context = theCaret.offset
            // Falls back to "remote" when the editor has no project or the backend service yields
            // no kind.
            val kind = editor.getProject()?.service<IdeBackend>()?.kind ?: "remote"

            // A null lookup result means no hint information exists, which ends the check with no
            // strategy.
            val isAvailableByHint = isActionAvailableByHint(editor, context, actionId, kind) ?: return null
            if (isAvailableByHint) {
                // Guarded by isTraceEnabled so the message string is only built when trace logging
                // is on.
                if (logger.isTraceEnabled) logger.trace("Editor $editor has action hint on offset=$context for action=$actionId. ${ActionCallStrategyKind.BackendWhenAvailableByHint} will be returned.")
                return ActionCallStrategyKind.BackendWhenAvailableByHint
            }
        }

        return null
    }
}
