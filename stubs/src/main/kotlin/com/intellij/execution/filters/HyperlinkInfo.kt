// Stand-in for the IDE platform's HyperlinkInfo: what a hyperlink in an editor or console opens when clicked.
package com.intellij.execution.filters

import com.intellij.openapi.project.Project

interface HyperlinkInfo {
  fun navigate(project: Project)

  /** Whether the next/previous occurrence actions stop at the hyperlink. */
  fun includeInOccurenceNavigation(): Boolean = true
}
