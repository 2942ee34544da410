/*
 * Models the nodes of a documents tree: regular folders, the root folder, single documents and a
 * fixed "Shared with me" container. Each node is tied to a Lifetime and exposes reactive name and
 * location properties, which recompute from the live folder or document property it wraps.
 * Equality and hashing use only the string key, so separate instances standing for the same item
 * compare equal. Drag-and-drop checks read the permission checker's current value at call time
 * rather than subscribing to it.
 */
package circlet.documents

import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentsFolderLocation
import circlet.client.api.DocumentsLocation
import circlet.client.api.DocumentsTabsLocation
import circlet.client.api.FolderIdentifier
import circlet.client.api.Navigator
import circlet.client.api.documents.DocumentsSearchHighlights
import circlet.common.documents.DocumentPermissionChecker
import circlet.common.documents.DocumentPermissions
import circlet.common.documents.FolderPermissionChecker
import circlet.common.documents.FolderPermissions
import circlet.platform.client.property
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.property
import runtime.routing.Location

sealed class DocumentsTreeItem : Lifetimed {
    /**
     * Identity used by equals and hashCode. Folder keys come from treeKey, documents use "d-" plus
     * the id, and the two fixed containers use their ID constants.
     */
    abstract val key: String

    abstract val name: Property<String>
    abstract val documentsLocation: Property<DocumentsLocation>
    abstract val documentsTabsLocation: Property<DocumentsTabsLocation>
    abstract val location: Property<Location>

    /**
     * Search highlights for this node; RootFolder and SharedWithMe always hold null.
     */
    abstract val highlights: DocumentsSearchHighlights?

    abstract fun canDrag(): Boolean
    /**
     * Document and SharedWithMe always return false; folder nodes ask FolderPermissions.canMoveTo.
     */
    abstract fun canDropInto(): Boolean

    /**
     * Tests ancestry against a folder id; RootFolder and SharedWithMe always answer false.
     */
    abstract fun hasParent(folderId: String): Boolean

    /**
     * Compares by key across all subclasses, so a Folder and a Document are equal only if their
     * keys match.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is DocumentsTreeItem -> false
            this.key != other.key -> false
            else -> true
        }
    }

    /**
     * Hashes the same key that equals compares, keeping both consistent for sets and maps.
     */
    override fun hashCode(): Int {
        return key.hashCode()
    }

    class Folder(
        override val lifetime: Lifetime,
        override val folder: Property<DocumentFolder>,
        documentsLocation: Property<DocumentsLocation>,
        documentsTabsLocation: Property<DocumentsTabsLocation>,
        permissionsChecker: Property<FolderPermissionChecker>,
        override val highlights: DocumentsSearchHighlights? = null
    ) : ItemsContainerWithFolder() {
        override val documentsLocation: Property<DocumentsLocation> = documentsLocation
        override val documentsTabsLocation: Property<DocumentsTabsLocation> = documentsTabsLocation
        override val permissionsChecker: Property<FolderPermissionChecker> = permissionsChecker

        /**
         * Follows the live folder value, so a rename updates the tree label.
         */
        override val name = derived { folder.live.name }
        /**
         * Captured once from the folder value at construction, unlike key, which is a getter that
         * rereads the current value.
         */
        override val identifier = FolderIdentifier.Id(folder.value.id)
        override val location = derived { Navigator.documents.folder(folder.live.alias) }
        /**
         * The folder's cover document, tracked live through property(); a missing or archived
         * cover yields null.
         */
        override val description = derived { folder.live.cover?.property()?.live?.takeIf { !it.archived } }
        override val deleted = derived { folder.live.archived }
        /**
         * A getter, so it reflects the folder value at the moment equals or hashCode runs.
         */
        override val key: String get() = folder.value.treeKey()

        /**
         * Dragging is allowed only when the current checker permits moving this folder.
         */
        override fun canDrag(): Boolean = FolderPermissions.canBeMoved(permissionsChecker.value)
        override fun canDropInto(): Boolean = FolderPermissions.canMoveTo(permissionsChecker.value)

        override fun hasParent(folderId: String): Boolean = folder.value.hasParent(folderId)

        override fun toString(): String = name.value
    }

