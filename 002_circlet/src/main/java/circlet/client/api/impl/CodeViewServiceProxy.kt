package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitCherryPickResult
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Client proxy for CodeViewService: each call checks its API flag and is sent to the API service through the decorator.
private class CodeViewServiceProxy(
	val __service: ApiService,
	val __decorator: ApiDecorator
) : CodeViewService {
	init {
		// Registers this proxy's service name with a fixed identifier string once, at
		// construction, before any call on this instance is made.
		__service.registerVersion("CodeViewService", "70a8832dad875001045ae42e16543e4abee434c5")
	}

	override suspend fun availableSyntaxHighlightingLanguages(): List<String> = __decorator.decorateApiCall {
		CodeViewService.Flags.AvailableSyntaxHighlightingLanguages.check(__service)
		__service.makeCallNotNull("CodeViewService", "availableSyntaxHighlightingLanguages", JsonObjectWrapper(jsonObjectNode {
		}) as JsonObject, runFlagsCheck = true, func = CodeViewServiceProxyAvailableSyntaxHighlightingLanguagesResultClosure1x1())
	}

	override suspend fun cherryPickCommit(
		project: ProjectKey,
		repository: String,
		commit: String,
		targetBranch: String
	): GitCherryPickResult = __decorator.decorateApiCall {
		// The flag check runs before the request is built, so a disabled flag stops the call
		// without serialising any arguments.
		CodeViewService.Flags.CherryPick.check(__service)
		__service.makeCallNotNull("CodeViewService", "cherryPickCommit", JsonObjectWrapper(jsonObjectNode {
			"project".putValue {
				value {
					// The parameter type is non-null, so this branch always runs; the "project"
					// key is written even if the value block adds nothing.
					if (project != null) {
						jsonify_ProjectKey(project, this, __service.registry)
					}
				}
			}
			// Key names must match what the service expects for cherryPickCommit; renaming them
			// breaks the call.
			put("repository", repository)
			put("commit", commit)
			put("targetBranch", targetBranch)
		}) as JsonObject, runFlagsCheck = true, func = CodeViewServiceProxyCherryPickCommitResultClosure1x1())
	}

	override suspend fun cherryPickCommit2(
		project: ProjectIdentifier,
		repository: String,
		commit: String,
		targetBranch: String
	): GitCherryPickResult = __decorator.decorateApiCall {
		// Unlike cherryPickCommit, this variant is gated by the BranchApi flag rather than
		// CherryPick, so the two can be enabled independently.
		CodeViewService.Flags.BranchApi.check(__service)
		__service.makeCallNotNull("CodeViewService", "cherryPickCommit2", JsonObjectWrapper(jsonObjectNode {
			"project".putValue {
				value {
					if (project != null) {
						jsonify_ProjectIdentifier(project, this, __service.registry)
					}
				}
			}
			put("repository", repository)
			put("commit", commit)
			put("targetBranch", targetBranch)
		}) as JsonObject, runFlagsCheck = true, func = CodeViewServiceProxyCherryPickCommit2ResultClosure1x1())
	}
}
