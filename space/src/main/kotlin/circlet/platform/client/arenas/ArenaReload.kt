package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.client.ArenaManager
import libraries.priratia.KLoggers

/**
 * Asks the outdated records of an arena again, then calls [callback].
 */
suspend fun reload(manager: ArenaManager, arenaId: String, refs: Collection<Ref<ARecord>>, trace: String, callback: (() -> Unit)?) {
    KLoggers.logger("ArenaReload").debug { "[$arenaId] $trace: reloading ${refs.size} records" }
    // No reload call is made for an empty list, but the callback runs either way, after any
    // reload.
    if (refs.isNotEmpty()) manager.reload(refs)
    callback?.invoke()
}
