package circlet.rd.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry

/**
 * Registers the parsers of the dev environments' API types by their names.
 */
class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {

    /**
     * Only the JVM-specific set is registered; this is the single entry point.
     */
    fun registerDeserializers() {
        registerJvmSpecific()
    }

    /**
     * Registers every listed type name against one shared closure.
     */
    private fun registerJvmSpecific() {
        // All names go to one closure, which picks the parser by name. A type added to this API
        // needs its name added here and a matching branch in the closure.
        registry.registerAll(
            listOf(
                "BasicFeedAuth", "BearerFeedAuth", "CancelDevEnvDelayedDeletionAction", "DevConfigurationCloudPolicy",
                "DevConfigurationPersonalParameter", "DevConfigurationPersonalParameters",
                "DevConfigurationWarmupParameter", "DevConfigurationWarmupParameters",
                "DevConfigurationWarmupTriggers", "DevEnvironmentsDashboardWidgetSettingsApi",
                "DevEnvironmentsDashboardWidgetSettingsIn", "DevenvCleanupConfig", "DevenvVolumeCleanupConfig",
                "IdeFeed", "M2ChannelRdWsTimelineInfo", "PostponeWorkspaceDeletionChannelAction", "RdCleanupConfig",
                "RdCreatePersonalParameterRequest", "RdCreateWarmupParameter", "RdDevConfiguration",
                "RdDevContainerImage", "RdFromDevConfiguration", "RdHealth", "RdHibernationConfig", "RdInstanceType",
                "RdLimitsInfoDTO", "RdPersonalParameter", "RdPersonalParameterUsage", "RdRepoConnection",
                "RdRepository", "RdTestRepoConnection", "RdUpdateDevConfiguration", "RdUpdatePersonalParameterRequest",
                "RdUpdateWarmupParameter", "RdWarmupEvent", "RdWarmupM2ItemContentDetails", "RdWarmupParameter",
                "RdWarmupRepositoryStatus", "RdWarmupSizeData", "RdWarmupSubscriptionFilter",
                "RdWarmupSubscriptionFilterIn", "RdWarmupVcsData", "RdWorkspaceRepositoryStatus", "RdWorkspaceVcsData",
                "RdWsTimelineChannelType", "Rd_Workspace", "Rd_WarmupExec", "RepositoryConnection",
                "RunningWorkspacesInRepositoryInitialRecord", "RunningWorkspacesInRepositoryUpdate", "UpsertIdeFeed",
                "UserDevEnvPlainParameterRecord", "UserDevEnvSecretParameterRecord", "WarmupCleanupConfig",
                "WorkspaceStateWithMessage"
            ),
            ApiClassesDeserializerRegisterJvmSpecificClosure()
        )
    }
}
