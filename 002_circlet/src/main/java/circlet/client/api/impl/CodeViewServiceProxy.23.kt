package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitRebaseResult
import circlet.client.api.GitSquashMode
import circlet.client.api.PathStatistics
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.api.KDateTime
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

/**
 * Client-side proxy for CodeViewService: each method builds a JSON payload and sends it through
 * the decorator, which wraps every call.
 */
internal class CodeViewServiceProxy(private val __decorator: ApiDecorator) : CodeViewService {
    suspend override fun pathStatistics(project: ProjectKey, repository: String, path: String, fromTime: KDateTime, toTime: KDateTime, ticks: Int): PathStatistics {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue { value { project?.let { jsonify_ProjectKey(it, this, __service.registry) } } }
                put("repository", repository)
                put("path", path)
                "fromTime".putValue { value { fromTime?.let { jsonify_KDateTime(it, this, __service.registry) } } }
                "toTime".putValue { value { toTime?.let { jsonify_KDateTime(it, this, __service.registry) } } }
                // ticks is sent as given; no range check is made here.
                put("ticks", ticks)
            }
            // Service and method names must match the server's routing strings exactly, or the
            // call will not resolve.
            __service.makeCallNotNull<PathStatistics>("CodeViewService", "pathStatistics", _payload, true, parser = CodeViewServiceProxyPathStatisticsResultClosure1x1())
        }
    }

    suspend override fun rebaseBranch2(project: ProjectIdentifier, repository: String, sourceBranch: String, targetBranch: String?, rebaseMode: GitRebaseMode, squash: GitSquashMode, squashedCommitMessage: String?): GitRebaseResult {
        return __decorator.decorateApiCall {
            // The branch API has to be enabled on the server before the call is made
            check(CodeViewService.Flags.BranchApi, __service)
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue { value { project?.let { jsonify_ProjectIdentifier(it, this, __service.registry) } } }
                put("repository", repository)
                put("sourceBranch", sourceBranch)
                // targetBranch is optional: when null the key is left out of the payload entirely
                // rather than sent as JSON null.
                targetBranch?.let { targetBranch -> put("targetBranch", targetBranch) }
                "rebaseMode".putValue { rebaseMode?.let { jsonify_GitRebaseMode(it, this, __service.registry) } }
                "squash".putValue { squash?.let { jsonify_GitSquashMode(it, this, __service.registry) } }
                // Same rule as targetBranch: a null message omits the key, so the server sees no
                // squashedCommitMessage at all.
                squashedCommitMessage?.let { squashedCommitMessage -> put("squashedCommitMessage", squashedCommitMessage) }
            }
            // makeCallNotNull expects a non-null GitRebaseResult back; the result is read by the
            // dedicated parser closure.
            __service.makeCallNotNull<GitRebaseResult>("CodeViewService", "rebaseBranch2", _payload, true, parser = CodeViewServiceProxyRebaseBranch2ResultClosure1x1())
        }
    }
}
