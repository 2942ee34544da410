/*
 * Toggle action that turns one grouping rule from the protocol model on or off. Its checked state
 * is read from the rule model's enabled property. Toggling it writes that property, publishes
 * RULES_CHANGED on the project's message bus, and then calls select() on the view when the view is
 * a UsageViewImpl.
 */
package com.jetbrains.rdclient.usages

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.usages.UsageView
import com.intellij.usages.impl.UsageViewImpl
import com.intellij.usages.rules.UsageFilteringRuleProvider
import com.jetbrains.rd.ide.model.FindUsagesModel
import com.jetbrains.rd.ide.model.RdUsageGroupingRule
import com.jetbrains.rd.util.reactive.hasTrueValue

import javax.swing.Icon

open class FrontendUsageGroupingAction(
  val view: UsageView?,
  val findUsagesManager: FindUsagesModel,
  val groupingRuleModel: RdUsageGroupingRule,
  val icon: Icon?
) : ToggleAction(groupingRuleModel.groupingRuleName, null, icon) {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  override fun isSelected(e: AnActionEvent): Boolean {
    return enabledProperty.hasTrueValue
  }

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    // The property is written before the notification, so listeners that react to RULES_CHANGED
    // already see the new state.
    enabledProperty.set(state)
    // If the event's data context has no project, the safe-call chain stops and no notification is
    // sent.
    CommonDataKeys.PROJECT.getData(e.dataContext)?.messageBus?.syncPublisher(UsageFilteringRuleProvider.RULES_CHANGED)?.run()
    val impl = view as? UsageViewImpl
    impl?.select()
  }

  /**
   * A getter rather than a stored field, so each call reads groupingRuleModel.enabled at that
   * moment.
   */
  private val enabledProperty get() = groupingRuleModel.enabled
}
