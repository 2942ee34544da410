package circlet.client.api

/**
 * The root folder (the one with no parent) is named as such; any other by its id.
 */
fun DocumentFolder.getIdentifier(): FolderIdentifier =
    if (parent == null) FolderIdentifier.Root else FolderIdentifier.Id(id)
