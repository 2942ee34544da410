package com.jetbrains.rdclient.usages.popup

import com.jetbrains.rd.ide.model.RdUsageBase
import com.jetbrains.rd.ide.model.RdUsageList
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IViewableList

/** Hands the usages the list holds now to [handler] (as additions), without following later changes. */
fun RdUsageList.adviseToImmediateLifetime(handler: (IViewableList.Event<List<RdUsageBase>>) -> Unit) {
  val definition = LifetimeDefinition()
  try {
    // Advising replays the current items to the handler at once; ending the lifetime right after
    // drops the subscription before any later change.
    items.advise(definition.lifetime, handler)
  }
  finally {
    // Runs even when the handler throws, so no subscription is left behind.
    definition.terminate()
  }
}
