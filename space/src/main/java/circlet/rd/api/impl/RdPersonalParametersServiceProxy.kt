/*
 * Implements RdPersonalParametersService as a client proxy. Each method builds a JSON object from
 * its arguments and sends it through the held ApiService under the service name and a method name,
 * all inside the decorator's decorateApiCall. The create and myParameters methods parse a reply;
 * delete and update send through makeCall and return Unit. The version is registered once, when
 * the proxy is built.
 */
package circlet.rd.api.impl

import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.spaceport.RdCreatePersonalParameterRequest
import circlet.rd.api.spaceport.RdPersonalParameter
import circlet.rd.api.spaceport.RdPersonalParametersService
import circlet.rd.api.spaceport.RdUpdatePersonalParameterRequest
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.asValue
import runtime.json.jsonTreeParser
import runtime.json.stringValue

private val log: KLogger = KLoggers.logger()

/**
 * Each call builds a new proxy, with RdPersonalParametersServiceApiDecorators as its decorator.
 */
fun ApiService.rdPersonalParametersService(): RdPersonalParametersService =
    RdPersonalParametersServiceProxy(this, RdPersonalParametersServiceApiDecorators)

internal class RdPersonalParametersServiceProxy(
  val __service: ApiService,
  val __decorator: ApiDecorator
) : RdPersonalParametersService {
  init {
    // Runs in the constructor, so the service name is registered with this version string before
    // any call can be made.
    __service.registerVersion("RdPersonalParametersService", "ee547ad30a3b73ec43a55358750c5982c4ba434f")
  }

  // The request is sent nested under "parameter", and the reply is read as a non-null string
  // value.
  override suspend fun create(parameter: RdCreatePersonalParameterRequest): String = __decorator.decorateApiCall {
    val req: JsonObject = JsonNodeFactory(false).let { factory ->
      val rootNode = factory.objectNode()!!
      JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
        // The request is serialized into its own object node, then attached under "parameter".
        putContext("parameter").let { valueContext ->
          val objNode = valueContext.factory.objectNode()!!
          JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper).apply {
            if (parameter != null)
              parameter.jsonify(this, __service.registry)
          }
          valueContext.nodeSetter(objNode)
        }
      }
      JsonObjectWrapper(rootNode)
    }
    // The trailing lambda ignores the call context and returns the reply's string value.
    __service.makeCallNotNull("RdPersonalParametersService", "create", req, true) { json, _ ->
      json.asValue().stringValue()
    }
  }

  override suspend fun delete(parameterId: String): Unit = __decorator.decorateApiCall {
    val req: JsonObject = JsonNodeFactory(false).let { factory ->
      val rootNode = factory.objectNode()!!
      JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
        // The id is the only field sent, and no reply is parsed.
        put("parameterId", parameterId)
      }
      JsonObjectWrapper(rootNode)
    }
    __service.makeCall("RdPersonalParametersService", "delete", req, true)
  }

  override suspend fun myParameters(): List<RdPersonalParameter> = __decorator.decorateApiCall {
    // With no arguments, the request is an empty JSON object.
    val req: JsonObject = JsonNodeFactory(false).let { factory ->
      val rootNode = factory.objectNode()!!
      JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
      }
      JsonObjectWrapper(rootNode)
    }
    // Parsing goes to the closure class, which turns the reply into a list of parameters.
    __service.makeCallNotNull("RdPersonalParametersService", "myParameters", req, true,
      parser = RdPersonalParametersServiceProxyMyParametersResultClosure1x1())
  }

  override suspend fun update(parameterId: String, update: RdUpdatePersonalParameterRequest): Unit = __decorator.decorateApiCall {
    val req: JsonObject = JsonNodeFactory(false).let { factory ->
      val rootNode = factory.objectNode()!!
      JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
        // The id sits at the top level beside the nested object, giving {"parameterId": ...,
        // "update": {...}}.
        put("parameterId", parameterId)
        // The request is serialized into its own object node, then attached under "update".
        putContext("update").let { valueContext ->
          val objNode = valueContext.factory.objectNode()!!
          JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper).apply {
            if (update != null)
              update.jsonify(this, __service.registry)
          }
          valueContext.nodeSetter(objNode)
        }
      }
      JsonObjectWrapper(rootNode)
    }
    __service.makeCall("RdPersonalParametersService", "update", req, true)
  }

}
