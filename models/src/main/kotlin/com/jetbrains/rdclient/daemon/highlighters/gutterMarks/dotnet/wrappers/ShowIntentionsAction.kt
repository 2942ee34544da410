package com.jetbrains.rdclient.daemon.highlighters.gutterMarks.dotnet.wrappers

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction

/** The IDE's action that shows the intentions of the caret's place. */
internal fun getIdeShowIntentionsAction(): AnAction = ActionManager.getInstance().getAction("ShowIntentionActions")
