// Stand-in for the IDE platform's CompletionContributor (extension point completion.contributor): offers variants
// for a completion. JSON is the only language parsed here, so every registered contributor is asked.
package com.intellij.codeInsight.completion

import com.intellij.openapi.extensions.ExtensionPointName

abstract class CompletionContributor {
  open fun fillCompletionVariants(parameters: CompletionParameters, result: CompletionResultSet) {}

  companion object {
    private val EP = ExtensionPointName.create<CompletionContributor>("com.intellij.completion.contributor")

    @JvmStatic
    fun forParameters(parameters: CompletionParameters): List<CompletionContributor> = EP.extensionList
  }
}
