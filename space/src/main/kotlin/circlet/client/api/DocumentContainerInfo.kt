package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Where a document stands (a personal folder, a project's documents or book), with the rights granted
 * on it; containerType is the order number of its [DocumentContainerType].
 */
@ApiSerializable
interface DocumentContainerInfo {
    val grantedRights: List<String>?
    val containerType: Int

    /**
     * Throws NoSuchElementException when no order number matches, e.g. containerType 2 while only
     * 0 and 1 exist.
     */
    val type: DocumentContainerType
        get() = DocumentContainerType.values().first { it.orderNumber == containerType }
}
