/*
 * When InlayClickConsumerAction is among the candidate actions, promotes it as the only action;
 * otherwise returns null and promotes nothing.
 */
package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.openapi.actionSystem.ActionPromoter
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext

class InlayClickConsumerActionPromoter: ActionPromoter {
  override fun promote(actions: MutableList<out AnAction>, context: DataContext): MutableList<out AnAction>? {
    val action = actions.find { it is InlayClickConsumerAction } ?: return null
    return mutableListOf(action)
  }
}
