/*
 * Registers, with a ClientArenaRegistry, placeholder records for eight dev-environment entity
 * kinds. It works in two passes. The first maps each record class to its arena as a tombstone
 * selector. The second gives each arena a factory that takes an arena id, an entity id and a
 * context, and builds a record filled with neutral values: empty strings and lists, nulls, false,
 * zero and the first enum constant. Factories that hold references to other entities build them
 * from the registry's tombstone selector for the referenced class. This makes a placeholder point
 * at another placeholder, not at a real entity.
 */
package circlet.rd.api.impl.tombstones

import circlet.client.api.M2ChannelRecord
import circlet.client.api.PR_Project
import circlet.client.api.code.FetchCredentials
import circlet.platform.api.ClientArenaRegistry
import circlet.platform.api.KDateTime
import circlet.platform.api.aDateTime
import circlet.rd.api.DevEnvironmentDisplayState
import circlet.rd.api.IdeNames
import circlet.rd.api.IdeType
import circlet.rd.api.RdFromDevConfiguration
import circlet.rd.api.RdHealth
import circlet.rd.api.RdHealthState
import circlet.rd.api.RdWorkspaceArena
import circlet.rd.api.RdWorkspaceDevContainerImage
import circlet.rd.api.RdWorkspaceResources
import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.RdWorkspaceVcsData
import circlet.rd.api.RdWsHealthArena
import circlet.rd.api.Rd_Workspace
import circlet.rd.api.UserDevEnvPlainParameterRecord
import circlet.rd.api.UserDevEnvPlainParametersArena
import circlet.rd.api.UserDevEnvSecretParameterRecord
import circlet.rd.api.UserDevEnvSecretParametersArena
import circlet.rd.api.WorkspaceIdeVersionDetails
import circlet.rd.api.spaceport.DevConfigurationInstanceType
import circlet.rd.api.spaceport.DevConfigurationWarmup
import circlet.rd.api.spaceport.RdDevConfiguration
import circlet.rd.api.spaceport.RdDevConfigurationArena
import circlet.rd.api.spaceport.RdDevConfigurationIde
import circlet.rd.api.spaceport.RdDevContainer
import circlet.rd.api.spaceport.RdDevContainerImage
import circlet.rd.api.spaceport.RdRepoConnection
import circlet.rd.api.spaceport.RdRepoConnectionArena
import circlet.rd.api.spaceport.RdWarmupParameter
import circlet.rd.api.spaceport.RdWarmupParameterArena
import circlet.rd.api.warmup.RdWarmupExecArena
import circlet.rd.api.warmup.RdWarmupVcsData
import circlet.rd.api.warmup.Rd_WarmupExec
import circlet.rd.api.warmup.WarmupExecutionStatus
import circlet.rd.api.warmup.WarmupExecutionTrigger
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import libraries.priratia.logger

private val log: KLogger = KLoggers.logger()

