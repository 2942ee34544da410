/*
 * Usage grouping rule backed by one protocol rule model. A usage gets a parent group only when it
 * is a FrontendUsageBase whose group text for this rule's id is non-empty. That check and the
 * group that is built use the same settings, host model, rule id and bounds. Rank, id, icon,
 * title, action id, inversion and toggleability are all taken from the rule model rather than held
 * by the rule itself.
 */
package com.jetbrains.rdclient.usages

import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.usages.Usage
import com.intellij.usages.UsageGroup
import com.intellij.usages.UsageTarget
import com.intellij.usages.UsageViewSettings
import com.intellij.usages.rules.SingleParentUsageGroupingRule
import com.intellij.usages.rules.UsageGroupingRuleEx
import com.jetbrains.rd.ide.model.FindUsagesModel
import com.jetbrains.rd.ide.model.RdUsageGroupingRule
import com.jetbrains.rd.ide.model.findUsagesHost
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel

import javax.swing.Icon

open class FrontendUsageGroupingRule(val project: Project, val groupingRuleModel: RdUsageGroupingRule, val usageViewSettings: UsageViewSettings) : SingleParentUsageGroupingRule(), DumbAware, UsageGroupingRuleEx {
  override fun getParentGroupFor(usage: Usage, targets: Array<UsageTarget>): UsageGroup? {
    return when {
      // Any other usage type, or null or empty group text, returns null, so this rule puts that
      // usage in no group.
      usage is FrontendUsageBase && usage.hasGroupText() -> FrontendUsageGroup(project, usageViewSettings, findUsagesHost, usage, groupingRuleModel.id, 0, Int.MAX_VALUE, groupingRuleModel.isNavigateable, groupingRuleModel.priorityDependsOnUsages)
      else -> null
    }
  }

  private fun FrontendUsageBase.hasGroupText(): Boolean {
    // The arguments match those passed to FrontendUsageGroup in getParentGroupFor, so a group is
    // only built where it will have text.
    val groupText = getGroupText(usageViewSettings, findUsagesHost, groupingRuleModel.id, 0, Int.MAX_VALUE)
    return !groupText.isNullOrEmpty()
  }

  /**
   * Resolved through the project's frontend session on each access. It is open so subclasses can
   * supply a different model, and both the check and the group use this value.
   */
  protected open val findUsagesHost : FindUsagesModel
    get() = project.frontendProjectSession.protocolModel.findUsagesHost


  override fun getRank(): Int = groupingRuleModel.rank

  override fun getId(): String = groupingRuleModel.id

  override fun getIcon(): Icon? {
    // Returns null when the model carries no icon.
    return groupingRuleModel.icon?.fromModel()
  }

  override fun getTitle(): String = groupingRuleModel.groupingRuleName

  override fun getGroupingActionId(): String? = groupingRuleModel.groupingActionId

  override fun isGroupingActionInverted(): Boolean = groupingRuleModel.groupingActionInverted

  /**
   * The model's configurable flag decides whether the user may switch this grouping on and off.
   */
  override fun isGroupingToggleable(): Boolean = groupingRuleModel.configurable
}
