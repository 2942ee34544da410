// Stand-in for the IDE platform's UsageGroupingRule: gives the groups a usage stands in, outermost first; a usage
// view applies its rules in the order of their ranks.
package com.intellij.usages.rules;

import com.intellij.usages.Usage;
import com.intellij.usages.UsageGroup;
import com.intellij.usages.UsageTarget;

import java.util.Collections;
import java.util.List;

public interface UsageGroupingRule {
  default List<UsageGroup> getParentGroupsFor(Usage usage, UsageTarget[] targets) { return Collections.emptyList(); }

  default int getRank() { return Integer.MAX_VALUE; }
}