// Registers, for each arena, the placeholder record used for deleted entities.
fun registerArenaTombstones(registry: ClientArenaRegistry) {
    // These selectors are what the factories below look up through
    // context.registry.arenasRegistry.tombstoneSelector. For example, the RdDevConfiguration
    // selector feeds the warmup execution tombstone, and the RdHealth selector feeds the workspace
    // tombstone.
    registry.registerTombstoneSelector(UserDevEnvPlainParameterRecord::class, UserDevEnvPlainParametersArena)
    registry.registerTombstoneSelector(UserDevEnvSecretParameterRecord::class, UserDevEnvSecretParametersArena)
    registry.registerTombstoneSelector(RdDevConfiguration::class, RdDevConfigurationArena)
    registry.registerTombstoneSelector(RdRepoConnection::class, RdRepoConnectionArena)
    registry.registerTombstoneSelector(Rd_WarmupExec::class, RdWarmupExecArena)
    registry.registerTombstoneSelector(RdWarmupParameter::class, RdWarmupParameterArena)
    registry.registerTombstoneSelector(Rd_Workspace::class, RdWorkspaceArena)
    registry.registerTombstoneSelector(RdHealth::class, RdWsHealthArena)

    // This record has no references to other entities, so the context argument is ignored. The
    // arena id is passed through as the record's last argument.
    registry.registerTombstone(UserDevEnvPlainParametersArena) { arenaId, id, _ ->
        UserDevEnvPlainParameterRecord(id, "", "", "", true, arenaId)
    }
    registry.registerTombstone(UserDevEnvSecretParametersArena) {arenaId, id, _ ->
        UserDevEnvSecretParameterRecord(id, "", "", true, arenaId)
    }
    // The configuration's only entity reference is a project ref built from the PR_Project
    // tombstone selector. Its nested container, IDE, instance-type and warmup values are all built
    // from empty strings, empty lists, nulls, false and 0.
    registry.registerTombstone(RdDevConfigurationArena) { arenaId, id, context ->
        RdDevConfiguration(
            id,
            "",
            emptyList(),
            RdDevContainer(RdDevContainerImage.Default, null),
            RdDevConfigurationIde(
                IdeType("", "", IdeNames("", "", "", "", false), "", ""),
                null,
                emptyList()
            ),
            "",
            DevConfigurationInstanceType(""),
            context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(PR_Project::class)),
            null,
            DevConfigurationWarmup(false, null, emptyList(), 0, false, null, null, null, null),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            true,
            arenaId,
            null,
            null,
            false
        )
    }
    // FetchCredentials.values().first() takes whichever constant is declared first. Reordering
    // that enum changes the credentials value that every repo connection tombstone carries.
    registry.registerTombstone(RdRepoConnectionArena) { arenaId, id, _ ->
        RdRepoConnection(
            id,
            "",
            "",
            "",
            null,
            FetchCredentials.values().first(),
            null,
            true,
            null,
            arenaId
        )
    }
    // Ignores the arena id, since no arenaId is passed to Rd_WarmupExec. The status is the first
    // declared WarmupExecutionStatus, the date is aDateTime(0), and the trigger is Legacy. The
    // configuration link is an RdFromDevConfiguration that wraps a ref from the RdDevConfiguration
    // selector registered above.
    registry.registerTombstone(RdWarmupExecArena) { _, id, context ->
        Rd_WarmupExec(
            id,
            "",
            RdWarmupVcsData(emptyList()),
            WarmupExecutionStatus.values().first(),
            aDateTime(0),
            null,
            IdeType("", "", IdeNames("", "", "", "", false), "", ""),
            "",
            "",
            null,
            "",
            WarmupExecutionTrigger.Legacy(),
            RdFromDevConfiguration(context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(RdDevConfiguration::class))),
            null,
            true,
            null
        )
    }
    // The project is again a ref from the PR_Project tombstone selector. The date field is
    // aDateTime(0), as in the warmup execution tombstone.
    registry.registerTombstone(RdWarmupParameterArena) { arenaId, id, context ->
        RdWarmupParameter(
            id,
            context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(PR_Project::class)),
            "",
            null,
            aDateTime(0),
            null,
            emptyList(),
            null,
            true,
            arenaId
        )
    }
    // The workspace holds three placeholder references, built from the PR_Project, M2ChannelRecord
    // and RdHealth selectors. State and display state are the first declared constants of their
    // enums. Both KDateTime fields are built from an empty string, unlike the aDateTime(0) used in
    // the warmup tombstones. The resources are all zero, and the container image is Custom with an
    // empty value.
    registry.registerTombstone(RdWorkspaceArena) { arenaId, id, context ->
        Rd_Workspace(
            id,
            true,
            IdeType("", "", IdeNames("", "", "", "", false), "", ""),
            "",
            RdWorkspaceState.values().first(),
            DevEnvironmentDisplayState.values().first(),
            null,
            context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(PR_Project::class)),
            0,
            "",
            RdWorkspaceVcsData(emptyList(), null, "", "", "", false),
            null,
            null,
            RdWorkspaceResources(0, 0, 0),
            null,
            "",
            KDateTime(""),
            KDateTime(""),
            "",
            context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(M2ChannelRecord::class)),
            context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(RdHealth::class)),
            null,
            WorkspaceIdeVersionDetails("", "", null),
            null,
            null,
            null,
            null,
            RdWorkspaceDevContainerImage.Custom(""),
            null,
            null,
            null,
            null,
            arenaId,
            "",
            null
        )
    }
    // The health tombstone ignores both the arena id and the context, because it holds no
    // references. Its state is the first declared RdHealthState, and its time is KDateTime built
    // from an empty string.
    registry.registerTombstone(RdWsHealthArena) { _, id, _ ->
        RdHealth(
            id,
            RdHealthState.values().first(),
            KDateTime(""),
            null,
            ""
        )
    }
}
