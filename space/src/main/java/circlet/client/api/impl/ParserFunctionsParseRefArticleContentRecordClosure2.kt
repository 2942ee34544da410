/*
 * Stateless object usable wherever a suspend (JsonElement, CallContext) parser is expected; each
 * call forwards both arguments to parse_ArticleContentRecord and returns its record.
 */
package circlet.client.api.impl

import circlet.client.api.ArticleContentRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefArticleContentRecordClosure2 : suspend (JsonElement, CallContext) -> ArticleContentRecord {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): ArticleContentRecord { return parse_ArticleContentRecord(json, context) }
}
