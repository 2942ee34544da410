// Stand-in for the IDE platform's IntentionActionWithTextCaching: an intention with the text it was offered under.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction

class IntentionActionWithTextCaching(val action: IntentionAction, val text: String)
