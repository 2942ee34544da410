/*
 * Turns a JSON element into a typed API object, choosing the parser from a type name that is
 * supplied next to the JSON. The class is a suspend function object that takes the JSON element,
 * the type name and a CallContext, and returns the parsed value. Callers hold it under the
 * function type and call it like a function. It passes the JSON and the context straight to the
 * parse_ function whose suffix matches the name and returns that function's result unchanged. Any
 * name without a branch ends in an exception instead of a fallback value.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Parses a JVM-specific API class from JSON, picking the parser by the registered type name.
 */
internal class ApiClassesDeserializerRegisterJvmSpecificClosure : suspend (JsonElement, String, CallContext) -> Any {
    /**
     * The result is typed as Any, so callers must cast it to the class they expect. The name only
     * selects the branch and is not passed to the parser; the json and context arguments go
     * through untouched. invoke has to be suspend because the implemented function type is a
     * suspend type, and this also lets each parse_ call suspend. This closure does no validation
     * of its own. Any error thrown while a parse_ function reads the JSON reaches the caller
     * unchanged.
     */
    override suspend fun invoke(json: JsonElement, name: String, context: CallContext): Any {
        // Matching is an exact, case-sensitive string comparison. For example, "RdHealth" routes
        // to parse_RdHealth, but "rdHealth" or "RdHealth " (with a trailing space) falls to else.
        // That throws IllegalArgumentException with the message "type rdHealth is not registered".
        // A new JVM-specific type can only be deserialized here once it has its own branch, with
        // the label spelled exactly like the registered name. Underscores in names such as
        // "Rd_Workspace" and "Rd_WarmupExec" are part of the label, so they must match exactly.
        return when (name) {
            "BasicFeedAuth" -> parse_BasicFeedAuth(json, context)
            "BearerFeedAuth" -> parse_BearerFeedAuth(json, context)
            "CancelDevEnvDelayedDeletionAction" -> parse_CancelDevEnvDelayedDeletionAction(json, context)
            "DevConfigurationCloudPolicy" -> parse_DevConfigurationCloudPolicy(json, context)
            "DevConfigurationPersonalParameter" -> parse_DevConfigurationPersonalParameter(json, context)
            "DevConfigurationPersonalParameters" -> parse_DevConfigurationPersonalParameters(json, context)
            "DevConfigurationWarmupParameter" -> parse_DevConfigurationWarmupParameter(json, context)
            "DevConfigurationWarmupParameters" -> parse_DevConfigurationWarmupParameters(json, context)
            "DevConfigurationWarmupTriggers" -> parse_DevConfigurationWarmupTriggers(json, context)
            "DevEnvironmentsDashboardWidgetSettingsApi" -> parse_DevEnvironmentsDashboardWidgetSettingsApi(json, context)
            "DevEnvironmentsDashboardWidgetSettingsIn" -> parse_DevEnvironmentsDashboardWidgetSettingsIn(json, context)
            "DevenvCleanupConfig" -> parse_DevenvCleanupConfig(json, context)
            "DevenvVolumeCleanupConfig" -> parse_DevenvVolumeCleanupConfig(json, context)
            "IdeFeed" -> parse_IdeFeed(json, context)
            "M2ChannelRdWsTimelineInfo" -> parse_M2ChannelRdWsTimelineInfo(json, context)
            "PostponeWorkspaceDeletionChannelAction" -> parse_PostponeWorkspaceDeletionChannelAction(json, context)
            "RdCleanupConfig" -> parse_RdCleanupConfig(json, context)
            "RdCreatePersonalParameterRequest" -> parse_RdCreatePersonalParameterRequest(json, context)
            "RdCreateWarmupParameter" -> parse_RdCreateWarmupParameter(json, context)
            "RdDevConfiguration" -> parse_RdDevConfiguration(json, context)
            "RdDevContainerImage" -> parse_RdDevContainerImage(json, context)
            "RdFromDevConfiguration" -> parse_RdFromDevConfiguration(json, context)
            "RdHealth" -> parse_RdHealth(json, context)
            "RdHibernationConfig" -> parse_RdHibernationConfig(json, context)
            "RdInstanceType" -> parse_RdInstanceType(json, context)
            "RdLimitsInfoDTO" -> parse_RdLimitsInfoDTO(json, context)
            "RdPersonalParameter" -> parse_RdPersonalParameter(json, context)
            "RdPersonalParameterUsage" -> parse_RdPersonalParameterUsage(json, context)
            "RdRepoConnection" -> parse_RdRepoConnection(json, context)
            "RdRepository" -> parse_RdRepository(json, context)
            "RdTestRepoConnection" -> parse_RdTestRepoConnection(json, context)
            "RdUpdateDevConfiguration" -> parse_RdUpdateDevConfiguration(json, context)
            "RdUpdatePersonalParameterRequest" -> parse_RdUpdatePersonalParameterRequest(json, context)
            "RdUpdateWarmupParameter" -> parse_RdUpdateWarmupParameter(json, context)
            "RdWarmupEvent" -> parse_RdWarmupEvent(json, context)
            "RdWarmupM2ItemContentDetails" -> parse_RdWarmupM2ItemContentDetails(json, context)
            "RdWarmupParameter" -> parse_RdWarmupParameter(json, context)
            "RdWarmupRepositoryStatus" -> parse_RdWarmupRepositoryStatus(json, context)
            "RdWarmupSizeData" -> parse_RdWarmupSizeData(json, context)
            "RdWarmupSubscriptionFilter" -> parse_RdWarmupSubscriptionFilter(json, context)
            "RdWarmupSubscriptionFilterIn" -> parse_RdWarmupSubscriptionFilterIn(json, context)
            "RdWarmupVcsData" -> parse_RdWarmupVcsData(json, context)
            "RdWorkspaceRepositoryStatus" -> parse_RdWorkspaceRepositoryStatus(json, context)
            "RdWorkspaceVcsData" -> parse_RdWorkspaceVcsData(json, context)
            "RdWsTimelineChannelType" -> parse_RdWsTimelineChannelType(json, context)
            "Rd_Workspace" -> parse_Rd_Workspace(json, context)
            "Rd_WarmupExec" -> parse_Rd_WarmupExec(json, context)
            "RepositoryConnection" -> parse_RepositoryConnection(json, context)
            "RunningWorkspacesInRepositoryInitialRecord" -> parse_RunningWorkspacesInRepositoryInitialRecord(json, context)
            "RunningWorkspacesInRepositoryUpdate" -> parse_RunningWorkspacesInRepositoryUpdate(json, context)
            "UpsertIdeFeed" -> parse_UpsertIdeFeed(json, context)
            "UserDevEnvPlainParameterRecord" -> parse_UserDevEnvPlainParameterRecord(json, context)
            "UserDevEnvSecretParameterRecord" -> parse_UserDevEnvSecretParameterRecord(json, context)
            "WarmupCleanupConfig" -> parse_WarmupCleanupConfig(json, context)
            "WorkspaceStateWithMessage" -> parse_WorkspaceStateWithMessage(json, context)
            else -> throw IllegalArgumentException("type $name is not registered")
        }
    }
}
