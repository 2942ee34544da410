package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.td.Profiles
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method builds a fresh JSON object tree for its arguments and runs the remote call inside
 * the decorator's decorateApiCall wrapper.
 */
internal class ProfilesProxy(private val __decorator: ApiDecorator) : Profiles {
    
    override suspend fun deactivateProfile(profile: ProfileIdentifier, at: KotlinXDateTime): Ref<TD_MemberProfile> {
        return __decorator.decorateApiCall<Ref<TD_MemberProfile>> {
            // JsonNodeFactory(false) keeps decimal values as given, without normalizing them.
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __builder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            val __local_profile_builder = __builder.putContext("profile")
            // The profile value is written into its own object node, then handed to the parent builder
            val __local_profile_node = __local_profile_builder.factory.objectNode()
            run {
                val __local_profile_context = JsonBuilderContext(__local_profile_node, __local_profile_builder.factory, __local_profile_builder.mapper)
                // The profile parameter's type is not nullable, so the ?.let here never skips and
                // the nested object always gets filled.
                profile?.let { jsonify_ProfileIdentifier(it, __local_profile_context, this.__service.registry) }
                Unit
            }
            // This attaches the finished profile node under the "profile" key. It has to run after
            // the node is filled, or the request would carry an empty object.
            __local_profile_builder.nodeSetter(__local_profile_node)
            run {
        
                // Time goes over the wire as epoch milliseconds, not as a formatted date string.
                __builder.put("at", at.millis)
                Unit
            }
            val __jsonObjectWrapped: JsonObject = JsonObjectWrapper(__rootNode)
            // The call is sent to service "Profiles", method "deactivateProfile". makeCallNotNull
            // means the result is treated as a required reference, never a null one.
            val __result = __service.makeCallNotNull("Profiles","deactivateProfile",__jsonObjectWrapped,true,null, ProfilesProxyDeactivateProfileResultClosure1x1())
            __result
        }
    }
    
    override suspend fun deactivateProfileNext(profile: ProfileIdentifier, at: KotlinXDateTime?, terminateMemberships: Boolean, deletePersonalData: Boolean): Ref<TD_MemberProfile> {
        return __decorator.decorateApiCall<Ref<TD_MemberProfile>> {
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __builder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            val __local_profile_builder = __builder.putContext("profile")
            // The profile value is written into its own object node, then handed to the parent builder
            val __local_profile_node = __local_profile_builder.factory.objectNode()
            run {
                val __local_profile_context = JsonBuilderContext(__local_profile_node, __local_profile_builder.factory, __local_profile_builder.mapper)
                profile?.let { jsonify_ProfileIdentifier(it, __local_profile_context, this.__service.registry) }
                Unit
            }
            __local_profile_builder.nodeSetter(__local_profile_node)
            run {
        
                // When at is null, the "at" key is left out of the request entirely rather than
                // being sent as a null value.
                at?.let {  
                
                __builder.put("at", it.millis) 
                }
                Unit
            }
            run {
        
                // Both flags are always sent, false included, so the service never has to supply a
                // default for them.
                __builder.put("terminateMemberships", terminateMemberships)
                Unit
            }
            run {
        
                __builder.put("deletePersonalData", deletePersonalData)
                Unit
            }
            val __jsonObjectWrapped: JsonObject = JsonObjectWrapper(__rootNode)
            // This uses the "deactivateProfileNext" method, which differs from "deactivateProfile"
            // by taking an optional time and two flags.
            val __result = __service.makeCallNotNull("Profiles","deactivateProfileNext",__jsonObjectWrapped,true,null, ProfilesProxyDeactivateProfileNextResultClosure1x1())
            __result
        }
    }
    
    /**
     * Only the profile identifier is sent. No time or flags are included.
     */
    override suspend fun deleteProfile(profile: ProfileIdentifier): Ref<TD_MemberProfile> {
        return __decorator.decorateApiCall<Ref<TD_MemberProfile>> {
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __builder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            val __local_profile_builder = __builder.putContext("profile")
            // The profile value is written into its own object node, then handed to the parent builder
            val __local_profile_node = __local_profile_builder.factory.objectNode()
            run {
                val __local_profile_context = JsonBuilderContext(__local_profile_node, __local_profile_builder.factory, __local_profile_builder.mapper)
                profile?.let { jsonify_ProfileIdentifier(it, __local_profile_context, this.__service.registry) }
                Unit
            }
            __local_profile_builder.nodeSetter(__local_profile_node)
            val __jsonObjectWrapped: JsonObject = JsonObjectWrapper(__rootNode)
            val __result = __service.makeCallNotNull("Profiles","deleteProfile",__jsonObjectWrapped,true,null, ProfilesProxyDeleteProfileResultClosure1x1())
            __result
        }
    }
}
