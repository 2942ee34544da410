// Stand-in for the IDE platform's UsageFilteringRuleProvider: the topic on which a change of the grouping or
// filtering rules is told to the usage views.
package com.intellij.usages.rules;

import com.intellij.util.messages.Topic;

public interface UsageFilteringRuleProvider {
  Topic<Runnable> RULES_CHANGED = new Topic<>("usage view rules changed", Runnable.class);
}
