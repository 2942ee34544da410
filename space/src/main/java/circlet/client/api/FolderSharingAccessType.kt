/*
 * Defines three folder sharing levels as singletons whose grants check forms a ladder: each level
 * grants itself and every lower level. Each toString returns the same string as its
 * HttpApiIdentifier constant.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier

@HttpApiIdentifier
public sealed class FolderSharingAccessType : SharingAccessType {
    /**
     * For example, Editor.grants(Viewer) and Editor.grants(Editor) are true, but
     * Editor.grants(Manager) is false.
     */
    override fun grants(other: SharingAccessType): Boolean = when (this) {
        Viewer -> other == Viewer
        Editor -> other in listOf(Viewer, Editor)
        Manager -> other in listOf(Viewer, Editor, Manager)
    }

    @HttpApiIdentifier.Const("viewer")
    public object Viewer : FolderSharingAccessType() {
        override fun toString(): String = "viewer"
    }

    @HttpApiIdentifier.Const("editor")
    public object Editor : FolderSharingAccessType() {
        override fun toString(): String = "editor"
    }

    @HttpApiIdentifier.Const("manager")
    public object Manager : FolderSharingAccessType() {
        override fun toString(): String = "manager"
    }
}
