/*
 * Implements SupportService on the client by turning each method into a named remote call through
 * the ApiService, wrapped by the decorator's decorateApiCall. Each method builds a JSON object
 * payload, sends it under "SupportService" with the method name, and parses a SupportProfileDTO
 * reply where one is returned.
 */
package circlet.client.api.impl

import circlet.client.api.support.JbSupportAccess
import circlet.client.api.support.SupportProfileDTO
import circlet.client.api.support.SupportService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.jsonObjectNode

internal class SupportServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : SupportService {
  override suspend fun getOrCreateSupportProfile() : SupportProfileDTO =
  __decorator.decorateApiCall() {
    val _payload = jsonObjectNode {  }
    // The non-null variant matches the non-nullable return type, unlike getSupportProfile below,
    // which uses makeCall.
    __service.makeCallNotNull("SupportService", "getOrCreateSupportProfile", _payload, true) { json, context -> parse_SupportProfileDTO(json, context) }
  }

  override suspend fun getSupportProfile() : SupportProfileDTO? =
  __decorator.decorateApiCall() {
    val _payload = jsonObjectNode {  }
    __service.makeCall("SupportService", "getSupportProfile", _payload, true) { json, context -> parse_SupportProfileDTO(json, context) }
  }

  override suspend fun updateSupportProfileSettings(access: JbSupportAccess) : Unit =
  __decorator.decorateApiCall() {
    val _payload = jsonObjectNode {
      "access".putValue {
        val _value = access
        if (_value != null) {
          jsonify_JbSupportAccess(_value, this, __service.registry)
        }
      }
    }
    // No parser is passed because this method returns Unit.
    __service.makeCall("SupportService", "updateSupportProfileSettings", _payload, true)
  }


  init {
    // Runs on construction, so the version is registered before any call.
    __service.registerVersion("SupportService", "2a2c00e19513dc320304635f86fe31575cbc7264")
  }
}
