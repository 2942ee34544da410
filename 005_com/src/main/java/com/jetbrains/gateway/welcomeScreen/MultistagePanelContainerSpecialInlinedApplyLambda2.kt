/*
 * Turns a Swing action into a coroutine on the event dispatch thread, passing this listener, and
 * through it the container, to the coroutine body.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.util.concurrency.EdtExecutorService
import com.jetbrains.rd.framework.util.launch
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.asCoroutineDispatcher

internal class MultistagePanelContainerSpecialInlinedApplyLambda2(internal val container: MultistagePanelContainer) : ActionListener {
  override fun actionPerformed(event: ActionEvent) {
    // The eternal lifetime never ends, so nothing cancels this coroutine; UNDISPATCHED starts its
    // body at once in the calling thread.
    Lifetime.Eternal.launch(EdtExecutorService.getInstance().asCoroutineDispatcher(), CoroutineStart.UNDISPATCHED /* runs in EDT */,
      MultistagePanelContainerSpecialInlinedApplyLambda2x1(this))
  }
}
