/*
 * Lets a solution model listener be used anywhere a ProtocolExtListenerAdapterBase is expected,
 * always bound to the SolutionModel ext class.
 */
package com.jetbrains.rd.protocol

import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.ide.model.SolutionModel

/**
 * Adapter exposing a [ProtocolExtListenerManagerBase.SolutionModelListener] as a listener of [SolutionModel]
 */
class ProtocolExtListenerManagerBaseAddSolutionModelListenerClosure(private val listener: ProtocolExtListenerManagerBase.SolutionModelListener) : ProtocolExtListenerAdapterBase {

  /**
   * The cast is unchecked and only changes the static type.
   */
  @Suppress("UNCHECKED_CAST")
  override val extClass: Class<RdExtBase> = SolutionModel::class.java as Class<RdExtBase>

  /**
   * Each call returns the same wrapped listener object, so no new instance is created.
   */
  @Suppress("UNCHECKED_CAST")
  override fun getHandlerInstance(): ProtocolExtListener<RdBindableBase, RdExtBase> = listener as ProtocolExtListener<RdBindableBase, RdExtBase>

}
