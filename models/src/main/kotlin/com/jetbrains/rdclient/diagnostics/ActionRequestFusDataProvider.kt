// Stand-in of the thin client: a request made by an action tells the action's statistics data.
package com.jetbrains.rdclient.diagnostics

import com.jetbrains.rdclient.requests.FrontendAsyncRequest

/**
 * A request implements this to carry the statistics data of the action that made it.
 */
interface ActionRequestFusDataProvider {
  val actionFusData: ActionRequestFusData
}

/** The statistics data of the action that made this request, null for a request that no action made. */
fun FrontendAsyncRequest.actionRequestFusData(): ActionRequestFusData? = (this as? ActionRequestFusDataProvider)?.actionFusData
