package circlet.client.api.impl

import circlet.client.api.AvatarCropSquare
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.td.Profiles
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.internalCompat
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Builds the createProfile request: serialises the profile fields into a JSON payload
// and sends it through the decorated API call.
@Suppress("UNUSED_ANONYMOUS_PARAMETER", "UNCHECKED_CAST", "UNUSED_VARIABLE")
internal class ProfilesProxy(private val __decorator: ApiDecorator) : Profiles {
    /**
     * Encodes every argument into one JSON object and sends it as Profiles.createProfile. A null
     * optional scalar or object leaves its key out, but the list keys are always sent.
     */
    override suspend fun createProfile(username: String, firstName: String, lastName: String, emails: List<String>, phones: List<String>, birthday: KotlinXDate?, about: String?, messengers: List<String>, links: List<String>, notAMember: Boolean, joined: KotlinXDate?, left: KotlinXDate?, leftAt: KotlinXDateTime?, speaksEnglish: Boolean?, pictureAttachmentId: String?, avatarCropSquare: AvatarCropSquare?, customFieldValues: List<CustomFieldInputValue>, externalId: String?, location: String?, project: ProjectIdentifier?): Ref<TD_MemberProfile> = __decorator.decorateApiCall call@ {
        val __factory = JsonNodeFactory(false)
        val __node = __factory.objectNode()
        val __mapper = jsonTreeParser
        val __b = JsonBuilderContext(__node, __factory, __mapper)
        __b.put("username", username)
        __b.put("firstName", firstName)
        __b.put("lastName", lastName)
        run {
            // Each list becomes a JSON array. An empty list still sends "emails": [], so the key
            // is never dropped the way null optionals are.
            val __nv = __b.__factory.arrayNode()
            // The array is attached to the object before it is filled. Elements pushed afterwards
            // still land in the payload because the node is shared, not copied.
            __b.__node.set<JsonNode>("emails", __nv)
            val __r = JsonArrayBuilderContext(__nv, __b.__factory, __b.__mapper)
            for (__e in emails) {
                __r.push(__e)
            }
        }
        run {
            val __nv1 = __b.__factory.arrayNode()
            __b.__node.set<JsonNode>("phones", __nv1)
            val __r1 = JsonArrayBuilderContext(__nv1, __b.__factory, __b.__mapper)
            for (__e1 in phones) {
                __r1.push(__e1)
            }
        }
        if (birthday != null) {
            // Dates are written through internalCompat, unlike leftAt, which is a date-time and is
            // sent as epoch millis.
            __b.put("birthday", birthday.internalCompat)
        }
        if (about != null) {
            __b.put("about", about)
        }
        run {
            val __nv2 = __b.__factory.arrayNode()
            __b.__node.set<JsonNode>("messengers", __nv2)
            val __r2 = JsonArrayBuilderContext(__nv2, __b.__factory, __b.__mapper)
            for (__e2 in messengers) {
                __r2.push(__e2)
            }
        }
        run {
            val __nv3 = __b.__factory.arrayNode()
            __b.__node.set<JsonNode>("links", __nv3)
            val __r3 = JsonArrayBuilderContext(__nv3, __b.__factory, __b.__mapper)
            for (__e3 in links) {
                __r3.push(__e3)
            }
        }
        // This is a non-null Boolean, so it is always present, false included. speaksEnglish, by
        // contrast, is omitted when null.
        __b.put("notAMember", notAMember)
        if (joined != null) {
            __b.put("joined", joined.internalCompat)
        }
        if (left != null) {
            __b.put("left", left.internalCompat)
        }
        if (leftAt != null) {
            // The value is sent as a millisecond number, not as the date encoding used for joined
            // and left.
            __b.put("leftAt", leftAt.millis)
        }
        if (speaksEnglish != null) {
            __b.put("speaksEnglish", speaksEnglish)
        }
        if (pictureAttachmentId != null) {
            __b.put("pictureAttachmentId", pictureAttachmentId)
        }
        if (avatarCropSquare != null) {
            // Nested objects are built on a fresh node and only attached through nodeSetter once
            // jsonify has filled it.
            val __p7 = __b.putContext("avatarCropSquare")
            val __node1 = __p7.factory.objectNode()
            val __builder = JsonBuilderContext(__node1, __p7.factory, __p7.mapper)
            jsonify_AvatarCropSquare(avatarCropSquare, __builder, __service.registry)
            __p7.nodeSetter.invoke(__node1)
        }
        run {
            val __nv4 = __b.__factory.arrayNode()
            __b.__node.set<JsonNode>("customFieldValues", __nv4)
            val __r4 = JsonArrayBuilderContext(__nv4, __b.__factory, __b.__mapper)
            for (__e4 in customFieldValues) {
                // Each custom field value gets its own element slot and object node. The order of
                // the list is kept in the array.
                val __p8 = __r4.pushContext()
                val __node2 = __p8.factory.objectNode()
                val __builder1 = JsonBuilderContext(__node2, __p8.factory, __p8.mapper)
                jsonify_CustomFieldInputValue(__e4, __builder1, __service.registry)
                __p8.nodeSetter.invoke(__node2)
            }
        }
        if (externalId != null) {
            __b.put("externalId", externalId)
        }
        if (location != null) {
            __b.put("location", location)
        }
        if (project != null) {
            val __p11 = __b.putContext("project")
            val __node3 = __p11.factory.objectNode()
            val __builder2 = JsonBuilderContext(__node3, __p11.factory, __p11.mapper)
            jsonify_ProjectIdentifier(project, __builder2, __service.registry)
            __p11.nodeSetter.invoke(__node3)
        }
        val __arguments: JsonObject = JsonObjectWrapper(__node)
        // Uses the not-null call variant, so the result is always decoded into a
        // Ref<TD_MemberProfile> by the result closure.
        __service.makeCallNotNull("Profiles", "createProfile", __arguments, true, resultCallback = ProfilesProxyCreateProfileResultClosure1x1())
    }
}
