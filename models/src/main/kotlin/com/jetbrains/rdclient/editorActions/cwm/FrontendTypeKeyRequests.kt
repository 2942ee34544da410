// Stand-in of the thin client: a request of a typed key (the editor it was typed in), the phantom one that only tells
// the backend of the key, and the telemetry of the typing pipeline that the backend's span continues.
package com.jetbrains.rdclient.editorActions.cwm

import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.model.RdTelemetryData
import com.jetbrains.rd.ide.model.RdTypeKeyRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

/**
 * Marks requests of typed keys.
 */
interface FrontendTypeKeyRequestBase

/**
 * Phantom: it only tells the backend of the key.
 */
class PhantomTypeKeyRequest(private val char: Char, val editorId: TextControlId) :
  FrontendSimpleRequest(isPhantom = true), FrontendTypeKeyRequestBase {
  /**
   * The model carries just the char and the editor id.
   */
  override fun createModel(): RdRequest = RdTypeKeyRequest(char, editorId)

  override fun debugDescription(): String = "Phantom type key request '$char'"
}

internal class FrontendAsyncRawTypedHandlerExecuteBackendTypedActionRemoteContextClosure(
  private val telemetry: List<RdTelemetryData>,
) : () -> List<RdTelemetryData> {
  /**
   * Returns the same list on every call.
   */
  override fun invoke(): List<RdTelemetryData> = telemetry
}
