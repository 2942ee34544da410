/*
 * Singleton suspend function object forwarding the JSON element and call context to parse_Topic
 * and returning a non-null Topic.
 */
package circlet.client.api.impl

import circlet.client.api.Topic
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefNullableTopicClosure2 : suspend (JsonElement, CallContext) -> Topic {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Topic = parse_Topic(json, context)
}
