package com.jetbrains.rdclient.actions.cwm

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.diagnostic.logger
import com.intellij.util.containers.HashingStrategy
import com.jetbrains.rd.actions.applyPresentationModel
import com.jetbrains.rd.ide.model.ActionBaseModel
import com.jetbrains.rd.ide.model.ActionBehaviourSpecificationModel
import com.jetbrains.rd.ide.model.GroupBaseModel

internal val LOG = logger<FrontendActionsRegistrationHost>()

/**
 * Ten seconds, in milliseconds.
 */
private const val DYNAMIC_ACTIONS_SYNC_INTERVAL = 10_000L

/**
 * Wraps each element so equality and hashing follow the given strategy, e.g. for use as set or map
 * keys.
 */
internal fun <T> List<T>.withHashingStrategy(hashingStrategy: HashingStrategy<T>): Array<ValueWithHashingStrategy<T>> =
  map { ValueWithHashingStrategy(it, hashingStrategy) }.toTypedArray()

/**
 * Maps one to one onto ActionRemoteBehavior; a null model stays null rather than picking a default
 * behaviour.
 */
internal fun ActionBehaviourSpecificationModel?.toActionRemoteBehavior() = when (this) {
  null -> null
  ActionBehaviourSpecificationModel.FrontendOnly -> ActionRemoteBehavior.FrontendOnly
  ActionBehaviourSpecificationModel.FrontendThenBackend -> ActionRemoteBehavior.FrontendThenBackend
  ActionBehaviourSpecificationModel.FrontendOtherwiseBackend -> ActionRemoteBehavior.FrontendOtherwiseBackend
  ActionBehaviourSpecificationModel.BackendOnly -> ActionRemoteBehavior.BackendOnly
  ActionBehaviourSpecificationModel.BackendThenFrontend -> ActionRemoteBehavior.BackendThenFrontend
  ActionBehaviourSpecificationModel.Duplicated -> ActionRemoteBehavior.Duplicated
  ActionBehaviourSpecificationModel.Disabled -> ActionRemoteBehavior.Disabled
}

internal fun AnAction.applyPresentation(model: ActionBaseModel) {
  applyPresentationModel(null, templatePresentation, model.presentation)
}

/**
 * The inline actions property is left untouched when the list is empty, so an earlier value is not
 * overwritten with an empty list.
 */
internal fun ActionGroup.applyPresentation(model: GroupBaseModel, inlineActions: List<AnAction> = emptyList()) {
  applyPresentationModel(null, templatePresentation, model.presentation)
  // inline actions are stored only when there are any
  if (inlineActions.isNotEmpty()) {
    templatePresentation.putClientProperty(ActionUtil.INLINE_ACTIONS, inlineActions)
  }
}
