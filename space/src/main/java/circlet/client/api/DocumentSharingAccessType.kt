/*
 * Defines three document sharing levels as singleton objects: viewer, editor and manager. Each
 * one's toString gives its lowercase name, and the levels are ranked so that a level grants itself
 * and every level below it.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier

@HttpApiIdentifier
sealed class DocumentSharingAccessType : SharingAccessType {
    @HttpApiIdentifier.Const("viewer")
    object Viewer : DocumentSharingAccessType() {
        override fun toString() = "viewer"
    }

    @HttpApiIdentifier.Const("editor")
    object Editor : DocumentSharingAccessType() {
        override fun toString() = "editor"
    }

    @HttpApiIdentifier.Const("manager")
    object Manager : DocumentSharingAccessType() {
        override fun toString() = "manager"
    }

    /**
     * Returns true only when other is a document level at or below this one. For example, Editor
     * grants Viewer but not Manager, and any other SharingAccessType is refused.
     */
    override fun grants(other: SharingAccessType): Boolean =
        when (this) {
            Viewer -> other == Viewer
            Editor -> other in listOf(Viewer, Editor)
            Manager -> other in listOf(Viewer, Editor, Manager)
        }
}
