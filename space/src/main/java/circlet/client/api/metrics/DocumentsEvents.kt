/*
 * Records user actions in the documents area as metrics events, using extension functions on
 * Metrics. Each function picks one DocumentsEvents event, passes it to event, and fills the
 * builder with the values it was given, such as tab, origin, target, filter or preset. The calls
 * are independent: no state is kept between them, and none has to run before another.
 */
package circlet.client.api.metrics

import circlet.client.api.DocumentBodyType
import circlet.common.star.StarredItemKind
import circlet.platform.metrics.product.Metrics

fun Metrics.sendSwitchTab(targetTab: DocumentsTab) {
    event(DocumentsEvents.TabSwitch) { builder ->
        builder.set(tab, targetTab)
    }
}

fun Metrics.sendCreateDocument(
    bodyType: DocumentBodyType,
    createOrigin: DocumentsCreateOrigin,
    currentTab: DocumentsTab?
) {
    event(DocumentsEvents.DocumentCreateClick) { builder ->
        builder.set(documentBodyType, bodyType)
        builder.set(origin, createOrigin)
        // When the tab is null it is skipped rather than set, so the event then carries no tab
        // value.
        currentTab?.let { builder.set(tab, it) }
    }
}

fun Metrics.sendCreateFolder(
    createOrigin: DocumentsCreateOrigin,
    currentTab: DocumentsTab?
) {
    event(DocumentsEvents.FolderCreateClick) { builder ->
        builder.set(origin, createOrigin)
        currentTab?.let { builder.set(tab, it) }
    }
}

fun Metrics.sendStartSearch(currentTab: DocumentsTab) {
    event(DocumentsEvents.Search) { builder ->
        builder.set(tab, currentTab)
    }
}

fun Metrics.sendSearchFilterAdded(currentTab: DocumentsTab, searchFilter: DocumentsSearchFilter) {
    event(DocumentsEvents.SearchFilterAdded) { builder ->
        builder.set(tab, currentTab)
        builder.set(filter, searchFilter)
    }
}

fun Metrics.sendSearchPresetUsed(currentTab: DocumentsTab, searchPreset: DocumentsSearchPreset) {
    event(DocumentsEvents.SearchPresetUsed) { builder ->
        builder.set(tab, currentTab)
        builder.set(preset, searchPreset)
    }
}

fun Metrics.sendDocumentsStar(
    documentsOrigin: DocumentsOrigin,
    starKind: StarredItemKind,
    currentTab: DocumentsTab? = null
) {
    // Only document and folder star kinds are reported
    val starEvent: DocumentsEvents.DocumentsStarClientEvent = when (starKind) {
        // Each of the four handled kinds maps to its own event. Any other kind reaches else, which
        // returns from sendDocumentsStar before event runs, so nothing is sent. For example, a
        // DocumentSubscription star sends DocumentSubscribeStar.
        StarredItemKind.Document -> DocumentsEvents.DocumentStar
        StarredItemKind.DocumentFolder -> DocumentsEvents.FolderStar
        StarredItemKind.DocumentSubscription -> DocumentsEvents.DocumentSubscribeStar
        StarredItemKind.DocumentFolderSubscription -> DocumentsEvents.FolderSubscribeStar
        else -> return
    }
    // Because starEvent is declared as DocumentsStarClientEvent, all four branches feed this one
    // event call.
    event(starEvent) { builder ->
        builder.set(origin, documentsOrigin)
        currentTab?.let { builder.set(tab, it) }
    }
}

/**
 * Differs from sendOpenFolder only in the event it sends. Both set origin and target, and add the
 * tab only when one is given.
 */
fun Metrics.sendOpenDocument(
    documentsOrigin: DocumentsOrigin,
    targetType: DocumentsOpenTarget,
    currentTab: DocumentsTab? = null
) {
    event(DocumentsEvents.DocumentOpen) { builder ->
        builder.set(origin, documentsOrigin)
        builder.set(target, targetType)
        currentTab?.let { builder.set(tab, it) }
    }
}

fun Metrics.sendOpenFolder(
    documentsOrigin: DocumentsOrigin,
    targetType: DocumentsOpenTarget,
    currentTab: DocumentsTab? = null
) {
    event(DocumentsEvents.FolderOpen) { builder ->
        builder.set(origin, documentsOrigin)
        builder.set(target, targetType)
        currentTab?.let { builder.set(tab, it) }
    }
}
