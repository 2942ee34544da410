/*
 * Drives a documents search list. Each change to the search field's pattern runs the loader below,
 * which asks the search data provider for matching items inside the current folder and feeds the
 * resulting batches into a filtered list state. Empty input returns an empty batch straight away.
 * Provider failures are logged and also turned into empty batches, so no search exception reaches
 * the list.
 */
package circlet.documents

import circlet.platform.client.KCircletClient
import circlet.platform.client.XFilteredListStateOnFluxBatch
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.priratia.KLoggers
import runtime.async.backoff
import runtime.batch.emptyBatch
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.x.XSearchFieldVM

public class DocumentsSearchVM(
        override val lifetime: Lifetime,
        client: KCircletClient,
        searchDataProvider: DocumentsSearchDataProvider,
        searchVm: XSearchFieldVM,
        currentFolder: Property<DocumentsTreeItem.ItemsContainer>,
        foldersOnly: Boolean = false,
        textCorrector: suspend (String) -> String = { it }
) : Lifetimed {

    val listState: XFilteredListStateOnFluxBatch<DocumentsTreeItem> = XFilteredListStateOnFluxBatch(
            lifetime,
            client,
            50,
            // highlights are part of the key so that re-highlighted results are treated as changed
            { item -> item.key + item.highlights.hashCode() },
            { pattern, info, _ ->
                val searchText = pattern.text
                // An empty pattern returns an empty batch without calling the text corrector or
                // the provider.
                if (searchText.isEmpty())
                    emptyBatch()
                else {
                    // Correction runs once per search, outside the block passed to backoff.
                    val correctedText = textCorrector(searchText)
                    backoff(3) {
                        try {
                            // The folder is read each time a search runs, so results are scoped to
                            // whichever folder is current at that moment.
                            searchDataProvider.search(correctedText, currentFolder.value.identifier, true,
                                    foldersOnly, info)
                        } catch (th: Throwable) {
                            logger.warn(th) { "Failed to search items" }
                            emptyBatch()
                        }
                    }
                }
            },
            searchVm,
            mutableProperty(null),
            true
    )
}

/**
 * One logger shared by every search view model in this file.
 */
private val logger = KLoggers.logger("DocumentsSearchVM")
