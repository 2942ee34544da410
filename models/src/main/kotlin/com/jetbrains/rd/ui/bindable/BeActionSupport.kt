// A stand-in of the thin client's support of backend actions on backend-driven controls: a backend action group
// is the action group registered under its id in the action manager.
package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.impl.ProxyShortcutSet
import com.intellij.openapi.rd.createNestedDisposable
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

class BeActionSupport {
    /**
     * Null when no action has that id, or when that action is not a group.
     */
    fun createBackendActionGroup(groupId: String): ActionGroup? = ActionManager.getInstance().getAction(groupId) as? ActionGroup

    /** Each action of the group runs on its keymap shortcuts while focus is in the component, for the lifetime. */
    fun registerShortcutForComponent(lifetime: Lifetime, groupId: String, component: JComponent) {
        val group = createBackendActionGroup(groupId) ?: return
        // Ended together with lifetime, which undoes the registrations below.
        val disposable = lifetime.createNestedDisposable()
        for (action in group.getChildren(null)) {
            // A shortcut set that follows the keymap needs the action's id, so an action without
            // an id is skipped.
            val id = ActionManager.getInstance().getId(action) ?: continue
            action.registerCustomShortcutSet(ProxyShortcutSet(id), component, disposable)
        }
    }

    companion object {
        val instance: BeActionSupport = BeActionSupport()
    }
}
