package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitCommitFileRequest
import circlet.client.api.GitCommitInfoWithChange
import circlet.client.api.GitCommitResult
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Proxy that forwards CodeViewService calls to the API service through the decorator.
internal class CodeViewServiceProxy(
    private val __decorator: ApiDecorator
) : CodeViewService {

    override suspend fun editFiles(
        project: ProjectKey,
        repository: String,
        baseCommit: String,
        targetBranch: String,
        commitMessage: String,
        files: List<GitCommitFileRequest>
    ): GitCommitResult =
        __decorator.decorateApiCall {
            val _payload = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    // The project goes through the registry-aware serializer, not a plain put, so
                    // it is written in the shape the API service expects.
                    value { project?.let { e -> jsonify_ProjectKey(e, this, __service.registry) } }
                }
                put("repository", repository)
                put("baseCommit", baseCommit)
                put("targetBranch", targetBranch)
                put("commitMessage", commitMessage)
                "files".putArray {
                    // The files are written in list order; an empty list still sends an empty
                    // array.
                    files.forEach { e ->
                        pushValue {
                            value { jsonify_GitCommitFileRequest(e, this, __service.registry) }
                        }
                    }
                }
            })
            // The fourth argument is passed as true here and in fileHistory; the parser turns the
            // JSON reply into the result type, and the call requires a non-null reply.
            __service.makeCallNotNull(
                "CodeViewService", "editFiles",
                _payload,
                true,
                parser = CodeViewServiceProxyEditFilesResultClosure1x1()
            )
        }

    override suspend fun fileHistory(
        project: ProjectKey,
        repository: String,
        commit: String?,
        path: String,
        limit: Int?
    ): List<GitCommitInfoWithChange> =
        __decorator.decorateApiCall {
            val _payload = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value { project?.let { e -> jsonify_ProjectKey(e, this, __service.registry) } }
                }
                put("repository", repository)
                // A null commit leaves the key out of the payload rather than sending null.
                commit?.let { e -> put("commit", e) }
                put("path", path)
                limit?.let { e ->
                    // The limit is only sent once the server is known to support it
                    CodeViewService.Flags.LimitForFileHistory.check(__service)
                    put("limit", e)
                }
            })
            __service.makeCallNotNull(
                "CodeViewService", "fileHistory",
                _payload,
                true,
                parser = CodeViewServiceProxyFileHistoryResultClosure1x1()
            )
        }
}
