package circlet.client.api.mc

/**
 * A divider between the elements of a section.
 */
@MCMarkerLegacy
class MC_DIVIDER : MCBuilder<MCDivider> {
    /**
     * MCDivider is a single object, so every divider builds the same instance.
     */
    override fun build(): MCDivider = MCDivider
}

/**
 * A group of a section's elements (its buttons), in order.
 */
@MCMarkerLegacy
class MC_BUTTON_GROUP : MCBuilder<MCGroup> {
    val elements: MutableList<MCElementDetails> = mutableListOf()

    /**
     * A button whose [action] the client runs itself.
     */
    fun clientSideButton(
        text: String,
        action: ClientSideActionContext,
        style: MessageButtonStyle = MessageButtonStyle.PRIMARY,
        disabled: Boolean? = null
    ) {
        // The context's actionId becomes the action's id, and the context itself travels inside
        // the action.
        elements.add(MCButton(text, style, MCAction.clientSide(action.actionId, MCClientSideAction(action)), disabled))
    }

    /**
     * The buttons keep the order in which they were added.
     */
    override fun build(): MCGroup = MCGroup(elements.map { it.toMCElement() })
}

/**
 * A section's fields: pairs of a label and a value, in order.
 */
@MCMarkerLegacy
class MC_FIELDS : MCBuilder<MCFields> {
    val fields: MutableList<Pair<MCElementDetails, MCElementDetails>> = mutableListOf()

    /**
     * The pairs keep their order, and each stays label first, then value.
     */
    override fun build(): MCFields = MCFields(fields.map { (label, value) -> label.toMCElement() to value.toMCElement() })
}
