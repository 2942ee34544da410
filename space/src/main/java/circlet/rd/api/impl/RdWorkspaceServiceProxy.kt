/*
 * Implements RdWorkspaceService on the client by turning each method into a JSON request to the
 * remote service of the same name. Every method builds a payload object from its arguments and
 * runs the request inside __decorator.decorateApiCall, so the decorator wraps all traffic. Results
 * are read by per-method parser closures: makeCallNotNull serves non-null return types, and
 * makeCall serves nullable results and commands. Only the channel method goes further, opening a
 * push channel under a fresh flux id before it sends its request. The init block registers a
 * version string for the service name as soon as the proxy is constructed.
 */
package circlet.rd.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.handleTermination
import circlet.rd.api.OpenInIDELinks
import circlet.rd.api.RdWorkspaceOwnerFilter
import circlet.rd.api.RdWorkspacePreview
import circlet.rd.api.RdWorkspaceService
import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.RdWorkspaceStateFilter
import circlet.rd.api.RdWorkspaceVolumeData
import circlet.rd.api.Rd_Workspace
import circlet.rd.api.RunningWorkspacesInRepositoryInitialRecord
import circlet.rd.api.RunningWorkspacesInRepositoryUpdate
import circlet.rd.api.ide.versions.PreferredIdeVersion

import libraries.coroutines.extra.LifetimeSource

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.jsonObjectNode

/**
 * __service sends each request and also supplies the registry used to jsonify structured arguments
 * and the counter behind flux ids; __decorator wraps every call, including the channel setup.
 */
