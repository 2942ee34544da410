// Stand-in for the IDE platform's IntentionActionDelegate: an intention that wraps another.
package com.intellij.codeInsight.intention;

public interface IntentionActionDelegate extends IntentionAction {
  IntentionAction getDelegate();
}
