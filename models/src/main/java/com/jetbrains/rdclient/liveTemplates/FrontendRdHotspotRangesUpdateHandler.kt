/*
 * Applies hotspot range patch items on the frontend. Every item is first published to subscribers
 * of the received-update topic, together with its session. Then an empty update resets the shared
 * tracker, while a full update replaces its tracked markers.
 */
package com.jetbrains.rdclient.liveTemplates

import com.intellij.openapi.diagnostic.logger
import com.intellij.util.application
import com.jetbrains.rd.ide.model.RdHotspotEmptyRangesUpdate
import com.jetbrains.rd.ide.model.RdHotspotRangesUpdate
import com.jetbrains.rd.ide.model.RdHotspotRangesUpdateBase
import com.jetbrains.rd.ide.model.RdPatchItemVersion
import com.jetbrains.rdclient.engine.handlers.FrontendRdPatchHandlerContext
import com.jetbrains.rdclient.engine.handlers.FrontendRdPatchItemPerformOnlyHandler

internal class FrontendRdHotspotRangesUpdateHandler : FrontendRdPatchItemPerformOnlyHandler<RdPatchItemVersion, RdHotspotRangesUpdateBase> {
  override fun perform(item: RdHotspotRangesUpdateBase, context: FrontendRdPatchHandlerContext) {
    application.messageBus.syncPublisher(FrontendRdHotspotRangesUpdateReceivedListener.TOPIC).onChange(item, context.session)

    when (item) {
      is RdHotspotEmptyRangesUpdate -> {
        RdHotspotRangesTracker.getInstance().reset()
      }
      is RdHotspotRangesUpdate -> {
        RdHotspotRangesTracker.getInstance().processUpdate(item, context)
      }
      else -> {
        // Any other subtype of the base update is only logged, and the tracker keeps its current
        // state.
        logger<FrontendRdHotspotRangesUpdateHandler>().error("Unknown update: $item")
      }
    }

  }
}
