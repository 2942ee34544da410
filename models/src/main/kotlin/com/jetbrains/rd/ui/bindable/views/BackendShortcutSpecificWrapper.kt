// Stand-in of the thin client: a backend action under a shortcut of one backend-driven control. It runs the backend
// action it wraps and stays a backend action itself.
package com.jetbrains.rd.ui.bindable.views

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionWrapper
import com.jetbrains.rdclient.actions.base.BackendActionTrait

/**
 * Calls go to the wrapped action, while the trait marks the wrapper as a backend action.
 */
class BackendShortcutSpecificWrapper(action: AnAction) : AnActionWrapper(action), BackendActionTrait
