/*
 * IntelliJ action that only traces when run; its update step rewrites the presentation text and
 * description by the parity of the tab's single-selection element count.
 */
package com.jetbrains.rd.ui.bedsl.demo

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.project.DumbAwareAction

/**
 * The title passed to the constructor is only the initial text; each update call overwrites it.
 */
class DemoTreeGridTabSingleSelectionTable3ActionClosure2x1(private val id: String, private val tab: DemoTreeGridTab) : DumbAwareAction("My Custom Action") {

    override fun actionPerformed(e: AnActionEvent) {
        logger<DemoTreeGridTabSingleSelectionTable3ActionClosure2x1>().trace { "Received execute request for $id" }
    }

    override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
    }

    override fun update(e: AnActionEvent) {
        val presentation = e.presentation
        // Size 2 yields "Action 0" and "Action text 0", while size 5 yields "Action 1" and "Action
        // text 1".
        presentation.description = if (tab.model.singleSelectionTableElements.size % 2 == 0) "Action 0" else "Action 1"
        presentation.text = if (tab.model.singleSelectionTableElements.size % 2 == 0) "Action text 0" else "Action text 1"

        // The trace lambda builds its message only when trace logging is enabled.
        logger<DemoTreeGridTabSingleSelectionTable3ActionClosure2x1>().trace { "Received update request for $id" }
    }
}
