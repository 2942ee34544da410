package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.td.Profiles
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser
import circlet.platform.api.getMillis

// Implements the profile calls (reactivate, restore and suspend) by building each request
// payload as JSON and sending it through the decorated API service.
internal class ProfilesProxy(private val __decorator: ApiDecorator) : Profiles {

    /**
     * The whole body runs inside decorateApiCall, so anything the decorator adds also covers
     * payload building.
     */
    override suspend fun reactivateProfile(profile: ProfileIdentifier, joined: KOption<KotlinXDate?>): circlet.platform.api.Ref<TD_MemberProfile> = __decorator.decorateApiCall {
        // False keeps Jackson from normalizing big decimals, so numeric values are stored as
        // given.
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val tmp0: JsonValueBuilderContext = root.putContext("profile")
        val profileNode: ObjectNode = tmp0.factory.objectNode()
        jsonify_ProfileIdentifier(profile, JsonBuilderContext(profileNode, tmp0.factory, tmp0.mapper), __service.registry)
        // The nested node is attached to "profile" only after it has been filled; every call
        // repeats this build-then-attach order for each object field.
        tmp0.nodeSetter(profileNode)
        val tmp1: JsonValueBuilderContext = root.putContext("joined")
        val joinedNode: ObjectNode = tmp1.factory.objectNode()
        // The KOption itself is serialized as an object under "joined", so an empty option and a
        // present null date can be told apart on the wire.
        jsonify_KOption_ADateNullable(joined, JsonBuilderContext(joinedNode, tmp1.factory, tmp1.mapper), __service.registry)
        tmp1.nodeSetter(joinedNode)
        val __data: JsonObject = JsonObjectWrapper(rootNode)
        // makeCallNotNull expects a non-null result; the parser turns the response into a
        // reference to the member profile.
        __service.makeCallNotNull("Profiles", "reactivateProfile", __data, true, parser = ProfilesProxyReactivateProfileResultClosure1x1())
    }

    override suspend fun restoreProfile(profile: ProfileIdentifier): circlet.platform.api.Ref<TD_MemberProfile> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val tmp0: JsonValueBuilderContext = root.putContext("profile")
        val profileNode: ObjectNode = tmp0.factory.objectNode()
        jsonify_ProfileIdentifier(profile, JsonBuilderContext(profileNode, tmp0.factory, tmp0.mapper), __service.registry)
        tmp0.nodeSetter(profileNode)
        val __data: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Profiles", "restoreProfile", __data, true, parser = ProfilesProxyRestoreProfileResultClosure1x1())
    }

    override suspend fun suspendProfile(profile: ProfileIdentifier, at: circlet.platform.api.KotlinXDateTime?): circlet.platform.api.Ref<TD_MemberProfile> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val tmp0: JsonValueBuilderContext = root.putContext("profile")
        val profileNode: ObjectNode = tmp0.factory.objectNode()
        jsonify_ProfileIdentifier(profile, JsonBuilderContext(profileNode, tmp0.factory, tmp0.mapper), __service.registry)
        tmp0.nodeSetter(profileNode)
        // A null time leaves "at" out of the payload entirely rather than sending a JSON null, so
        // the service sees the field as absent.
        if (at != null) {
            // The time is sent as epoch milliseconds, a plain number, not a formatted date string.
            root.put("at",  at.getMillis())
        }
        val __data: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Profiles", "suspendProfile", __data, true, parser = ProfilesProxySuspendProfileResultClosure1x1())
    }

}
