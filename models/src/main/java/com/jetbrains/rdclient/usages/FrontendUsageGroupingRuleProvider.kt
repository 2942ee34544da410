/*
 * Supplies the usage view's grouping rules and toggle actions from the rule models on the
 * project's find-usages host. The settings-only query optionally starts with a root rule, then
 * wraps each enabled model as either a separable rule or a plain rule. For ShowUsageViewSettings
 * it returns a file rule and, when grouping by file structure, the model with id "Member".
 * Grouping actions are built only for configurable models, which are bucketed by groupingActionId.
 * A registered non-backend action is reused once for its whole bucket, while any other bucket gets
 * one FrontendUsageGroupingAction per model. Open members let subclasses change the root rule, the
 * rule factories, the filtering and the host lookup.
 */
package com.jetbrains.rdclient.usages

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.project.Project
import com.intellij.usages.ShowUsageViewSettings
import com.intellij.usages.UsageView
import com.intellij.usages.UsageViewPresentation
import com.intellij.usages.UsageViewSettings
import com.intellij.usages.impl.UsageViewImpl
import com.intellij.usages.impl.rules.FileGroupingRule
import com.intellij.usages.rules.UsageGroupingRule
import com.intellij.usages.rules.UsageGroupingRuleEx
import com.intellij.usages.rules.UsageGroupingRuleProvider
import com.jetbrains.rd.ide.model.FindUsagesModel
import com.jetbrains.rd.ide.model.RdUsageGroupingRule
import com.jetbrains.rd.ide.model.findUsagesHost
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rdclient.actions.base.BackendActionTrait
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel

open class FrontendUsageGroupingRuleProvider : UsageGroupingRuleProvider {
  override fun getActiveRules(project: Project, usageViewSettings: UsageViewSettings): Array<out UsageGroupingRule> {
    val activeRules = ArrayList<UsageGroupingRuleEx>()
    // The root rule is added first, so it comes before every model rule in the result.
    // addRootGroup turns it off by default.
    if (addRootGroup) activeRules.add(FrontendRootUsageGroupingRule())
    getEnabledRules(getFindUsagesHost(project), usageViewSettings).forEach {
      // The model's isSeparable flag chooses between the two factories, and both factories can be
      // overridden.
      val activeRule = if (it.isSeparable) createSeparableRule(project, it, usageViewSettings) else createPlainRule(project, it, usageViewSettings)
      activeRules.add(activeRule)
    }
    return activeRules.toTypedArray()
  }

  protected open val addRootGroup: Boolean
    get() = false

  protected open fun createSeparableRule(project: Project, rule: RdUsageGroupingRule, usageViewSettings: UsageViewSettings): UsageGroupingRuleEx = FrontendSeparableUsageGroupingRule(project, rule, usageViewSettings)

  protected open fun createPlainRule(project: Project, rule: RdUsageGroupingRule, usageViewSettings: UsageViewSettings): UsageGroupingRuleEx = FrontendUsageGroupingRule(project, rule, usageViewSettings)

  override fun createGroupingActions(view: UsageView): Array<AnAction> {
    val findUsagesManager = getFindUsagesHost(projectFromUsageView(view))
    // Only configurable models get actions. filterRules then lets subclasses drop more rules for
    // this particular view.
    val rules = getRules(findUsagesManager).filter { it.configurable }.run {
      filterRules(view, this)
    }
    // Models with a null groupingActionId form a bucket of their own.
    val rulesByActionId = rules.groupBy { it.groupingActionId }
    val am = ActionManager.getInstance()
    return rulesByActionId.flatMap { (actionId, groupRules) ->
      actionId?.let { am.getAction(it) }.let {
        when (it) {
          // A missing action or one marked BackendActionTrait is replaced by a frontend toggle for
          // each model in the bucket.
          null, is BackendActionTrait -> groupRules.map { model -> createFrontendAction(view, model, findUsagesManager) }
          else -> listOf(it)
        }
      }
    }.toTypedArray()
  }

  protected open fun filterRules(view: UsageView, rules: List<RdUsageGroupingRule>): List<RdUsageGroupingRule> = rules

  protected open fun createFrontendAction(impl: UsageView, model: RdUsageGroupingRule, findUsagesHost: FindUsagesModel): FrontendUsageGroupingAction =
      FrontendUsageGroupingAction(impl, findUsagesHost, model, icon = model.icon?.fromModel() ?: AllIcons.General.Filter)

  override fun getActiveRules(project: Project, usageViewSettings: UsageViewSettings, presentation: UsageViewPresentation?): Array<UsageGroupingRule> =
      if (usageViewSettings is ShowUsageViewSettings) {
        // File grouping always comes first and follows the short-file-path setting.
        val rules = mutableListOf<UsageGroupingRule>(FileGroupingRule(project, usageViewSettings.showShortFilePath))
        if (usageViewSettings.isGroupByFileStructure) {
          // singleOrNull gives null when no model, or more than one model, has id "Member", and
          // then no member rule is added.
          val memberRule = getRules(getFindUsagesHost(project)).singleOrNull { it.id == "Member" }
          if (memberRule != null) rules.add(FrontendUsageGroupingRule(project, memberRule, usageViewSettings))
        }
        rules.toTypedArray()
      } else {
        // Other settings types use the interface's default handling.
        super.getActiveRules(project, usageViewSettings, presentation)
      }

  /**
   * Only a UsageViewImpl yields a project here. Any other view makes createGroupingActions throw
   * IllegalArgumentException.
   */
  protected open fun projectFromUsageView(impl: UsageView): Project =
    when (impl) {
      is UsageViewImpl -> impl.project
      else -> throw IllegalArgumentException("Can't get project from given implementation: ${impl.javaClass.simpleName}")
    }

  protected open fun getFindUsagesHost(project: Project): FindUsagesModel = project.frontendProjectSession.protocolModel.findUsagesHost
}
