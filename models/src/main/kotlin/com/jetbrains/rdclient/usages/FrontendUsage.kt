package com.jetbrains.rdclient.usages

import com.intellij.openapi.project.Project
import com.intellij.usages.UsageViewSettings
import com.jetbrains.rd.ide.model.FindUsagesModel
import com.jetbrains.rd.ide.model.RdFindUsagesSession
import com.jetbrains.rd.ide.model.RdUsageBase
import com.jetbrains.rd.ide.model.RdUsageGroup
import com.jetbrains.rd.ide.model.RdUsageGroupingRule
import com.jetbrains.rd.ide.model.RdUsageList
import com.jetbrains.rd.ide.model.RdUsagePosition
import com.jetbrains.rd.ide.model.RdUsageTarget
import com.jetbrains.rd.util.reactive.hasTrueValue

/** A usage the backend found, in the list of its session; shown by its text. */
class FrontendUsage(override val model: RdUsageBase, override val usages: RdUsageList, override val project: Project) : FrontendUsageBase() {
  override fun toString(): String = model.text
}

/** The frontend's usage of a usage model of the list [usages]. */
fun createUsage(model: RdUsageBase, usages: RdUsageList, project: Project): FrontendUsageBase = FrontendUsage(model, usages, project)

/**
 * Needs its own JVM name: the receiver becomes the first parameter, so otherwise it would clash
 * with createUsage(model, usages, project).
 */
@JvmName("createUsageOf")
fun RdUsageBase.createUsage(usages: RdUsageList, project: Project): FrontendUsageBase = createUsage(this, usages, project)

/** The group of a usage under a grouping rule, when the backend put it in one. */
fun getGroup(model: RdUsageBase, groupingRuleId: String): RdUsageGroup? = model.groups.firstOrNull { it.groupingRuleId == groupingRuleId }

/** The usage's group under the nearest rule of [groupingRules] (rule ids in order) that comes before [groupingRuleId]. */
fun getParentGroup(model: RdUsageBase, groupingRules: List<String>, groupingRuleId: String): RdUsageGroup? =
  groupingRules.takeWhile { it != groupingRuleId }.asReversed().firstNotNullOfOrNull { getGroup(model, it) }

/** The grouping rules the backend offers, in its order. */
fun getRules(findUsagesModel: FindUsagesModel): List<RdUsageGroupingRule> = findUsagesModel.groupingRules.valueOrNull?.items.orEmpty()

/** The grouping rules that are turned on, in the order a usage view applies them (by rank). */
fun getEnabledRules(findUsagesModel: FindUsagesModel, usageViewSettings: UsageViewSettings): List<RdUsageGroupingRule> =
  getRules(findUsagesModel).filter { it.enabled.hasTrueValue }.sortedBy { it.rank }

/** A usage that knows its position in its document, so that the usages of one file are ordered by their offsets. */
abstract class FrontendMergeableUsage : FrontendUsageBase() {
  abstract val position: RdUsagePosition

  /**
   * Defaults to the start offset; subclasses may choose another.
   */
  open val mergedOffset: Int get() = position.startOffset
}

/** The targets whose usages the session finds. */
val RdFindUsagesSession.usageTargets: List<RdUsageTarget> get() = targets.targets
