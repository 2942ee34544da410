/*
 * Implements the FeatureFlags API on the client by turning each method call into a remote call on
 * an ApiService. Every method runs inside the decorator's decorateApiCall, builds a Jackson
 * ObjectNode as the JSON payload and wraps it as a JsonObject. It then sends the payload under the
 * "FeatureFlags" service name with the method's own name, and passes a per-method parser closure
 * that turns the reply into the declared return type. flagsUpdated instead sets up a push channel
 * and keeps the call open.
 */
package circlet.client.api.impl

import circlet.client.api.FeatureFlagSetting
import circlet.client.api.FeatureFlags
import circlet.client.api.MyFeatureFlag
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.handleTermination
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class FeatureFlagsProxy(__service: ApiService, __decorator: ApiDecorator) : FeatureFlags {
  val __service: ApiService = __service

  val __decorator: ApiDecorator = __decorator

  init {
    // Runs once per proxy at construction, so the version string is registered under
    // "FeatureFlags" before any of the calls below can be made.
    __service.registerVersion("FeatureFlags", "2c4793ef27ecf2ec02da53994e060ea037a12b15")
  }

  /**
   * The builder context is created but given no fields, so the payload sent is the empty object
   * {}; the result list comes only from the parser closure.
   */
  public override suspend fun featureFlagSettings(): List<FeatureFlagSetting> = __decorator.decorateApiCall {
    val factory = JsonNodeFactory(false)
    val rootNode: ObjectNode = factory.objectNode()
    JsonBuilderContext(rootNode, factory, jsonTreeParser)
    val __payload: JsonObject = JsonObjectWrapper(rootNode)
    __service.makeCallNotNull("FeatureFlags", "featureFlagSettings", __payload, true,
        parser = FeatureFlagsProxyFeatureFlagSettingsResultClosure1x1())
  }

  public override suspend fun flagsUpdated(lifetime: LifetimeSource): ReceiveChannel<Unit> = __decorator.decorateApiCall {
    val factory = JsonNodeFactory(false)
    val rootNode: ObjectNode = factory.objectNode()
    JsonBuilderContext(rootNode, factory, jsonTreeParser)
    val __payload: JsonObject = JsonObjectWrapper(rootNode)
    // Subscribes a flux channel first, then asks the server to start pushing into it
    val flux1 = FluxId("FeatureFlags::flagsUpdated/${__service.nextId()}")
    // The closure receives this proxy instance so it can build each pushed item; the channel
    // element type is Unit, so only the fact that an update arrived is delivered.
    val chan1 = channel(flux1, __service, lifetime,
        FeatureFlagsProxyFlagsUpdatedResultChannelClosure1x1(this@FeatureFlagsProxy))
    // The call goes to "flux/FeatureFlags" rather than "FeatureFlags", and pushId carries the same
    // fluxId as the channel so the pushes can reach chan1.
    __service.makeCall("flux/FeatureFlags", "flagsUpdated", __payload, false, PacketMeta(pushId = flux1.fluxId))
    // Uses the same flux id and lifetime as the channel, and is reached only after the subscribing
    // call has been sent.
    handleTermination(flux1, __service, lifetime)
    chan1
  }

  public override suspend fun hasClientFeature(featureName: String): Boolean = __decorator.decorateApiCall {
    val factory = JsonNodeFactory(false)
    val rootNode: ObjectNode = factory.objectNode()
    // Produces the payload {"featureName": <featureName>}, the only input the server gets for this
    // check.
    JsonBuilderContext(rootNode, factory, jsonTreeParser).let { node ->
      node.put("featureName", featureName)
    }
    val __payload: JsonObject = JsonObjectWrapper(rootNode)
    __service.makeCallNotNull("FeatureFlags", "hasClientFeature", __payload, true,
        parser = FeatureFlagsProxyHasClientFeatureResultClosure1x1())
  }

  public override suspend fun hasFeatureFlagsSupport(): Boolean = __decorator.decorateApiCall {
    val factory = JsonNodeFactory(false)
    val rootNode: ObjectNode = factory.objectNode()
    JsonBuilderContext(rootNode, factory, jsonTreeParser)
    val __payload: JsonObject = JsonObjectWrapper(rootNode)
    __service.makeCallNotNull("FeatureFlags", "hasFeatureFlagsSupport", __payload, true,
        parser = FeatureFlagsProxyHasFeatureFlagsSupportResultClosure1x1())
  }

  public override suspend fun myEnabledFeatureFlagNames(): List<String> = __decorator.decorateApiCall {
    val factory = JsonNodeFactory(false)
    val rootNode: ObjectNode = factory.objectNode()
    JsonBuilderContext(rootNode, factory, jsonTreeParser)
    val __payload: JsonObject = JsonObjectWrapper(rootNode)
    __service.makeCallNotNull("FeatureFlags", "myEnabledFeatureFlagNames", __payload, true,
        parser = FeatureFlagsProxyMyEnabledFeatureFlagNamesResultClosure1x1())
  }

  public override suspend fun myFeatureFlags(): List<MyFeatureFlag> = __decorator.decorateApiCall {
    val factory = JsonNodeFactory(false)
    val rootNode: ObjectNode = factory.objectNode()
    JsonBuilderContext(rootNode, factory, jsonTreeParser)
    val __payload: JsonObject = JsonObjectWrapper(rootNode)
    __service.makeCallNotNull("FeatureFlags", "myFeatureFlags", __payload, true,
        parser = FeatureFlagsProxyMyFeatureFlagsResultClosure1x1())
  }

  public override suspend fun updateFlagSettings(
    flagName: String,
    enabledForEverybody: Boolean,
    enabledForTeams: List<String>,
    enabledForProfiles: List<String>,
    selfEditable: Boolean
  ): FeatureFlagSetting = __decorator.decorateApiCall {
    val factory = JsonNodeFactory(false)
    val rootNode: ObjectNode = factory.objectNode()
    // For ("x", false, ["t1"], [], true) this builds
    // {"flagName":"x","enabledForEverybody":false,"enabledForTeams":["t1"],"enabledForProfiles":[],"selfEditable":true};
    // both arrays are always present, even when empty.
    JsonBuilderContext(rootNode, factory, jsonTreeParser).let { node -> 
      node.put("flagName", flagName)
      node.put("enabledForEverybody", enabledForEverybody)
      val teamsNode: ArrayNode = node.__factory.arrayNode()
      // The array node is attached to the root before it is filled; set stores the node itself, so
      // ids pushed afterwards still appear in the payload.
      node.__node.set<JsonNode>("enabledForTeams", teamsNode)
      JsonArrayBuilderContext(teamsNode, node.__factory, node.__mapper).let { array ->
        for (teamId in enabledForTeams) {
          // Each team id is pushed in list order.
          array.push(teamId)
        }
      }
      val profilesNode: ArrayNode = node.__factory.arrayNode()
      node.__node.set<JsonNode>("enabledForProfiles", profilesNode)
      JsonArrayBuilderContext(profilesNode, node.__factory, node.__mapper).let { array ->
        for (profileId in enabledForProfiles) {
          array.push(profileId)
        }
      }
      node.put("selfEditable", selfEditable)
    }
    val __payload: JsonObject = JsonObjectWrapper(rootNode)
    __service.makeCallNotNull("FeatureFlags", "updateFlagSettings", __payload, true,
        parser = FeatureFlagsProxyUpdateFlagSettingsResultClosure1x1())
  }

  /**
   * Unlike the other methods this uses makeCall with no parser, so no reply value is read and the
   * function just returns Unit once the call completes.
   */
  public override suspend fun updateMyFeatureFlag(flagName: String, enabled: Boolean): Unit {
    __decorator.decorateApiCall {
      val factory = JsonNodeFactory(false)
      val rootNode: ObjectNode = factory.objectNode()
      JsonBuilderContext(rootNode, factory, jsonTreeParser).let { node -> 
        node.put("flagName", flagName)
        node.put("enabled", enabled)
      }
      val __payload: JsonObject = JsonObjectWrapper(rootNode)
      __service.makeCall("FeatureFlags", "updateMyFeatureFlag", __payload, true)
    }
  }
}
