// Stand-in for the IDE platform's undo manager: a token that resets an editor's undo history to where it was taken.
package com.intellij.openapi.command.impl

class ResetUndoHistoryToken
