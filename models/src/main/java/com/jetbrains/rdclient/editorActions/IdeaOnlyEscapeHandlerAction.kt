/*
 * Wraps another editor action handler so that Escape first closes any active completion lookup in
 * the editor's project. Only when no lookup was showing does the key reach the wrapped handler.
 * Whether the action is enabled is left entirely to the wrapped handler.
 */
package com.jetbrains.rdclient.editorActions

import com.intellij.codeInsight.lookup.impl.LookupManagerImpl
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.actionSystem.EditorActionHandler

class IdeaOnlyEscapeHandlerAction(private val baseHandler: EditorActionHandler) : EditorActionHandler() {
    companion object {

        private val logger: Logger = logger<IdeaOnlyEscapeHandlerAction>()
    }

    override fun doExecute(editor: Editor, caret: Caret?, dataContext: DataContext?) {
        // Stays false when the editor has no project, so the wrapped handler then always runs.
        var lookup = false
        editor.project?.let {
            logger.info("Escape pressed -> forcing lookup to hide if present")
            val lookupManager = LookupManagerImpl.getInstance(it)
            // Read before hideActiveLookup so that the decision below reflects what was showing
            // when Escape was pressed.
            lookup = lookupManager.activeLookup != null
            lookupManager.hideActiveLookup()
        }

        // if a lookup was hidden, the event is consumed and not passed to the base handler
        if (!lookup) {
            baseHandler.execute(editor, caret, dataContext)
        }
    }

    /**
     * Enablement ignores lookups: the action is enabled exactly when the wrapped handler says so.
     */
    override fun isEnabledForCaret(editor: Editor, caret: Caret, dataContext: DataContext?): Boolean {
        return baseHandler.isEnabled(editor, caret, dataContext)
    }


}
