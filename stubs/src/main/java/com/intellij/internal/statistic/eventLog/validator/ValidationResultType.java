// Stand-in for the IDE platform's usage-statistics ValidationResultType: whether a value may be reported as is.
package com.intellij.internal.statistic.eventLog.validator;

public enum ValidationResultType {
  ACCEPTED("accepted"),
  THIRD_PARTY("third.party"),
  REJECTED("validation.unmatched_rule");

  private final String myDescription;

  ValidationResultType(String description) { myDescription = description; }

  public String getDescription() { return myDescription; }
}
