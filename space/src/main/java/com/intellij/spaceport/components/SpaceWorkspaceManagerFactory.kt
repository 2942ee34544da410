/*
 * Builds the WorkspaceManager that connects the IDE to a server, and first prepares the
 * process-wide state it relies on. createWorkspaceManager is the entry point and runs three steps
 * in order. It fills the global serialization registry once with the API and Rd arenas, tombstones
 * and deserializers. It adds the supported API flag grants to mutableUi. It then builds the
 * manager with in-memory application persistence, credential persistence for the configured
 * server, and client info describing the OS, IDE product and version.
 */
package com.intellij.spaceport.components

import circlet.client.api.impl.ApiClassesDeserializer
import circlet.client.api.impl.registerArenas
import circlet.client.api.impl.tombstones.registerArenaTombstones
import circlet.grant
import circlet.platform.api.ClientIDE
import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientOS
import circlet.platform.api.ClientType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.metrics.product.app.MetricsComponent
import circlet.platform.workspaces.WorkspaceConfiguration
import circlet.rd.api.impl.ApiClassesDeserializer as RdApiClassesDeserializer
import circlet.rd.api.impl.registerArenas as registerRdArenas
import circlet.rd.api.impl.tombstones.registerArenaTombstones as registerRdArenaTombstones
import circlet.rd.api.spaceport.RdDevEnvService
import circlet.workspaces.WorkspaceManager
import com.intellij.openapi.application.ApplicationInfo
import com.intellij.spaceport.runtime.spaceLongActivityDispatcher
import com.intellij.spaceport.utils.SpaceCredentialPersistence
import com.intellij.util.PlatformUtils
import com.intellij.util.system.OS
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import libraries.coroutines.extra.Lifetime
import platform.common.ApiGrantContext
import runtime.mutableUi
import runtime.persistence.InMemoryPersistence
import runtime.persistence.PersistenceConfiguration

internal class SpaceWorkspaceManagerFactory(
    private val managerHost: SpaceWorkspaceManagerHost
) {
    /**
     * Null until the first caller installs its deferred; after that it holds the one deferred
     * every caller awaits, and the shown code never resets it.
     */
    private val globalRegistry = AtomicReference<CompletableDeferred<ExtendableSerializationRegistry>?>()

    /**
     * Registers arenas and deserializers in the global registry only once; every caller awaits the same result.
     */
    private suspend fun createSerializationRegistry(): ExtendableSerializationRegistry {
        val registry = ExtendableSerializationRegistry.global

        // Every call creates a deferred, but only the one installed by compareAndSet is used;
        // losing callers drop theirs and await the winner's.
        val globalRegistryResult = CompletableDeferred<ExtendableSerializationRegistry>()
        if (globalRegistry.compareAndSet(null, globalRegistryResult)) {
            // NonCancellable lets registration run to the end and complete the shared deferred
            // even if the winning caller is cancelled; otherwise later callers would wait on it
            // forever.
            withContext(spaceLongActivityDispatcher + NonCancellable) {
                registerArenas(registry.arenasRegistry)
                registerArenaTombstones(registry.arenasRegistry)
                ApiClassesDeserializer(registry).registerDeserializers()

                registerRdArenas(registry.arenasRegistry)
                registerRdArenaTombstones(registry.arenasRegistry)
                RdApiClassesDeserializer(registry).registerDeserializers()

                globalRegistryResult.complete(registry)
            }
        }

        // The non-null assertion holds because either this call or an earlier one has already set
        // the reference before this line is reached.
        return globalRegistry.get()!!.await()
    }

    /**
     * Merges a grant for each supported flag, currently CreateDevEnvFormV3, with any grants
     * already in mutableUi's ApiGrantContext and stores the result back; when mutableUi is null
     * the safe calls leave it null and nothing is granted.
     */
    private fun registerSupportedApiFlags() {
        val supportedFlags = setOf(
            RdDevEnvService.Flags.CreateDevEnvFormV3
        )

        val currentApiGrantContext = mutableUi?.get(ApiGrantContext)

        mutableUi = mutableUi?.plus(ApiGrantContext(
            (currentApiGrantContext?.grants ?: setOf()) + supportedFlags.map {  grant(it) }
        ))
    }

    /**
     * The order matters: the registry and flag grants must be in place before the manager is
     * built, and the registry call suspends until the shared registration has finished.
     */
    suspend fun createWorkspaceManager(lt: Lifetime, workspaceConfig: WorkspaceConfiguration): WorkspaceManager {
        createSerializationRegistry()

        registerSupportedApiFlags()

        return WorkspaceManager(
            lt,
            managerHost = managerHost,
            applicationPersistence = InMemoryPersistence(),
            globalPersistence = SpaceCredentialPersistence(workspaceConfig.server),
            persistenceConfiguration = PersistenceConfiguration.nothing,
            workspaceConfiguration = workspaceConfig,
            clientType = ClientType.IDE,
            clientInfo = makeClientInfo(),
            appLifecycle = null,
            metrics = MetricsComponent(),
            flagChecker = IdeApiFlagChecker()
        )
    }

    /**
     * Describes this client from the current OS, the running IDE product and the application's
     * full version string.
     */
    private fun makeClientInfo(): ClientInfo {
        return ClientInfo(
            os = when (OS.CURRENT) {
                OS.Windows -> ClientOS.Windows
                OS.macOS -> ClientOS.MacOS
                OS.Linux -> ClientOS.Linux
                // FreeBSD has no matching client OS, so it is reported as Other, like any
                // unrecognised system.
                OS.FreeBSD -> ClientOS.Other
                OS.Other -> ClientOS.Other
            },
            ide = when {
                PlatformUtils.isIdeaCommunity() -> ClientIDE.IDEACommunity
                PlatformUtils.isIdeaUltimate() -> ClientIDE.IDEAUltimate
                PlatformUtils.isCLion() -> ClientIDE.CLion
                PlatformUtils.isAppCode() -> ClientIDE.AppCode
                PlatformUtils.isDataGrip() -> ClientIDE.DataGrip
                PlatformUtils.isDataSpell() -> ClientIDE.DataSpell
                PlatformUtils.isGoIde() -> ClientIDE.GoLand
                PlatformUtils.isIdeaEducational() -> ClientIDE.IDEAEdu
                PlatformUtils.isPhpStorm() -> ClientIDE.PhpStorm
                // The first true branch wins, so the Community and Educational PyCharm checks come
                // before isPyCharm and take precedence over the Professional mapping.
                PlatformUtils.isPyCharmCommunity() -> ClientIDE.PyCharmCommunity
                PlatformUtils.isPyCharmEducational() -> ClientIDE.PyCharmEdu
                PlatformUtils.isPyCharm() -> ClientIDE.PyCharmProfessional
                PlatformUtils.isRubyMine() -> ClientIDE.RubyMine
                PlatformUtils.isWebStorm() -> ClientIDE.WebStorm
                else -> ClientIDE.Other
            },
            version = ApplicationInfo.getInstance().fullVersion
        )
    }
}
