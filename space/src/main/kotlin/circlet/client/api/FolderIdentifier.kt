package circlet.client.api

/**
 * Names a documents' folder: by its id, the root folder or the folder of what is shared with the
 * user.
 */
sealed class FolderIdentifier {
    /**
     * Only [Id] names a specific folder; the other two are fixed singletons.
     */
    data class Id(val id: String) : FolderIdentifier()
    object Root : FolderIdentifier()
    object SharedWithMe : FolderIdentifier()
}
