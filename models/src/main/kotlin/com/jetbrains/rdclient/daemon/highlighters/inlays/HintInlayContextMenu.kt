package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager

/** The id under which the context menu group of hint inlays with an interaction controller is registered. */
internal const val HINT_INLAY_CONTEXT_MENU_GROUP_ID: String = "Frontend.HintInlayContextMenu"

/** A hint inlay's context menu: the registered group when the hint has an interaction controller, else none. */
internal fun Boolean.toActionGroup(): ActionGroup? =
  if (this) ActionManager.getInstance().getAction(HINT_INLAY_CONTEXT_MENU_GROUP_ID) as? ActionGroup else null
