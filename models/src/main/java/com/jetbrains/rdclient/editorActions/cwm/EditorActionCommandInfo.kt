/*
 * Snapshots the command processor's current command as a name, a group id and an undo-transparent
 * flag. capture runs an action and reports the command in effect afterwards, or else the one from
 * before. captureForPhantomRequest takes a single snapshot without running anything.
 */
package com.jetbrains.rdclient.editorActions.cwm

import com.intellij.openapi.command.CommandProcessor

data class EditorActionCommandInfo(val name: String, val groupId: Any?, val isTransparent: Boolean) {

    companion object {

        fun <T> capture(action: () -> T): Pair<T, EditorActionCommandInfo?> {
            val commandProcessor = CommandProcessor.getInstance()

            // Taken before running the action so it can serve as the fallback. For example, if
            // "Typing" was active before and nothing is active after, the result carries "Typing".
            val before = currentCommandInfo(commandProcessor)

            val result = action()

            // the command info after the action takes precedence; the one from before it is the fallback
            val after = currentCommandInfo(commandProcessor) ?: before
            return result to after
        }

        fun captureForPhantomRequest(): EditorActionCommandInfo? {
            return currentCommandInfo(CommandProcessor.getInstance())
        }

        private fun currentCommandInfo(commandProcessor: CommandProcessor): EditorActionCommandInfo? {
            // Checked first, so an undo-transparent action wins over a command name and is
            // recorded with an empty name.
            return if (commandProcessor.isUndoTransparentActionInProgress) {
                EditorActionCommandInfo("", commandProcessor.currentCommandGroupId, true)
            } else {
                // Null when no transparent action and no named command is in progress.
                val commandName = commandProcessor.currentCommandName ?: return null
                EditorActionCommandInfo(commandName, commandProcessor.currentCommandGroupId, false)
            }
        }
    }
}
