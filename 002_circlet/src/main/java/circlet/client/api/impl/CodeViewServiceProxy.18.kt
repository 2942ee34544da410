package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.FileContent
import circlet.client.api.GitCommitInfo
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiDecorator
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.code.SyntaxMarkup
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Suspending calls of CodeViewService: each builds a JSON payload and sends it
// through the decorator to the service.
public class CodeViewServiceProxy(private val __decorator: ApiDecorator) : CodeViewService {
    override suspend fun highlightCodeSnippet(
        content: String,
        lang: String?,
        extraSyntaxMarkup: List<SyntaxMarkup>?
    ): FileContent {
        return __decorator.decorateApiCall {
            val __ktorCallPayload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                put("content", content)
                // A null lang is left out of the payload rather than sent as a JSON null; the same
                // holds for extraSyntaxMarkup and query below.
                lang?.let { put("lang", it) }
                extraSyntaxMarkup?.let { list ->
                    "extraSyntaxMarkup".putArray {
                        list.forEach {
                            // Each markup entry is serialized with the service registry, so the
                            // array keeps the list's order and an empty list still sends an empty
                            // array.
                            pushValue { value { jsonify_SyntaxMarkup(it, this, __service.registry) } }
                        }
                    }
                }
            })
            // makeCallNotNull is used because the result type is non-null; the parser closure
            // turns the reply into FileContent.
            __service.makeCallNotNull("CodeViewService", "highlightCodeSnippet", __ktorCallPayload, true, parser = CodeViewServiceProxyHighlightCodeSnippetResultClosure1x1())
        }
    }

    override suspend fun listCommits(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        repository: String,
        query: String?
    ): Batch<GitCommitInfo> {
        return __decorator.decorateApiCall {
            val __ktorCallPayload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "batchInfo".putValue {
                    // batchInfo and project are non-null parameters, so these guards always pass
                    // and both keys are always written.
                    value { if (batchInfo != null) jsonify_BatchInfo(batchInfo, this, __service.registry) }
                }
                "project".putValue {
                    value { if (project != null) jsonify_ProjectIdentifier(project, this, __service.registry) }
                }
                put("repository", repository)
                query?.let { put("query", it) }
            })

            // The reply is parsed into one Batch of commits for the requested page, not the full
            // history.
            __service.makeCallNotNull("CodeViewService", "listCommits", __ktorCallPayload, true, parser = CodeViewServiceProxyListCommitsResultClosure1x1())
        }
    }

}
