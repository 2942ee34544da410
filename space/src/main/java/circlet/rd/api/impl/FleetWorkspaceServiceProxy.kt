/*
 * Implements FleetWorkspaceService on the client and registers its version identifier with
 * ApiService when constructed. getConnectionData sends the workspace id as a JSON object through
 * the decorated makeCall and returns the parsed string.
 */
package circlet.rd.api.impl

import circlet.rd.api.fleet.FleetWorkspaceService
import runtime.json.JsonObject
import runtime.json.asValue
import runtime.json.jsonObjectNode
import runtime.json.stringValue

internal class FleetWorkspaceServiceProxy(val __service : circlet.platform.client.ApiService, val __decorator : circlet.platform.client.ApiDecorator) : FleetWorkspaceService {
  init {
    __service.registerVersion("FleetWorkspaceService", "c57686a71d42b3452eec7f485264d8066cd4387c")
  }

  override suspend fun getConnectionData(workspaceId: String): String? {
    val result = __decorator.decorateApiCall {
      val _payload: JsonObject = jsonObjectNode {
        put("workspaceId", workspaceId)
      }
      // The inline parser reads the response as a plain value and takes its string, giving null
      // when the JSON is not a value.
      __service.makeCall("FleetWorkspaceService", "getConnectionData", _payload, true, parser = { json, _ -> json.asValue()?.stringValue() })
    }
    return result
  }
}
