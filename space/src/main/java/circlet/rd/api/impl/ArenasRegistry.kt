/*
 * Registers the client arenas this module uses with a ClientArenaRegistry. registerArenas pairs
 * eight arena objects with the record classes they carry, then passes the same registry to
 * registerArenaTombstones. Both steps write into the caller's registry, so it should be called
 * once, before the arenas are used.
 */
package circlet.rd.api.impl

import circlet.platform.api.ClientArenaRegistry
import circlet.rd.api.RdHealth
import circlet.rd.api.RdWorkspaceArena
import circlet.rd.api.RdWsHealthArena
import circlet.rd.api.Rd_Workspace
import circlet.rd.api.UserDevEnvPlainParameterRecord
import circlet.rd.api.UserDevEnvPlainParametersArena
import circlet.rd.api.UserDevEnvSecretParameterRecord
import circlet.rd.api.UserDevEnvSecretParametersArena
import circlet.rd.api.impl.tombstones.registerArenaTombstones
import circlet.rd.api.spaceport.RdDevConfiguration
import circlet.rd.api.spaceport.RdDevConfigurationArena
import circlet.rd.api.spaceport.RdRepoConnection
import circlet.rd.api.spaceport.RdRepoConnectionArena
import circlet.rd.api.spaceport.RdWarmupParameter
import circlet.rd.api.spaceport.RdWarmupParameterArena
import circlet.rd.api.warmup.RdWarmupExecArena
import circlet.rd.api.warmup.Rd_WarmupExec
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import libraries.priratia.logger

private val log: KLogger = KLoggers.logger()

/**
 * Each registerArena call links one arena object to the KClass of its records; the order of the
 * calls below has no data dependency between them.
 */
fun registerArenas(registry: ClientArenaRegistry) {
    registry.registerArena(UserDevEnvPlainParametersArena, UserDevEnvPlainParameterRecord::class)
    registry.registerArena(UserDevEnvSecretParametersArena, UserDevEnvSecretParameterRecord::class)
    registry.registerArena(RdDevConfigurationArena, RdDevConfiguration::class)
    registry.registerArena(RdRepoConnectionArena, RdRepoConnection::class)
    registry.registerArena(RdWarmupExecArena, Rd_WarmupExec::class)
    registry.registerArena(RdWarmupParameterArena, RdWarmupParameter::class)
    registry.registerArena(RdWorkspaceArena, Rd_Workspace::class)
    registry.registerArena(RdWsHealthArena, RdHealth::class)

    // Runs after the eight direct registrations, so any tombstone registrations land in a registry
    // that already holds them.
    registerArenaTombstones(registry)
}
