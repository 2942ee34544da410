/*
 * Client-side proxy that implements OnPremDbBackups by building a JSON payload for each method and
 * sending it through the ApiService, with every call wrapped by the ApiDecorator. deleteDbDump and
 * listDbDumps make a single call. dumpDb and restoreDb first open a channel keyed by a new FluxId,
 * then send the request to the flux endpoint with that id as pushId. They register termination
 * handling against the caller's lifetime and return the channel that receives progress items.
 */
package circlet.client.api.impl

import circlet.client.api.DbDumpDTO
import circlet.client.api.DbDumpProgressDTO
import circlet.client.api.OnPremDbBackups
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.handleTermination
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class OnPremDbBackupsProxy(val __service: ApiService, val __decorator: ApiDecorator) : OnPremDbBackups {
    init {
        // Runs once per proxy instance, before any of its calls can be made.
        __service.registerVersion("OnPremDbBackups", "d6b430027502228f824e2fbf1108396794c74720")
    }

    override suspend fun deleteDbDump(name: String) = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("name", name)
        })
        __service.makeCall("OnPremDbBackups", "deleteDbDump", _payload, true)
        // Makes the decorated block yield Unit, matching deleteDbDump's return type.
        Unit
    }

    override suspend fun dumpDb(lifetime: LifetimeSource, dumpName: String): ReceiveChannel<DbDumpProgressDTO?> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("dumpName", dumpName)
        })
        // The number from nextId keeps the ids of separate dump calls apart.
        val _fid = FluxId("OnPremDbBackups::dumpDb/${__service.nextId()}")
        // The channel is opened before the request is sent, and pushed progress is matched to it
        // by the same id.
        val _chan = channel(_fid, __service, lifetime, OnPremDbBackupsProxyDumpDbResultChannelClosure1x1(this@OnPremDbBackupsProxy))
        __service.makeCall("flux/OnPremDbBackups", "dumpDb", _payload, false, PacketMeta(pushId = _fid.fluxId))
        handleTermination(_fid, __service, lifetime)
        _chan
    }

    override suspend fun listDbDumps(): List<DbDumpDTO> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode { })
        // The parser turns the non-null response into the list of dumps.
        __service.makeCallNotNull("OnPremDbBackups", "listDbDumps", _payload, true, parser = OnPremDbBackupsProxyListDbDumpsResultClosure1x1())
    }

    override suspend fun restoreDb(lifetime: LifetimeSource, dumpName: String): ReceiveChannel<DbDumpProgressDTO?> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("dumpName", dumpName)
        })
        // Same sequence as dumpDb; only the id prefix and the method name differ.
        val _fid = FluxId("OnPremDbBackups::restoreDb/${__service.nextId()}")
        val _chan = channel(_fid, __service, lifetime, OnPremDbBackupsProxyRestoreDbResultChannelClosure1x1(this@OnPremDbBackupsProxy))
        __service.makeCall("flux/OnPremDbBackups", "restoreDb", _payload, false, PacketMeta(pushId = _fid.fluxId))
        handleTermination(_fid, __service, lifetime)
        _chan
    }
}