internal class RdWorkspaceServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : RdWorkspaceService {
    /**
     * Unit-returning commands like this one pass no parser, and the value of makeCall is dropped
     * because the function returns nothing.
     */
    override suspend fun activateWorkspace(workspaceId: String) {
        __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("workspaceId", workspaceId)
            }
            // The first two arguments are the service name and a method name equal to the Kotlin
            // function name; the same pairing holds for every call except the flux one.
            __service.makeCall("RdWorkspaceService", "activateWorkspace", _payload, true)
        }
    }

    /**
     * The Boolean return type is non-null, so the call goes through makeCallNotNull with a parser
     * closure for the result.
     */
    override suspend fun canDownloadIdeLogs(workspaceId: String): Boolean {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("workspaceId", workspaceId)
            }
            __service.makeCallNotNull(
                "RdWorkspaceService",
                "canDownloadIdeLogs",
                _payload,
                true,
                parser = RdWorkspaceServiceProxyCanDownloadIdeLogsResultClosure1x1()
            )
        }
    }

    /**
     * Unlike the other log check, this one is keyed by warmupTid rather than a workspace id, and
     * the payload field carries that name.
     */
    override suspend fun canDownloadWarmupIdeLogs(warmupTid: String): Boolean {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("warmupTid", warmupTid)
            }
            __service.makeCallNotNull(
                "RdWorkspaceService",
                "canDownloadWarmupIdeLogs",
                _payload,
                true,
                parser = RdWorkspaceServiceProxyCanDownloadWarmupIdeLogsResultClosure1x1()
            )
        }
    }

    /**
     * The payload key is "devEnvId", not the "workspaceId" key used by most other methods; keys
     * follow the parameter names, so renaming a parameter means keeping the key string.
     */
    override suspend fun cancelDeletion(devEnvId: String) {
        __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("devEnvId", devEnvId)
            }
            __service.makeCall("RdWorkspaceService", "cancelDeletion", _payload, true)
        }
    }

    /**
     * Both fields are always written, so immediateDeletion = false is sent as an explicit false
     * rather than omitted.
     */
    override suspend fun deleteWorkspace(workspaceTid: String, immediateDeletion: Boolean) {
        __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("workspaceTid", workspaceTid)
                put("immediateDeletion", immediateDeletion)
            }
            __service.makeCall("RdWorkspaceService", "deleteWorkspace", _payload, true)
        }
    }

    /**
     * The result is nullable, so makeCall with a parser is used and a null result is passed
     * straight back to the caller.
     */
    override suspend fun findWorkspaceVolumeInformation(workspaceId: String): RdWorkspaceVolumeData? {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("workspaceId", workspaceId)
            }
            __service.makeCall(
                "RdWorkspaceService",
                "findWorkspaceVolumeInformation",
                _payload,
                true,
                parser = RdWorkspaceServiceProxyFindWorkspaceVolumeInformationResultClosure1x1()
            )
        }
    }

    /**
     * Lookups returning Ref<Rd_Workspace>? use makeCall, so an absent workspace comes back as null
     * instead of failing the non-null check.
     */
    override suspend fun getByExternalId(externalId: String): Ref<Rd_Workspace>? {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("externalId", externalId)
            }
            __service.makeCall(
                "RdWorkspaceService",
                "getByExternalId",
                _payload,
                true,
                parser = RdWorkspaceServiceProxyGetByExternalIdResultClosure1x1()
            )
        }
    }

    override suspend fun getById(id: String): Ref<Rd_Workspace>? {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("id", id)
            }
            __service.makeCall(
                "RdWorkspaceService",
                "getById",
                _payload,
                true,
                parser = RdWorkspaceServiceProxyGetByIdResultClosure1x1()
            )
        }
    }

    /**
     * projectKey is a structured value, written through putValue/value with jsonify and the
     * service registry, while workspaceNumber goes in as a plain number.
     */
    override suspend fun getByNumberInProject(projectKey: ProjectKey, workspaceNumber: Int): Ref<Rd_Workspace>? {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                "projectKey".putValue {
                    value {
                        projectKey.jsonify(this, __service.registry)
                    }
                }
                put("workspaceNumber", workspaceNumber)
            }
            __service.makeCall(
                "RdWorkspaceService",
                "getByNumberInProject",
                _payload,
                true,
                parser = RdWorkspaceServiceProxyGetByNumberInProjectResultClosure1x1()
            )
        }
    }

    override suspend fun getProjectWorkspaces(
        projectIdentifier: ProjectIdentifier,
        states: Collection<RdWorkspaceState>?,
        ideTypeId: String?,
        batchInfo: BatchInfo?,
        ownerFilter: RdWorkspaceOwnerFilter?,
        repositoryName: String?,
        prioritizeFrozenInstanceTypes: Boolean,
        devConfigId: String?
    ): Batch<Ref<Rd_Workspace>> {
        return __decorator.decorateApiCall {
            // projectIdentifier and prioritizeFrozenInstanceTypes are always present; every other
            // field is left out when its argument is null. For example, states = null and
            // ideTypeId = "x" give a payload with "ideTypeId" but no "states" key.
            val _payload = jsonObjectNode {
                "projectIdentifier".putValue {
                    value {
                        projectIdentifier.jsonify(this, __service.registry)
                    }
                }
                // A null collection omits the key, but an empty collection is still written, as
                // "states": [], so the two cases reach the server differently.
                if (states != null) {
                    "states".putArray {
                        // Each state is jsonified as its own array element in the collection's
                        // iteration order.
                        for (type in states) {
                            pushValue {
                                type.jsonify(this, __service.registry)
                            }
                        }
                    }
                }
                if (ideTypeId != null) {
                    put("ideTypeId", ideTypeId)
                }
                if (batchInfo != null) {
                    "batchInfo".putValue {
                        value {
                            batchInfo.jsonify(this, __service.registry)
                        }
                    }
                }
                // ownerFilter is jsonified directly inside putValue, without the value { } wrapper
                // used for projectIdentifier and batchInfo; the other batch queries use the same
                // split.
                if (ownerFilter != null) {
                    "ownerFilter".putValue {
                        ownerFilter.jsonify(this, __service.registry)
                    }
                }
                if (repositoryName != null) {
                    put("repositoryName", repositoryName)
                }
                // The parameter is a non-null Boolean, so this field is never omitted, unlike the
                // nullable ones around it.
                put("prioritizeFrozenInstanceTypes", prioritizeFrozenInstanceTypes)
                if (devConfigId != null) {
                    put("devConfigId", devConfigId)
                }
            }
            __service.makeCallNotNull(
                "RdWorkspaceService",
                "getProjectWorkspaces",
                _payload,
                true,
                parser = RdWorkspaceServiceProxyGetProjectWorkspacesResultClosure1x1()
            )
        }
    }

    /**
     * Returns both a live channel of updates and the initial records, which together form the
     * InitializedChannel.
     */
    override suspend fun getRunningWorkspacesInRepositoryChannel(
        lifetime: LifetimeSource,
        projectKey: ProjectKey,
        repositoryId: String
    ): InitializedChannel<RunningWorkspacesInRepositoryUpdate, List<RunningWorkspacesInRepositoryInitialRecord>> {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                "projectKey".putValue {
                    value {
                        projectKey.jsonify(this, __service.registry)
                    }
                }
                put("repositoryId", repositoryId)
            }
            // Updates arrive through a channel bound to a fresh flux id; the call itself returns the initial records
            val _flux_id =
                FluxId("RdWorkspaceService::getRunningWorkspacesInRepositoryChannel/" + __service.nextId())
            // The channel is set up before the request is sent, bound to the flux id, the service
            // and the caller's lifetime; the closure gets this proxy and parses each pushed
            // update.
            val _channel = channel(
                _flux_id,
                __service,
                lifetime,
                RdWorkspaceServiceProxyGetRunningWorkspacesInRepositoryChannelResultChannelClosure1x1(this@RdWorkspaceServiceProxy)
            )
            // The request goes to "flux/RdWorkspaceService" with false where every other call
            // passes true, and PacketMeta carries the flux id string as pushId, tying the request
            // to the channel opened above.
            val __res = __service.makeCallNotNull(
                "flux/RdWorkspaceService",
                "getRunningWorkspacesInRepositoryChannel",
                _payload,
                false,
                PacketMeta(pushId = _flux_id.fluxId),
                RdWorkspaceServiceProxyGetRunningWorkspacesInRepositoryChannelResultInitialClosure1x1()
            )
            // Termination handling is registered only after the initial call returns; if
            // makeCallNotNull throws, this line is not reached.
            handleTermination(_flux_id, __service, lifetime)
            // The result pairs the channel opened above with the parsed list of initial records.
            InitializedChannel(_channel, __res)
        }
    }

    /**
     * A nullable preview, so makeCall is used and a missing preview surfaces as null.
     */
    override suspend fun getWorkspacePreview(workspaceId: String): RdWorkspacePreview? {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("workspaceId", workspaceId)
            }
            __service.makeCall(
                "RdWorkspaceService",
                "getWorkspacePreview",
                _payload,
                true,
                parser = RdWorkspaceServiceProxyGetWorkspacePreviewResultClosure1x1()
            )
        }
    }

    /**
     * repositoryId is optional here and is omitted from the payload when null, and a single
     * stateFilter replaces the states collection of getProjectWorkspaces; projectIdentifier is the
     * only field always sent.
     */
    override suspend fun getWorkspacesByRepositoryId(
        projectIdentifier: ProjectIdentifier,
        repositoryId: String?,
        stateFilter: RdWorkspaceStateFilter?,
        ideTypeId: String?,
        batchInfo: BatchInfo?,
        ownerFilter: RdWorkspaceOwnerFilter?
    ): Batch<Ref<Rd_Workspace>> {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                "projectIdentifier".putValue {
                    value {
                        projectIdentifier.jsonify(this, __service.registry)
                    }
                }
                if (repositoryId != null) {
                    put("repositoryId", repositoryId)
                }
                if (stateFilter != null) {
                    "stateFilter".putValue {
                        stateFilter.jsonify(this, __service.registry)
                    }
                }
                if (ideTypeId != null) {
                    put("ideTypeId", ideTypeId)
                }
                if (batchInfo != null) {
                    "batchInfo".putValue {
                        value {
                            batchInfo.jsonify(this, __service.registry)
                        }
                    }
                }
                if (ownerFilter != null) {
                    "ownerFilter".putValue {
                        ownerFilter.jsonify(this, __service.registry)
                    }
                }
            }
            __service.makeCallNotNull(
                "RdWorkspaceService",
                "getWorkspacesByRepositoryId",
                _payload,
                true,
                parser = RdWorkspaceServiceProxyGetWorkspacesByRepositoryIdResultClosure1x1()
            )
        }
    }

    /**
     * Same payload rules as getWorkspacesByRepositoryId minus the repository field; every field
     * except projectIdentifier is omitted when null.
     */
    override suspend fun getWorkspacesInProject(
        projectIdentifier: ProjectIdentifier,
        stateFilter: RdWorkspaceStateFilter?,
        ideTypeId: String?,
        batchInfo: BatchInfo?,
        ownerFilter: RdWorkspaceOwnerFilter?
    ): Batch<Ref<Rd_Workspace>> {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                "projectIdentifier".putValue {
                    value {
                        projectIdentifier.jsonify(this, __service.registry)
                    }
                }
                if (stateFilter != null) {
                    "stateFilter".putValue {
                        stateFilter.jsonify(this, __service.registry)
                    }
                }
                if (ideTypeId != null) {
                    put("ideTypeId", ideTypeId)
                }
                if (batchInfo != null) {
                    "batchInfo".putValue {
                        value {
                            batchInfo.jsonify(this, __service.registry)
                        }
                    }
                }
                if (ownerFilter != null) {
                    "ownerFilter".putValue {
                        ownerFilter.jsonify(this, __service.registry)
                    }
                }
            }
            __service.makeCallNotNull(
                "RdWorkspaceService",
                "getWorkspacesInProject",
                _payload,
                true,
                parser = RdWorkspaceServiceProxyGetWorkspacesInProjectResultClosure1x1()
            )
        }
    }

    /**
     * Sends only the workspace id; the command name alone selects the action, as in the other
     * one-field commands below.
     */
    override suspend fun hibernateWorkspace(workspaceId: String) {
        __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("workspaceId", workspaceId)
            }
            __service.makeCall("RdWorkspaceService", "hibernateWorkspace", _payload, true)
        }
    }

    override suspend fun openInIdeLinks(workspaceId: String): OpenInIDELinks {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("workspaceId", workspaceId)
            }
            __service.makeCallNotNull(
                "RdWorkspaceService",
                "openInIdeLinks",
                _payload,
                true,
                parser = RdWorkspaceServiceProxyOpenInIdeLinksResultClosure1x1()
            )
        }
    }

    override suspend fun postponeCleanup(workspaceId: String) {
        __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("workspaceId", workspaceId)
            }
            __service.makeCall("RdWorkspaceService", "postponeCleanup", _payload, true)
        }
    }

    /**
     * Both the id and the new name are always written; no check on the name is made here.
     */
    override suspend fun renameWorkspace(workspaceId: String, name: String) {
        __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("workspaceId", workspaceId)
                put("name", name)
            }
            __service.makeCall("RdWorkspaceService", "renameWorkspace", _payload, true)
        }
    }

    /**
     * restartWorkspace and restartWorkspaceForceClean send identical payloads and differ only in
     * the remote method name.
     */
    override suspend fun restartWorkspace(workspaceId: String) {
        __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("workspaceId", workspaceId)
            }
            __service.makeCall("RdWorkspaceService", "restartWorkspace", _payload, true)
        }
    }

    override suspend fun restartWorkspaceForceClean(workspaceId: String) {
        __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("workspaceId", workspaceId)
            }
            __service.makeCall("RdWorkspaceService", "restartWorkspaceForceClean", _payload, true)
        }
    }

    /**
     * shared is always written, so passing false sends an explicit false in the payload.
     */
    override suspend fun share(workspaceId: String, shared: Boolean) {
        __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("workspaceId", workspaceId)
                put("shared", shared)
            }
            __service.makeCall("RdWorkspaceService", "share", _payload, true)
        }
    }

    /**
     * ideVersion is structured and is jsonified with the service registry, while workspaceId goes
     * in as a plain string.
     */
    override suspend fun updateIdeVersion(workspaceId: String, ideVersion: PreferredIdeVersion) {
        __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                put("workspaceId", workspaceId)
                "ideVersion".putValue {
                    value {
                        ideVersion.jsonify(this, __service.registry)
                    }
                }
            }
            __service.makeCall("RdWorkspaceService", "updateIdeVersion", _payload, true)
        }
    }

    /**
     * Runs during construction, so the version is registered with __service before any method on
     * the proxy can send a call, under the same service name the calls use.
     */
    init {
        __service.registerVersion("RdWorkspaceService", "32a4601311f60cba87f3bd3e124689b1c5fe2a24")
    }
}
