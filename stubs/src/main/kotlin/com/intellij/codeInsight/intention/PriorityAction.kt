// Stand-in for the IDE platform's PriorityAction: an intention that names its priority among the others.
package com.intellij.codeInsight.intention

interface PriorityAction {
  enum class Priority { TOP, HIGH, NORMAL, LOW, BOTTOM }

  fun getPriority(): Priority
}
