// The jsonify_ functions of the memberships' and the unfurls' call arguments.
package circlet.client.api.impl

import circlet.client.api.TeamMembershipIdentifier
import circlet.client.api.apps.ApplicationUnfurl
import circlet.client.api.apps.ApplicationUnfurlContent
import circlet.client.api.apps.ApplicationUnfurlPatternRequest
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * className carries the subtype's simple name, so renaming Id changes what is sent. Id is the only
 * subtype handled, and its id goes under "id".
 */
fun jsonify_TeamMembershipIdentifier(value: TeamMembershipIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is TeamMembershipIdentifier.Id -> builder.put("id", value.id)
    }
}

// The unfurls' records carry no fields in the client: they go as objects without fields.

fun jsonify_ApplicationUnfurlPatternRequest(value: ApplicationUnfurlPatternRequest, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}

fun jsonify_ApplicationUnfurl(value: ApplicationUnfurl, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}

/**
 * Only the subtype's simple name is written. No field of the content is sent from here.
 */
fun jsonify_ApplicationUnfurlContent(value: ApplicationUnfurlContent, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
}
