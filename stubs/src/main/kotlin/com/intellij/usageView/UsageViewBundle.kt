// Stand-in for the IDE platform's UsageViewBundle: the usage view's messages that the code shows.
package com.intellij.usageView

object UsageViewBundle {
  private val messages = mapOf("progress.title.waiting.for.usages" to "Waiting for usages")

  @JvmStatic
  fun message(key: String, vararg params: Any): String = messages[key] ?: key
}
