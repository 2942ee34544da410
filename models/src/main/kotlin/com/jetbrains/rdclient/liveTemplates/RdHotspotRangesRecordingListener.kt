package com.jetbrains.rdclient.liveTemplates

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rdclient.requests.FrontendSpeculativeRequestRecordingListener

/** Brackets the tracker's recording with the frontend's speculative request recordings (an application listener). */
internal class RdHotspotRangesRecordingListener : FrontendSpeculativeRequestRecordingListener {
  /**
   * The session isn't passed on, so every session's recording starts and stops the one tracker
   * instance.
   */
  override fun recordingStarted(session: ClientAppSession) = RdHotspotRangesTracker.getInstance().recordingStarted()

  override fun recordingFinished(session: ClientAppSession) = RdHotspotRangesTracker.getInstance().recordingFinished()
}
