/*
 * Implements the Hints interface by sending each call as a remote request to the "Hints" service.
 * Each method packs its arguments into a JSON payload and runs the request inside the decorator's
 * decorateApiCall. Methods that return a value use makeCallNotNull with a result closure to read
 * the reply, while resetVisitedHints and visitHint use makeCall. The init block registers a
 * version string for "Hints" when the proxy is built.
 */
package circlet.client.api.impl

import circlet.client.api.HintSetting
import circlet.client.api.Hints
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class HintsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : Hints {
    init {
        __service.registerVersion("Hints", "e72e34295850b6a03326a6af0308447c65da7e27")
    }
    
    suspend override fun hintSettings(): List<HintSetting> {
        return __decorator.decorateApiCall {
            // This call takes no arguments, so the payload is an empty JSON object; myVisitedHints
            // and resetVisitedHints send the same empty payload.
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {})
            __service.makeCallNotNull("Hints", "hintSettings", _payload, true, null, HintsProxyHintSettingsResultClosure1x1())
        }
    }
    
    suspend override fun myVisitedHints(): List<String> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {})
            __service.makeCallNotNull("Hints", "myVisitedHints", _payload, true, null, HintsProxyMyVisitedHintsResultClosure1x1())
        }
    }
    
    suspend override fun resetVisitedHints() {
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {})
            __service.makeCall("Hints", "resetVisitedHints", _payload, true)
        }
    }
    
    suspend override fun updateHintSettings(name: String, enabled: Boolean): HintSetting {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                // The keys name and enabled carry the two arguments in the payload.
                put("name", name)
                put("enabled", enabled)
            })
            __service.makeCallNotNull("Hints", "updateHintSettings", _payload, true, null, HintsProxyUpdateHintSettingsResultClosure1x1())
        }
    }
    
    suspend override fun visitHint(name: String) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                put("name", name)
            })
            __service.makeCall("Hints", "visitHint", _payload, true)
        }
    }
}
