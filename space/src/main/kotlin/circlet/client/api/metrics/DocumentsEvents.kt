package circlet.client.api.metrics

import circlet.client.api.DocumentBodyType
import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

/**
 * Counter-type group of the documents module's metrics events. Events that can be sent from outside a documents tab
 * leave their tab column optional.
 */
object DocumentsEvents : MetricsEventGroup("documents", "Events related to the documents module", MetricsEventGroup.Type.COUNTER, 48) {
    /**
     * Every event's tab column shares one name and description. It is optional only for events
     * that can be sent outside a documents tab.
     */
    private fun MetricsEvent.tabColumn(optional: Boolean = false) =
        enum<DocumentsTab>("tab", "Documents tab the user is on", optional = optional)

    /**
     * Switching tabs always happens on a tab, so the tab is required here.
     */
    object TabSwitch : MetricsEvent(DocumentsEvents, "tab-switch", "User switches the documents tab") {
        val tab = tabColumn()
    }

    /**
     * Creation can start outside a documents tab, so the tab is optional, while the body type and
     * origin are always required.
     */
    object DocumentCreateClick : MetricsEvent(DocumentsEvents, "document-create-click", "User starts creating a document") {
        val documentBodyType = enum<DocumentBodyType>("documentBodyType", "Type of the document created")
        val origin = enum<DocumentsCreateOrigin>("origin", "Where the creation was started")
        val tab = tabColumn(optional = true)
    }

    object FolderCreateClick : MetricsEvent(DocumentsEvents, "folder-create-click", "User starts creating a folder") {
        val origin = enum<DocumentsCreateOrigin>("origin", "Where the creation was started")
        val tab = tabColumn(optional = true)
    }

    /**
     * Search and its filters and presets are used on a tab, so these three events require the tab.
     */
    object Search : MetricsEvent(DocumentsEvents, "search", "User starts searching documents") {
        val tab = tabColumn()
    }

    object SearchFilterAdded : MetricsEvent(DocumentsEvents, "search-filter-added", "User adds a filter to the documents search") {
        val tab = tabColumn()
        val filter = enum<DocumentsSearchFilter>("filter", "Filter added")
    }

    object SearchPresetUsed : MetricsEvent(DocumentsEvents, "search-preset-used", "User picks a preset of the documents search filters") {
        val tab = tabColumn()
        val preset = enum<DocumentsSearchPreset>("preset", "Preset picked")
    }

    /**
     * A star or subscription of a document or folder, with where it was made.
     */
    abstract class DocumentsStarClientEvent(name: String, description: String) : MetricsEvent(DocumentsEvents, name, description) {
        val origin = enum<DocumentsOrigin>("origin", "Where the item was starred")
        val tab = tabColumn(optional = true)
    }

    /**
     * All four star and subscribe events get the base class's origin column and optional tab, so
     * they report the same columns.
     */
    object DocumentStar : DocumentsStarClientEvent("document-star", "User stars a document")
    object FolderStar : DocumentsStarClientEvent("folder-star", "User stars a folder")
    object DocumentSubscribeStar : DocumentsStarClientEvent("document-subscribe-star", "User subscribes to a document")
    object FolderSubscribeStar : DocumentsStarClientEvent("folder-subscribe-star", "User subscribes to a folder")

    /**
     * An opening of a document or folder: where from, and where it is opened.
     */
    abstract class DocumentsOpenClientEvent(name: String, description: String) : MetricsEvent(DocumentsEvents, name, description) {
        /**
         * The origin is where the open started and the target is where the item appears; both are
         * always required.
         */
        val origin = enum<DocumentsOrigin>("origin", "Where the item was opened from")
        val target = enum<DocumentsOpenTarget>("target", "Where the item is opened")
        val tab = tabColumn(optional = true)
    }

    /**
     * Document and folder opens differ only in event name and description.
     */
    object DocumentOpen : DocumentsOpenClientEvent("document-open", "User opens a document")
    object FolderOpen : DocumentsOpenClientEvent("folder-open", "User opens a folder")
}

/** The tabs of the documents screen (the segments of [circlet.client.api.DocumentsTabsLocation]). */
enum class DocumentsTab { All, Folders, Archive }

/** Where the creation of a document or folder is started. */
enum class DocumentsCreateOrigin { Toolbar, ContextMenu }

/** The filters of a documents search (those of [circlet.documentFilters.DocumentFiltersVM]). */
enum class DocumentsSearchFilter { Author, SharingStatus, BodyType, PublicationStatus }

/** Where a document or folder is starred or opened from. */
enum class DocumentsOrigin { List, Tree, Search, Starred, Breadcrumbs }

/** Where a document or folder is opened: in the current view or in a new tab. */
enum class DocumentsOpenTarget { Current, NewTab }
