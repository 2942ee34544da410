package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitMergeResult
import circlet.client.api.GitMergedFile
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Merge-branch preview calls: each checks the MergePreview2 flag, builds its JSON payload and sends it.
internal class CodeViewServiceProxy(private val __decorator: ApiDecorator) : CodeViewService {

    override suspend fun mergeBranchPreview2(
        project: ProjectIdentifier,
        repository: String,
        sourceBranch: String?,
        targetBranch: String?,
        sourceCommit: String?,
        targetCommit: String?,
        batchInfo: BatchInfo
    ): GitMergeResult {
        val result = this.__decorator.decorateApiCall {
            // The flag check runs inside the decorated call and before any payload is built, so a
            // disabled MergePreview2 flag stops the request without serializing anything.
            check(CodeViewService.Flags.MergePreview2, __service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        // The project identifier is nested under "project" as a JSON value built
                        // with the service registry, not sent as a plain string.
                        jsonify_ProjectIdentifier(project, this, __service.registry)
                    }
                }
                put("repository", repository)
                // Null branch and commit arguments are left out of the payload entirely rather
                // than sent as JSON null, so the server sees only the refs the caller chose to
                // give.
                if (sourceBranch != null) {
                    put("sourceBranch", sourceBranch)
                }
                if (targetBranch != null) {
                    put("targetBranch", targetBranch)
                }
                if (sourceCommit != null) {
                    put("sourceCommit", sourceCommit)
                }
                if (targetCommit != null) {
                    put("targetCommit", targetCommit)
                }
                "batchInfo".putValue {
                    value {
                        jsonify_BatchInfo(batchInfo, this, __service.registry)
                    }
                }
            })
            // makeCallNotNull is used because a merge preview must always return a result; the
            // final true argument and the parser are fixed per method name.
            __service.makeCallNotNull(
                "CodeViewService", "mergeBranchPreview2", _payload, true,
                parser = CodeViewServiceProxyMergeBranchPreview2ResultClosure1x1()
            )
        }
        return result
    }

    override suspend fun mergeBranchPreviewFiles_HttpApi(
        project: ProjectIdentifier,
        repository: String,
        sourceBranch: String,
        targetBranch: String,
        batchInfo: BatchInfo
    ): Batch<GitMergedFile> {
        val result = this.__decorator.decorateApiCall {
            check(CodeViewService.Flags.MergePreview2, __service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        jsonify_ProjectIdentifier(project, this, __service.registry)
                    }
                }
                put("repository", repository)
                // Unlike mergeBranchPreview2, both branches are required here and always written,
                // and no commit arguments are accepted.
                put("sourceBranch", sourceBranch)
                put("targetBranch", targetBranch)
                "batchInfo".putValue {
                    value {
                        jsonify_BatchInfo(batchInfo, this, __service.registry)
                    }
                }
            })
            // The result is parsed as a Batch of merged files, paged by the batchInfo sent in the
            // payload.
            __service.makeCallNotNull(
                "CodeViewService", "mergeBranchPreviewFiles_HttpApi", _payload, true,
                parser = CodeViewServiceProxyMergeBranchPreviewFilesHttpApiResultClosure1x1()
            )
        }
        return result
    }
}
