// Stand-in for the IDE platform's code completion parameters: the text typed so far.
package com.intellij.codeInsight.completion

class CompletionParameters(val text: String)
