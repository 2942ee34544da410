/*
 * Turns a JSON element from a service reply into a RepositoryIssueCodeChangesLinkingSettings value
 * by delegating to parse_RepositoryIssueCodeChangesLinkingSettings.
 */
package circlet.client.api.impl

import circlet.client.api.RepositoryIssueCodeChangesLinkingSettings
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyGetIssueCommitLinkingSettingsResultClosure1x1 :
    suspend (JsonElement, CallContext) -> RepositoryIssueCodeChangesLinkingSettings {

    /**
     * The call context goes to the parser unchanged.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): RepositoryIssueCodeChangesLinkingSettings =
        parse_RepositoryIssueCodeChangesLinkingSettings(json, context)
}
