/*
 * Wraps a lookup of the client's arena for the given folder's arena id, so the lookup happens only
 * when the closure is invoked.
 */
package circlet.documents

import circlet.client.api.DocumentFolder
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient

internal class DocumentsTreeDataProviderBaseSubscribeToFolderArenaUpdateFoldersArenaClosure(
        private val client: KCircletClient,
        private val folder: DocumentFolder
) : suspend () -> ClientArena {

    override suspend fun invoke(): ClientArena =
            client.arena.lookupArena(folder.arenaId, false)
}
