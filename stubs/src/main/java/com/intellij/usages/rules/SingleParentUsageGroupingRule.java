// Stand-in for the IDE platform's SingleParentUsageGroupingRule: a grouping rule giving a usage one group at most.
package com.intellij.usages.rules;

import com.intellij.usages.Usage;
import com.intellij.usages.UsageGroup;
import com.intellij.usages.UsageTarget;

import java.util.Collections;
import java.util.List;

public abstract class SingleParentUsageGroupingRule implements UsageGroupingRule {
  protected abstract UsageGroup getParentGroupFor(Usage usage, UsageTarget[] targets);

  @Override
  public List<UsageGroup> getParentGroupsFor(Usage usage, UsageTarget[] targets) {
    UsageGroup group = getParentGroupFor(usage, targets);
    return group == null ? Collections.emptyList() : Collections.singletonList(group);
  }
}
