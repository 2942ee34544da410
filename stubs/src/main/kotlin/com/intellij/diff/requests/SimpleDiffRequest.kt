// Stand-in for the IDE platform's diff request: a window title and the contents with their titles.
package com.intellij.diff.requests

import com.intellij.diff.DiffContent

class SimpleDiffRequest(val title: String?, val contents: List<DiffContent>, val contentTitles: List<String?>) {
  constructor(title: String?, content1: DiffContent, content2: DiffContent, title1: String?, title2: String?) :
    this(title, listOf(content1, content2), listOf(title1, title2))
}
