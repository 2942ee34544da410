package com.jetbrains.rdclient.usages

import com.intellij.usages.UsageViewSettings
import com.jetbrains.rd.ide.model.FindUsagesModel
import com.jetbrains.rd.ide.model.RdUsageBase
import kotlin.math.min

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
  val groupingRules = getEnabledRules(findUsagesModel, usageViewSettings).map { it.id }
  val parentGroup = getParentGroup(model, groupingRules, groupingRuleId)
  val parentPath = parentGroup?.text ?: ""
  // Strips the parent group's text and one backslash, so with parent "A\B" the text "A\B\C\D"
  // becomes "C\D". With no parent group the prefix is "", so only a leading backslash is removed.
  val text = getGroup(model, groupingRuleId)?.text?.let {
    when {
      it.startsWith("$parentPath\\") -> it.substring(parentPath.length + 1).trim() // Remove "<parent text>\" prefix
      it.startsWith("$parentPath \\") -> it.substring(parentPath.length + 2).trim() // Remove "<parent text> \" prefix
      else -> it
    }
  }
  // Levels are backslash-separated, and endLevel is capped at the level count. Example: "C\D\E"
  // with levels 1 to 2 gives "D". A startLevel past the last level gives null.
  return text?.split('\\')
    ?.let { if (startLevel < it.size) it.subList(startLevel, min(it.size, endLevel)).joinToString("\\") else null }
}

fun FrontendUsageBase.getUsageGroupPriority(groupingRuleId: String): Int? =
  getGroup(model, groupingRuleId)?.priority
