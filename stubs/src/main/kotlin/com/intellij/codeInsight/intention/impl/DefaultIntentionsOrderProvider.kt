// Stand-in for the IDE platform's DefaultIntentionsOrderProvider: the weight of an intention's priority, higher first.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.PriorityAction

object DefaultIntentionsOrderProvider {
  @JvmStatic
  fun getPriorityWeight(priority: PriorityAction.Priority?): Int = when (priority) {
    PriorityAction.Priority.TOP -> 20
    PriorityAction.Priority.HIGH -> 3
    PriorityAction.Priority.LOW -> -3
    PriorityAction.Priority.BOTTOM -> -5
    PriorityAction.Priority.NORMAL, null -> 0
  }
}
