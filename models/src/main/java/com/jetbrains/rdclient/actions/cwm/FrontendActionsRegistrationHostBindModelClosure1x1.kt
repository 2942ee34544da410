/*
 * Handles one backend registration batch as a coroutine body. It sends the before-registration
 * notice, unstubs each action that has an id, registers every model with forceReplace under the
 * host lock, and sends the after-registration notice. It then completes initialRegistrationDoneJob
 * with the outcome, success or caught failure. Finally it signals initialRegistrationDone on the
 * EDT under any modality, which happens even when registration failed.
 */
package com.jetbrains.rdclient.actions.cwm

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rd.ide.model.ActionModelWithId
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.withContext

internal class FrontendActionsRegistrationHostBindModelClosure1x1(
  private val host: FrontendActionsRegistrationHost,
  private val registrationModels: List<ActionRegistrationModel>,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // runCatching absorbs any exception, so a failing model ends the batch early without
    // cancelling the coroutine. Only the first completion reaches waiters.
    host.initialRegistrationDoneJob.completeWith(scope.runCatching {
      host.deps.registrationTopic.beforeActionRegistration(registrationModels)
      // unstub actions with ids before registering models under the lock
      for (model in registrationModels) {
        if (model is ActionModelWithId) {
          val frontendActionId = host.deps.backend.getFrontendActionId(model.actionId)
          // The return value is unused; only the side effect of the call matters.
          host.deps.actionRegistrar.getUnstubbedAction(frontendActionId)
        }
      }
      synchronized(host.lock) {
        for (model in registrationModels) {
          host.registerModel(model, true)
        }
      }
      host.deps.registrationTopic.afterActionRegistration(registrationModels)
    })
    // Runs on the EDT with ModalityState.any(), so the notification is delivered even while a
    // modal dialog is open.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      host.deps.registrationTopic.initialRegistrationDone(registrationModels)
    }
  }
}
