/*
 * Gives observable flags for backend responsiveness and connection, plus two ping values, for a
 * project. The service may be absent.
 */
package com.jetbrains.rdclient.diagnostics

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.reactive.IPropertyView

interface DiagnosticsService {
  companion object {
    fun getInstanceOrNull(project: Project): DiagnosticsService? =
      project.getService(DiagnosticsService::class.java)
  }

  val isBackendResponsive: IPropertyView<Boolean>
  val isConnected: IPropertyView<Boolean>
  val pingUiThread: IPropertyView<Int>
  val pingDirect: IPropertyView<Int>
}