    class RootFolder(
        override val lifetime: Lifetime,
        override val folder: Property<DocumentFolder>,
        documentsLocation: Property<DocumentsLocation>,
        documentsTabsLocation: Property<DocumentsTabsLocation>,
        permissionsChecker: Property<FolderPermissionChecker>
    ) : ItemsContainerWithFolder() {
        override val documentsLocation: Property<DocumentsLocation> = documentsLocation
        override val documentsTabsLocation: Property<DocumentsTabsLocation> = documentsTabsLocation
        override val permissionsChecker: Property<FolderPermissionChecker> = permissionsChecker

        companion object {
            const val NAME_IN_TREE = "Documents"
            const val ID = "root-folder"
        }

        override val name = derived { folder.live.name }
        override val identifier: FolderIdentifier = FolderIdentifier.Root
        /**
         * The root's location comes from the folders entry of the tabs location rather than from a
         * folder alias.
         */
        override val location = derived { documentsTabsLocation.live.folders }
        override val description = derived { folder.live.cover?.property()?.live?.takeIf { !it.archived } }
        override val highlights: DocumentsSearchHighlights? = null
        /**
         * A constant false, so the root is never shown as deleted.
         */
        override val deleted = property(false)
        /**
         * A constant key, so any two RootFolder instances are the same tree node.
         */
        override val key = ID

        /**
         * The root cannot be dragged, but it can receive drops when the checker permits moving
         * into it.
         */
        override fun canDrag(): Boolean = false
        override fun canDropInto(): Boolean = FolderPermissions.canMoveTo(permissionsChecker.value)

        override fun hasParent(folderId: String): Boolean = false

        override fun toString(): String = name.value

        override fun equals(other: Any?): Boolean {
            // Unlike the base equals, this requires the other object to be a RootFolder as well.
            return other is RootFolder && other.key == key
        }

        override fun hashCode(): Int {
            return key.hashCode()
        }
    }

    class Document(
        override val lifetime: Lifetime,
        val document: Property<circlet.client.api.Document>,
        documentsLocation: Property<DocumentsLocation>,
        documentsTabsLocation: Property<DocumentsTabsLocation>,
        permissionsChecker: Property<DocumentPermissionChecker>,
        override val highlights: DocumentsSearchHighlights? = null
    ) : DocumentsTreeItem() {
        override val documentsLocation: Property<DocumentsLocation> = documentsLocation
        override val documentsTabsLocation: Property<DocumentsTabsLocation> = documentsTabsLocation
        val permissionsChecker: Property<DocumentPermissionChecker> = permissionsChecker
        /**
         * Tracks the live document through notEmptyTitle.
         */
        override val name = derived { document.live.notEmptyTitle() }
        override val location = derived { Navigator.documents.document(document.live) }
        /**
         * For example, a document id "abc" gives the key "d-abc".
         */
        override val key: String get() = "d-" + document.value.id

        override fun canDrag(): Boolean = DocumentPermissions.canBeMoved(permissionsChecker.value)
        /**
         * Documents are leaves, so nothing can be dropped onto them.
         */
        override fun canDropInto(): Boolean = false

        override fun hasParent(folderId: String): Boolean {
            // A document with no folderRef reports false; otherwise the check goes to the
            // two-argument hasParent with that ref.
            return document.value.folderRef?.let { hasParent(it, folderId) } ?: false
        }

        override fun toString(): String = name.value
    }

    /**
     * Containers that are backed by an actual DocumentFolder property.
     */
    sealed class ItemsContainerWithFolder : ItemsContainer() {
        abstract val folder: Property<DocumentFolder>
    }

    /** A container of tree items that doesn't necessarily have a folder of its own. */
    sealed class ItemsContainer : DocumentsTreeItem() {
        /**
         * Narrows location to a folder location, so every container navigates to a folder view.
         */
        abstract override val location: Property<DocumentsFolderLocation>
        /**
         * Folder-level checker consulted by the drag and drop checks.
         */
        abstract val permissionsChecker: Property<FolderPermissionChecker>
        abstract val identifier: FolderIdentifier
        abstract val description: Property<circlet.client.api.Document?>
        abstract val deleted: Property<Boolean>
    }

    class SharedWithMe(
        override val lifetime: Lifetime,
        documentsLocation: Property<DocumentsLocation>,
        documentsTabsLocation: Property<DocumentsTabsLocation>
    ) : ItemsContainer() {
        override val documentsLocation: Property<DocumentsLocation> = documentsLocation
        override val documentsTabsLocation: Property<DocumentsTabsLocation> = documentsTabsLocation
        override val key: String = ID
        override val name: Property<String> = property(NAME)
        override val location = derived { documentsTabsLocation.live.folders.sharedWithMe }
        /**
         * A constant checker built from SharedFolderPermissions that is never replaced.
         */
        override val permissionsChecker: Property<FolderPermissionChecker> = property(SharedFolderPermissions)
        override val identifier: FolderIdentifier = FolderIdentifier.SharedWithMe
        override val highlights: DocumentsSearchHighlights? = null
        /**
         * Always null, because this container has no cover document.
         */
        override val description: Property<circlet.client.api.Document?> = property(null)
        override val deleted: Property<Boolean> = property(false)

        override fun canDrag(): Boolean = false
        /**
         * Items cannot be dropped into this container, and the container itself cannot be dragged.
         */
        override fun canDropInto(): Boolean = false

        override fun hasParent(folderId: String): Boolean = false

        /**
         * Returns the ID rather than the display name, unlike the other nodes.
         */
        override fun toString(): String = ID

        companion object {
            const val NAME = "Shared with me"
            const val ID = "shared-with-me"
        }
    }
}
