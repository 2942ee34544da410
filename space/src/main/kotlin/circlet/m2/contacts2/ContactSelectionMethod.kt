package circlet.m2.contacts2

/**
 * How a contact came to be opened, as the chat's metrics report it.
 */
enum class ContactSelectionMethod {
    /**
     * The only selection method; ContactState uses it by default.
     */
    OTHER
}
