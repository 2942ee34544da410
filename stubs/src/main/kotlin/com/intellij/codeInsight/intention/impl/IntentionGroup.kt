// Stand-in for the IDE platform's IntentionGroup: the groups of the intentions popup, higher priority shown first.
package com.intellij.codeInsight.intention.impl

enum class IntentionGroup(val priority: Int) {
  ERROR(500),
  INSPECTION(400),
  NOTIFICATION(300),
  OTHER(200),
  GUTTER(100),
  EMPTY_ACTION(0),
}
