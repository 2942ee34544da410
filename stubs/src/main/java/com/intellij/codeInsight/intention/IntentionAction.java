// Stand-in for the IDE platform's IntentionAction: an action the intentions popup offers.
package com.intellij.codeInsight.intention;

public interface IntentionAction {
}
