package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitMergeBranchResult
import circlet.client.api.GitMergeMode
import circlet.client.api.GitMergeResult
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.batch.BatchInfo
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each call serializes its arguments into a named JSON object and sends it by service and method
 * name; the parser closure turns the reply into the typed result.
 */
private class CodeViewServiceProxy(private val __decorator: ApiDecorator) : CodeViewService {
    override suspend fun mergeBranch2(project: ProjectIdentifier, repository: String, sourceBranch: String, targetBranch: String?, commitMessage: String?, mergeMode: GitMergeMode): GitMergeBranchResult = __decorator.decorateApiCall {
            // The BranchApi flag is checked before any request is built, so a server lacking that
            // feature fails here and nothing is sent.
            CodeViewService.Flags.BranchApi.check(get__service())
            get__service().makeCallNotNull("CodeViewService", "mergeBranch2", JsonObjectWrapper(jsonObjectNode {
                "project".putValue { value { jsonify_ProjectIdentifier(project, this, get__service().registry) } }
                put("repository", repository)
                put("sourceBranch", sourceBranch)
                // A null targetBranch omits the key entirely rather than sending a JSON null,
                // leaving the choice of branch to the server.
                targetBranch?.let { put("targetBranch", it) }
                commitMessage?.let { put("commitMessage", it) }
                "mergeMode".putValue { jsonify_GitMergeMode(mergeMode, this, get__service().registry) }
            }), true, parser = CodeViewServiceProxyMergeBranch2ResultClosure1x1())
    }
    
    override suspend fun mergeBranchPreview(project: ProjectKey, repository: String, sourceBranch: String?, targetBranch: String?, sourceCommit: String?, targetCommit: String?, batchInfo: BatchInfo): GitMergeResult = __decorator.decorateApiCall {
        
        // Unlike mergeBranch2, this call runs without a feature-flag check.
        get__service().makeCallNotNull("CodeViewService", "mergeBranchPreview", JsonObjectWrapper(jsonObjectNode {
            "project".putValue { value { jsonify_ProjectKey(project, this, get__service().registry) } }
            put("repository", repository)
            // Each of the four branch and commit arguments is optional and sent only when
            // non-null.
            sourceBranch?.let { put("sourceBranch", it) }
            targetBranch?.let { put("targetBranch", it) }
            sourceCommit?.let { put("sourceCommit", it) }
            targetCommit?.let { put("targetCommit", it) }
            "batchInfo".putValue { value { jsonify_BatchInfo(batchInfo, this, get__service().registry) } }
        }), true, parser = CodeViewServiceProxyMergeBranchPreviewResultClosure1x1())
    }
}
