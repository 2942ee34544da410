package com.jetbrains.rdclient.usages

import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.usages.Usage
import com.intellij.usages.UsageGroup
import com.intellij.usages.UsageTarget
import com.intellij.usages.UsageViewSettings
import com.intellij.usages.rules.SingleParentUsageGroupingRule
import com.intellij.usages.rules.UsageGroupingRuleEx
import com.jetbrains.rd.ide.model.RdUsageGroupingRule
import com.jetbrains.rd.ui.icons.fromModel
import javax.swing.Icon

/** A group given by its text alone; it is the same group as a [FrontendUsageGroup] of that text. */
class FrontendStubUsageGroup(val text: String, private val icon: Icon? = null) : UsageGroup {
  override fun getPresentableGroupText(): String = text
  override fun getIcon(): Icon? = icon
  /**
   * Orders by text alone, so a stub and a full group with the same text compare as equal.
   */
  override fun compareTo(other: UsageGroup): Int = text.compareTo(other.presentableGroupText)
  override fun navigate(requestFocus: Boolean) {}
  override fun canNavigate(): Boolean = false
  override fun canNavigateToSource(): Boolean = false
  /**
   * Equality uses only the presentable text and crosses the two group classes, so a stub from the
   * root rule meets a full group of the same text; hashCode therefore hashes the text alone.
   */
  override fun equals(other: Any?): Boolean = (other is FrontendStubUsageGroup || other is FrontendUsageGroup) && (other as UsageGroup).presentableGroupText == text
  override fun hashCode(): Int = text.hashCode()
  override fun toString(): String = text
}

/** Puts a usage under the group of the backend that overrides the view's root, before all other groups. */
class FrontendRootUsageGroupingRule : SingleParentUsageGroupingRule(), DumbAware, UsageGroupingRuleEx {
  /**
   * Only the first backend group marked as overriding the root counts; a usage of another kind, or
   * with no such group, gets no root group.
   */
  override fun getParentGroupFor(usage: Usage, targets: Array<UsageTarget>): UsageGroup? =
    (usage as? FrontendUsageBase)?.model?.groups?.firstOrNull { it.overridesRoot }?.let { FrontendStubUsageGroup(it.text, it.icon?.fromModel()) }

  /**
   * The lowest possible rank puts this rule ahead of every other grouping rule.
   */
  override fun getRank(): Int = Int.MIN_VALUE

  override fun getId(): String = "Root"
}

/**
 * A rule whose group texts are backslash-separated paths (namespaces, folders): each level of the path is a group of
 * its own, nested in the one before.
 */
open class FrontendSeparableUsageGroupingRule(project: Project, groupingRuleModel: RdUsageGroupingRule, usageViewSettings: UsageViewSettings)
  : FrontendUsageGroupingRule(project, groupingRuleModel, usageViewSettings) {
  override fun getParentGroupsFor(usage: Usage, targets: Array<UsageTarget>): List<UsageGroup> {
    if (usage !is FrontendUsageBase) return emptyList()
    // A null or empty text gives no groups; "A\B\C" splits into three levels, so three groups are
    // made, the i-th given the bounds i and i + 1.
    val levels = usage.getGroupText(usageViewSettings, findUsagesHost, groupingRuleModel.id, 0, Int.MAX_VALUE)?.ifEmpty { null }?.split('\\')
    return levels.orEmpty().indices.map {
      FrontendUsageGroup(project, usageViewSettings, findUsagesHost, usage, groupingRuleModel.id, it, it + 1,
                         groupingRuleModel.isNavigateable, groupingRuleModel.priorityDependsOnUsages)
    }
  }
}
