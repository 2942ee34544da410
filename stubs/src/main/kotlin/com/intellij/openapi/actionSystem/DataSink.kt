// Stand-in for the IDE platform's UI data snapshot: a component that provides data puts it into a sink by key.
package com.intellij.openapi.actionSystem

interface DataSink {
  operator fun <T : Any> set(key: DataKey<T>, data: T?)

  /** Puts the data that [data] computes; the stand-in computes it at once. */
  fun <T : Any> lazy(key: DataKey<T>, data: () -> T?) = set(key, data())

  companion object {
    /** Lets [provider] put its data into [sink] when it is a [UiDataProvider]. */
    @JvmStatic
    fun uiDataSnapshot(sink: DataSink, provider: Any?) {
      (provider as? UiDataProvider)?.uiDataSnapshot(sink)
    }
  }
}

fun interface UiDataProvider {
  fun uiDataSnapshot(sink: DataSink)
}
