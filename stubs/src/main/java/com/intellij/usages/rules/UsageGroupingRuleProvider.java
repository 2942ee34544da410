// Stand-in for the IDE platform's UsageGroupingRuleProvider (com.intellij.usageGroupingRuleProvider): the grouping
// rules a usage view applies and the actions that turn them on or off.
package com.intellij.usages.rules;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.usages.UsageView;
import com.intellij.usages.UsageViewPresentation;
import com.intellij.usages.UsageViewSettings;

public interface UsageGroupingRuleProvider {
  ExtensionPointName<UsageGroupingRuleProvider> EP_NAME = ExtensionPointName.create("com.intellij.usageGroupingRuleProvider");

  UsageGroupingRule[] getActiveRules(Project project, UsageViewSettings usageViewSettings);

  default UsageGroupingRule[] getActiveRules(Project project, UsageViewSettings usageViewSettings, UsageViewPresentation presentation) {
    return getActiveRules(project, usageViewSettings);
  }

  default AnAction[] createGroupingActions(UsageView view) { return new AnAction[0]; }
}
