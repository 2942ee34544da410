/*
 * Gives the update callback the folders in the new list that are absent from the previous one, and
 * logs their names first when debug logging is on; the coroutine scope argument is not used.
 */
package circlet.documents

import circlet.client.api.DocumentFolder
import kotlinx.coroutines.CoroutineScope
import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private val log: KLogger = KLoggers.logger("DocumentsTreeDataProviderBase")

// Passes only the folders that were not present before to the callback
internal class DocumentsTreeDataProviderBaseSubscribeToFolderArenaUpdateClosure2x1(
        private val onFoldersUpdated: suspend (List<DocumentFolder>) -> Unit,
        private val foldersNew: List<DocumentFolder>,
        private val prev: List<DocumentFolder>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (log.isDebugEnabled) {
            log.debug("foldersArena.recordsLive: new folders (${(foldersNew - prev).joinToString { it.name } })")
        }

        // List subtraction compares by equality, and the callback still runs when the difference
        // is empty.
        onFoldersUpdated((foldersNew - prev))
    }
}
