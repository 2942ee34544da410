/*
 * Wraps parse_ArticleRecord as a singleton suspend function value, forwarding the JSON element and
 * call context as given and returning the result.
 */
package circlet.client.api.impl

import circlet.client.api.ArticleRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefArticleRecordClosure2 : suspend (JsonElement, CallContext) -> ArticleRecord {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): ArticleRecord { return parse_ArticleRecord(json, context) }
}
