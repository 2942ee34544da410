package circlet.client.api

/**
 * Where the folder stands, as the record holds it.
 */
val DocumentFolder.containerInfo: DocumentContainerInfo get() = _containerInfo

/**
 * Where the document stands, as the record holds it.
 */
val Document.containerInfo: DocumentContainerInfo get() = _containerInfo
