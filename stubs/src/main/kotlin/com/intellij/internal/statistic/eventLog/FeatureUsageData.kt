// Stand-in for the IDE platform's usage statistics: the data of one logged event (field name to value).
package com.intellij.internal.statistic.eventLog

class FeatureUsageData(val recorderId: String = "FUS") {
  val data: MutableMap<String, Any?> = LinkedHashMap()

  fun addData(key: String, value: String?): FeatureUsageData = apply { data[key] = value }
  fun addData(key: String, value: Boolean): FeatureUsageData = apply { data[key] = value }
  fun addData(key: String, value: Int): FeatureUsageData = apply { data[key] = value }
  fun addData(key: String, value: Long): FeatureUsageData = apply { data[key] = value }
  fun addData(key: String, value: List<String>): FeatureUsageData = apply { data[key] = value }
}
