/*
 * Client proxy for FindEverything. Construction registers a version string with the service. Each
 * optionTagsSections call then runs inside the decorator, checks the SectionedGoto flag, sends an
 * empty JSON object and parses the non-null reply into a list of GoToTagSectioned.
 */
package circlet.client.api.impl

import circlet.client.api.FindEverything
import circlet.client.api.GoToTagSectioned
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import platform.common.ApiFlag
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class FindEverythingProxy(
    public val __service: ApiService,
    public val __decorator: ApiDecorator,
) : FindEverything {

    init {
        // Runs once per proxy, at construction, before any call is made.
        __service.registerVersion("FindEverything", "3512608e28fa6ae6fb725e7a7238d3b8e53dbc96")
    }

    override suspend fun optionTagsSections(): List<GoToTagSectioned> = __decorator.decorateApiCall {
        val service = __service

        val flags: ApiFlag = FindEverything.Flags.SectionedGoto
        // Comes before the payload is built, so the flag is checked on every call.
        flags.check(service)
        var _payload: JsonObject
        // empty request body
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser)
        _payload = JsonObjectWrapper(rootNode)

        // The response JSON and call context go to parse_List_GoToTagSectioned, whose list becomes
        // the decorated call's result.
        val res = service.makeCallNotNull("FindEverything", "optionTagsSections", _payload, true) { json, context ->
            parse_List_GoToTagSectioned(json, context)
        }
        res
    }
}
