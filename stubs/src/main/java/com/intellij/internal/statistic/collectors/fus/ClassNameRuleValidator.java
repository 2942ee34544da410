// Stand-in for the IDE platform's usage-statistics ClassNameRuleValidator: a class name may be reported when it is
// the product's own (a com.intellij or com.jetbrains class); other classes are third-party.
package com.intellij.internal.statistic.collectors.fus;

import com.intellij.internal.statistic.eventLog.validator.ValidationResultType;
import com.intellij.internal.statistic.eventLog.validator.rules.EventContext;

public class ClassNameRuleValidator {
  public ValidationResultType validate(String data, EventContext context) {
    if (data == null || data.isEmpty()) return ValidationResultType.REJECTED;
    // Decided by prefix; the platform checks the class's plugin.
    return data.startsWith("com.intellij.") || data.startsWith("com.jetbrains.") ? ValidationResultType.ACCEPTED : ValidationResultType.THIRD_PARTY;
  }
}
