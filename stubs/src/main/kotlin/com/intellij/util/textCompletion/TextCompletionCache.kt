// Stand-in for the IDE platform's cache of completion items of a text field.
package com.intellij.util.textCompletion

import com.intellij.codeInsight.completion.CompletionParameters

interface TextCompletionCache<T> {
  fun setItems(items: MutableCollection<out T>)

  fun getItems(prefix: String, parameters: CompletionParameters?): Collection<T?>

  fun updateCache(prefix: String, parameters: CompletionParameters?)
}
