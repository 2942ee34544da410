// Stand-in of the thin client: what an action is called on, as the backend checks it before running the action (the
// component, editor offset, tree node, ... of the action's context), each told by a provider
// (com.intellij.rdclient.actionTimestampModelProvider).
package com.jetbrains.rdclient.actions.cwm

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.ActionTimestampModel
import com.jetbrains.rd.ide.model.ActionTimestampSetModel

/**
 * Each provider tells one kind of target; the set sent to the backend holds one model per provider
 * that answers, in extension order.
 */
interface ActionTimestampModelProvider {
  /**
   * Return null when the context holds nothing of this provider's kind; that provider is then left
   * out of the set.
   */
  fun createTimestampModel(actionId: String, dataContext: DataContext): ActionTimestampModel?

  companion object {
    val EP_NAME: ExtensionPointName<ActionTimestampModelProvider> = ExtensionPointName("com.intellij.rdclient.actionTimestampModelProvider")

    /** The models of every provider that knows the context. */
    @Suppress("UNUSED_PARAMETER")
    fun createTimestampModelSet(actionId: String, dataContext: DataContext, isUpdate: Boolean): ActionTimestampSetModel =
      ActionTimestampSetModel(EP_NAME.extensionList.mapNotNull { it.createTimestampModel(actionId, dataContext) })

    /** The frontend's models are all kept: none of them is transient here. */
    fun filterOutTransientTimestamps(set: ActionTimestampSetModel): ActionTimestampSetModel = set

    /** The models here do not change between calls, so the actual ones are kept. */
    @Suppress("UNUSED_PARAMETER")
    fun preserveFragileTimestamps(actual: ActionTimestampSetModel, previous: ActionTimestampSetModel): ActionTimestampSetModel = actual
  }
}
