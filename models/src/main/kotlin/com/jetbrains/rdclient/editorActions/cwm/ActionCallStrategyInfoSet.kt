// Stand-in of the thin client: the call strategies that a strategy customizer knows, by file types and action ids.
package com.jetbrains.rdclient.editorActions.cwm

data class ActionCallStrategyInfoSet(val infoSet: List<ActionCallStrategyInfo>) {
  /**
   * The arguments are copied into a list; equality compares list contents.
   */
  constructor(vararg infos: ActionCallStrategyInfo) : this(infos.toList())
}
