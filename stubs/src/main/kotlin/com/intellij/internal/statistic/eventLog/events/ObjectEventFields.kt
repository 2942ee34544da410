// Stand-in for the IDE platform's usage statistics: fields reported by name (file types, languages) and strings
// that a custom validation rule checks.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.eventLog.FeatureUsageData
import com.intellij.internal.statistic.eventLog.validator.rules.impl.CustomValidationRule

class NamedEventField<T>(override val name: String, private val nameOf: (T) -> String) : EventField<T?>() {
  override fun addData(fuData: FeatureUsageData, value: T?) {
    if (value != null) fuData.addData(name, nameOf(value))
  }
}

class StringValidatedByCustomRuleEventField(override val name: String, val customRule: Class<out CustomValidationRule>) :
  EventField<String?>() {
  override fun addData(fuData: FeatureUsageData, value: String?) {
    fuData.addData(name, value)
  }
}
