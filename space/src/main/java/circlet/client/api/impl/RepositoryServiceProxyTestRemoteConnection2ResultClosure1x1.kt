/*
 * A suspending function object that turns a JSON element and call context into a
 * TestConnectionResult.
 */
package circlet.client.api.impl

import circlet.client.api.TestConnectionResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyTestRemoteConnection2ResultClosure1x1 : suspend (JsonElement, CallContext) -> TestConnectionResult {
    /**
     * Makes the same call to parse_TestConnectionResult as
     * RepositoryServiceProxyTestRemoteConnectionResultClosure1x1.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): TestConnectionResult { return parse_TestConnectionResult(json, context) }
}
