// Stand-in for the IDE platform's SeverityRegistrar: the severities known by name (the standard ones and those registered).
package com.intellij.codeInsight.daemon.impl

import com.intellij.lang.annotation.HighlightSeverity
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

class SeverityRegistrar {
  private val severities = ConcurrentHashMap<String, HighlightSeverity>().apply {
    for (s in listOf(HighlightSeverity.INFORMATION, HighlightSeverity.TEXT_ATTRIBUTES, HighlightSeverity.WEAK_WARNING,
                     HighlightSeverity.WARNING, HighlightSeverity.ERROR)) put(s.name, s)
  }

  fun getSeverity(name: String): HighlightSeverity? = severities[name]

  fun registerSeverity(severity: HighlightSeverity) {
    severities[severity.name] = severity
  }

  companion object {
    private val instance = SeverityRegistrar()

    /**
     * Ignores project; the platform's registrar is per project.
     */
    @JvmStatic
    fun getSeverityRegistrar(project: Project?): SeverityRegistrar = instance
  }
}
