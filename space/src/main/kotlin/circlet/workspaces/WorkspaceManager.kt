package circlet.workspaces

import circlet.client.api.impl.ApiClassesDeserializer
import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.ApiFlagChecker
import circlet.platform.metrics.product.Metrics
import circlet.platform.workspaces.CoreWorkspaceManager
import circlet.platform.workspaces.WorkspaceConfiguration
import circlet.platform.workspaces.WorkspaceManagerHost
import circlet.rd.api.impl.ApiClassesDeserializer as RdApiClassesDeserializer
import libraries.coroutines.extra.Lifetime
import runtime.persistence.Persistence
import runtime.persistence.PersistenceConfiguration

/**
 * Signs in to one server of the service and keeps the signed-in [workspace].
 */
interface WorkspaceManager : CoreWorkspaceManager<Workspace, WorkspaceState>

fun WorkspaceManager(
    lifetime: Lifetime,
    managerHost: WorkspaceManagerHost,
    applicationPersistence: Persistence,
    globalPersistence: Persistence,
    persistenceConfiguration: PersistenceConfiguration,
    workspaceConfiguration: WorkspaceConfiguration,
    clientType: ClientType,
    clientInfo: ClientInfo? = null,
    // no application lifecycle is followed here: its callers pass null
    appLifecycle: Nothing? = null,
    metrics: Metrics? = null,
    flagChecker: ApiFlagChecker? = null
): WorkspaceManager {
    /**
     * This registers the deserializers in the process-wide global registry before the manager
     * exists, so the manager's first responses can be decoded. Each call of this factory registers
     * them again.
     */
    ApiClassesDeserializer(ExtendableSerializationRegistry.global).registerDeserializers()
    RdApiClassesDeserializer(ExtendableSerializationRegistry.global).registerDeserializers()
    /**
     * The null literals are fixed. Callers can't set those arguments of the implementation through
     * this factory, and appLifecycle, typed Nothing?, can only be null.
     */
    return WorkspaceManagerImpl(
        lifetime, null, managerHost, applicationPersistence, globalPersistence, persistenceConfiguration,
        workspaceConfiguration, clientType, clientInfo, null, metrics, null, flagChecker
    )
}
