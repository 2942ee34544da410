// Stand-in for the IDE platform's UsageGroupingRuleEx: a grouping rule with its title, icon and the action that
// turns it on or off.
package com.intellij.usages.rules;

import javax.swing.Icon;

public interface UsageGroupingRuleEx extends UsageGroupingRule {
  default Icon getIcon() { return null; }

  default String getTitle() { return null; }

  default String getId() { return ""; }

  default String getGroupingActionId() { return null; }

  default boolean isGroupingActionInverted() { return false; }

  default boolean isGroupingToggleable() { return false; }
}
