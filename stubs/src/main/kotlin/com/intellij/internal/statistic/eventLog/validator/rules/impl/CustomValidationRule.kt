// Stand-in for the IDE platform's usage statistics: a rule that decides whether a field's value may be reported.
package com.intellij.internal.statistic.eventLog.validator.rules.impl

import com.intellij.internal.statistic.eventLog.validator.ValidationResultType
import com.intellij.internal.statistic.eventLog.validator.rules.EventContext

abstract class CustomValidationRule {
  abstract fun getRuleId(): String

  protected abstract fun doValidate(data: String, context: EventContext): ValidationResultType

  fun validate(data: String, context: EventContext): ValidationResultType = doValidate(data, context)
}
