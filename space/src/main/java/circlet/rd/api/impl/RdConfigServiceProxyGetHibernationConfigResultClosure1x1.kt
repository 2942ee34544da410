/*
 * Converts a JSON element into an RdHibernationConfig as a suspend function object, deferring
 * entirely to parse_RdHibernationConfig with the given call context.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.RdHibernationConfig
import runtime.json.JsonElement

internal class RdConfigServiceProxyGetHibernationConfigResultClosure1x1 :
    suspend (JsonElement, CallContext) -> RdHibernationConfig {

    override suspend fun invoke(json: JsonElement, context: CallContext): RdHibernationConfig =
        parse_RdHibernationConfig(json, context)
}
