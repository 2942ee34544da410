package circlet.client.api.impl

import circlet.client.api.AttachRepositoryCandidate
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryService
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import circlet.platform.client.handleTermination
import circlet.platform.client.circlet.platform.client.check
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObject

internal class RepositoryServiceProxy(private val __decorator : ApiDecorator): RepositoryService {
    override suspend fun getRepositoriesToAttach(project: ProjectKey): List<AttachRepositoryCandidate> = __decorator.decorateApiCall {
        val _payload : JsonObject = json { node ->
            node.put("project") { jsonify(project, it, __service.registry) }
        }
        val _initial = getrepositoriesToAttachInitial()
        __service.makeCallNotNull("RepositoryService", "getRepositoriesToAttach", _payload, true, null, _initial)
    }

    override suspend fun getReposUserCommittedToLive(lifetime: LifetimeSource): InitializedChannel<List<String>, List<String>> = __decorator.decorateApiCall {
        run {
            // nextId gives each live call its own flux id, prefixed by service and method name.
            val __fluxId : FluxId = FluxId("RepositoryService::getReposUserCommittedToLive/" + __service.nextId())
            // The live call sends an empty payload.
            val _payload : JsonObject = json { node ->
            }
            val _fluxProcessor = __channelgetReposUserCommitted(this)
            // The channel is set up under this flux id before the call that carries the id is
            // made.
            val _flux = channel(__fluxId, __service, lifetime, _fluxProcessor)
            val _initial = getreposUserCommittedInitial()
            val _service = __service
            // The meta carries the same flux id the channel was opened under, so the call is bound
            // to that channel.
            val _meta = PacketMeta(null, __fluxId.fluxId, 1, null)
            val _result = _service.makeCallNotNull("flux/RepositoryService", "getReposUserCommittedToLive", _payload, false, _meta, _initial)
            // Termination of this flux is handled against the caller's lifetime.
            handleTermination(__fluxId, __service, lifetime)
            InitializedChannel(_flux, _result)
        }
    }

    override suspend fun getRepositoryAliasNames(project: ProjectIdentifier, repository: String): List<String> = __decorator.decorateApiCall {
        // The Aliases flag is checked before any payload is built or call made.
        check(RepositoryService.Flags.Aliases, this.__service)
        val _payload : JsonObject = json { node ->
            node.put("project") { jsonify(project, it, __service.registry) }
            node.put("repository", repository)
        }
        val _initial = getaliasNamesInitial()
        __service.makeCallNotNull("RepositoryService", "getRepositoryAliasNames", _payload, true, null, _initial)
    }
}
