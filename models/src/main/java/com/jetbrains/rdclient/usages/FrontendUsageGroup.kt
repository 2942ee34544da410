/*
 * Represents one node of the usage tree for a frontend usage and a grouping rule, taking its text,
 * icon and priority from the usage's group data. Navigation is passed to the usage, which fires it
 * on the backend list with the usage index and rule id. Groups sort by priority, then by text,
 * with a position tiebreak for mergeable usages when grouping by file. Equality and hashing depend
 * on text alone. The top-level helpers cut a group's backslash-separated path down to the levels a
 * node shows.
 */
package com.jetbrains.rdclient.usages

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.UiDataProvider
import com.intellij.openapi.project.Project
import com.intellij.usages.UsageGroup
import com.intellij.usages.UsageViewSettings
import com.jetbrains.rd.ide.model.FindUsagesModel
import com.jetbrains.rd.ide.model.RdUsageGroupNavigationData
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.hasTrueValue
import com.jetbrains.rd.util.reactive.valueOrThrow
import javax.swing.Icon
import com.jetbrains.rd.ide.model.RdUsageBase
import kotlin.math.min

/**
 * By default, text holds the group path levels from startLevel to endLevel, or the rule id when
 * none apply.
 */
class FrontendUsageGroup(
    val project: Project,
    val usageViewSettings: UsageViewSettings,
    val usagesModel: FindUsagesModel,
    val usage: FrontendUsageBase,
    val groupingRuleId: String,
    startLevel: Int,
    endLevel: Int,
    val isNavigatable: Boolean,
    val priorityDependsOnUsages: Boolean,
    var text: String = usage.getGroupText(usageViewSettings, usagesModel, groupingRuleId, startLevel, endLevel) ?: groupingRuleId,
    val priority: Int? = usage.getUsageGroupPriority(groupingRuleId),
    val isAlphabeticalOrder: Boolean = UsageViewSettings.getInstance().isSortAlphabetically
) : UsageGroup, UiDataProvider {
    override fun getPresentableGroupText(): String {
        return text
    }

    override fun toString() = text
    override fun getIcon(): Icon? = usage.getGroupIcon(groupingRuleId)?.fromModel()

    override fun navigate(requestFocus: Boolean) {
        usage.navigateToGroup(createNavigationGroupData(requestFocus))
    }

    /**
     * Navigation needs both the constructor flag and a valid group.
     */
    override fun canNavigate() = isNavigatable && isValid
    override fun canNavigateToSource() = isNavigatable && isValid


    private fun createNavigationGroupData(requestFocus: Boolean) =
            RdUsageGroupNavigationData(usage.index, groupingRuleId, requestFocus)

    override fun uiDataSnapshot(sink: DataSink) {
        sink.set(CommonDataKeys.NAVIGATABLE, this@FrontendUsageGroup)
    }

    /**
     * Stub groups compare by text only; any other group type sorts after this one.
     */
    override fun compareTo(other: UsageGroup?): Int =
        when (other) {
            is FrontendUsageGroup -> {
                comparePriority(other) ?: compareByTextOrUsages(other)
            }
            is FrontendStubUsageGroup -> text.compareTo(other.text)
            else -> -1
        }

    private fun comparePriority(other: FrontendUsageGroup): Int? {
        if (priority != null && other.priority != null) {
            // If either of these are null (i.e. not set), fall back to the second part
            val c = other.priority - priority
            return if (c != 0) { // If both priorities are the same, we may be able to order on position
                c
            } else null
        }
        return null
    }

    // Compare by text first; for mergeable usages in the same file, compare by their positions in the file
    private fun compareByTextOrUsages(other: FrontendUsageGroup): Int {
        val c = text.compareTo(other.text)
        if (c == 0) return 0 // No difference in path
        // Only sort by usages in usage group if
        // 1. sorting isn't alphabetically
        // 2. we're actually sorting by files
        if(isAlphabeticalOrder || !(usage is FrontendMergeableUsage
                        && other.usage is FrontendMergeableUsage
                        && priorityDependsOnUsages
                        && usagesModel.groupingRules.valueOrThrow.items.any { it.enabled.hasTrueValue && it.id == "File" })) {
            return c
        }
        // In the same document, groups follow file order: offsets 40 and 120 give -80. Groups in
        // different documents keep the text order.
        return if (usage.position.documentMoniker.compareTo(other.usage.position.documentMoniker) == 0) {
            usage.mergedOffset - other.usage.mergedOffset
        } else c
    }

    /**
     * Consistent with hashCode: groups with equal text are equal, even across the two group
     * classes.
     */
    override fun equals(other: Any?): Boolean {
        when (other) {
            is FrontendUsageGroup -> return text == other.text
            is FrontendStubUsageGroup -> return text == other.text
        }
        return false
    }

    override fun hashCode(): Int = text.hashCode()
}

fun FrontendUsageBase.getGroupText(usageViewSettings: UsageViewSettings, findUsagesModel: FindUsagesModel, groupingRuleId: String, startLevel: Int, endLevel: Int): String? =
  buildGroupText(model, usageViewSettings, findUsagesModel, groupingRuleId, startLevel, endLevel)

private fun buildGroupText(
  model: RdUsageBase,
  usageViewSettings: UsageViewSettings,
  findUsagesModel: FindUsagesModel,
  groupingRuleId: String,
  startLevel: Int,
  endLevel: Int
): String? {
  // Only the enabled rule ids decide which group counts as the parent.
  val groupingRules = getEnabledRules(findUsagesModel, usageViewSettings).map { it.id }
  val parentGroup = getParentGroup(model, groupingRules, groupingRuleId)
  val parentPath = parentGroup?.text ?: ""
  val text = getGroup(model, groupingRuleId)?.text?.let {
    when {
      // With parent text "A", the group text "A\B\C" becomes "B\C". With no parent, the prefix is
      // a bare backslash.
      it.startsWith("$parentPath\\") -> it.substring(parentPath.length + 1).trim() // Remove "<parent text>\" prefix
      it.startsWith("$parentPath \\") -> it.substring(parentPath.length + 2).trim() // Remove "<parent text> \" prefix
      else -> it
    }
  }
  // Keeps levels from startLevel up to endLevel, exclusive: "B\C" with 0 and 1 gives "B", and with
  // 1 and 5 gives "C". A startLevel past the last level gives null.
  return text?.split('\\')
    ?.let { if (startLevel < it.size) it.subList(startLevel, min(it.size, endLevel)).joinToString("\\") else null }
}

/**
 * Null when the usage has no group for the rule, which makes comparePriority fall back to text.
 */
fun FrontendUsageBase.getUsageGroupPriority(groupingRuleId: String): Int? =
  getGroup(model, groupingRuleId)?.priority
