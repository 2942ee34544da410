package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitMergedFile
import circlet.client.api.InlineDiff
import circlet.client.api.ProjectKey
import circlet.client.api.StringsDiffRequest
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side implementation of CodeViewService: every method serialises its arguments into a JSON
 * object keyed by parameter name and sends it through __service under the "CodeViewService" name.
 */
private class CodeViewServiceProxy(
    private val __decorator: ApiDecorator,
) : CodeViewService {

    override suspend fun getInlineDiffForStrings(
        requests: kotlin.collections.Collection<StringsDiffRequest>,
        ignoreWhitespaces: kotlin.Boolean
    ): kotlin.collections.List<InlineDiff> {
        // Wrapping in decorateApiCall lets the decorator apply shared handling around the remote
        // call.
        return __decorator.decorateApiCall {
            __service.makeCallNotNull(
                "CodeViewService",
                "getInlineDiffForStrings",
                JsonObjectWrapper(jsonObjectNode {
                    "requests".putArray {
                        // Each request is serialised in collection iteration order, so an empty
                        // collection still sends an empty "requests" array.
                        requests.forEach { pushValue { value { jsonify_StringsDiffRequest(it, this, __service.registry) } } }
                    }
                    put("ignoreWhitespaces", ignoreWhitespaces)
                }),
                true,
                null,
                CodeViewServiceProxyGetInlineDiffForStringsResultClosure1x1()
            )
        }
    }

    override suspend fun getMergeInlineDiff(
        project: ProjectKey,
        repository: kotlin.String,
        merge: GitMergedFile,
        ignoreWhitespaces: kotlin.Boolean,
        squashSimpleChanges: kotlin.Boolean
    ): InlineDiff? {
        return __decorator.decorateApiCall {
            // makeCall with a nullable type, unlike makeCallNotNull above, lets a null InlineDiff
            // come back to the caller.
            __service.makeCall<InlineDiff?>(
                "CodeViewService",
                "getMergeInlineDiff",
                JsonObjectWrapper(jsonObjectNode {
                    "project".putValue { value { if (project != null) jsonify_ProjectKey(project, this, __service.registry) } }
                    put("repository", repository)
                    "merge".putValue { value { if (merge != null) jsonify_GitMergedFile(merge, this, __service.registry) } }
                    put("ignoreWhitespaces", ignoreWhitespaces)
                    put("squashSimpleChanges", squashSimpleChanges)
                }),
                true,
                null,
                CodeViewServiceProxyGetMergeInlineDiffResultClosure1x1()
            )
        }
    }
}
