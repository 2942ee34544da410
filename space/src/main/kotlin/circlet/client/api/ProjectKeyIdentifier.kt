package circlet.client.api

/**
 * The identifier of a project by its key.
 */
val ProjectKey.identifier: ProjectIdentifier.Key
    get() = ProjectIdentifier.Key(key)
