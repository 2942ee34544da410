package circlet.client.api

import platform.db.annotations.OrderedEnum

/**
 * The kinds of places documents stand in, by their order numbers.
 */
enum class DocumentContainerType(override val orderNumber: Int) : OrderedEnum {
    /**
     * These order numbers are what containerType holds; renumbering changes what stored values
     * mean.
     */
    PersonalDocs(0),
    ProjectBook(1)
}
