/*
 * Builds the Swing view for a content model and registers a keyboard shortcut on it for each
 * context action in the model's action list. bind creates the view first, then watches the list.
 * Each entry gets its own lifetime, and its shortcut registration is tied to a disposable nested
 * in that lifetime. The shortcut therefore goes away when the entry is removed or the binding
 * lifetime ends.
 */
package com.jetbrains.rd.ui.bindable.views

import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.rd.createNestedDisposable
import com.jetbrains.ide.model.uiautomation.BeContextAction
import com.jetbrains.ide.model.uiautomation.BeContextActionBehavior
import com.jetbrains.rd.actions.fromModel
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.ui.util.getShortcutSet
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.actions.base.BackendActionTrait

import javax.swing.JComponent

class BeContextActionBehaviorControl : ViewBinder<BeContextActionBehavior> {
  override fun bind(viewModel: BeContextActionBehavior, lifetime: Lifetime): JComponent {
    val view = viewModel.content.getView(lifetime)

    viewModel.actions.view(lifetime) { actionLifetime: Lifetime, index: Int, beAction: BeContextAction ->
      registerActionShortcut(view, actionLifetime, index, beAction)
    }

    return view
  }

  private fun registerActionShortcut(component: JComponent, actionLifetime: Lifetime, index: Int, beAction: BeContextAction) {
    // Entries whose shortcut set or action can't be resolved from the model are skipped, and
    // nothing is registered for them.
    val set = getShortcutSet(beAction.shortcut) ?: return
    val action = fromModel(beAction.action) ?: return

    // Backend-trait actions get their own wrapper, and all other actions are wrapped with
    // ActionUtil.wrap. The custom shortcut set is then attached to the wrapper rather than to the
    // resolved action object.
    val wrapper = when(action) {
      is BackendActionTrait -> BackendShortcutSpecificWrapper(action)
      else -> ActionUtil.wrap(action)
    }

    wrapper.registerCustomShortcutSet(set, component, actionLifetime.createNestedDisposable())
  }
}
