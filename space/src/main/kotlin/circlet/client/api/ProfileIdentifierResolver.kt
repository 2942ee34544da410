package circlet.client.api

/**
 * Reads a profile identifier back from its text: "me", "id:", "username:" or "external-id:"; a text
 * without a prefix is an id.
 */
object ProfileIdentifierResolver {
    /**
     * Only the exact text "me" gives Me; "ME" or "me:x" match no prefix and become an id taken
     * whole.
     */
    fun resolve(text: String): ProfileIdentifier = when {
        text == "me" -> ProfileIdentifier.Me
        text.startsWith("id:") -> ProfileIdentifier.Id(text.removePrefix("id:"))
        text.startsWith("username:") -> ProfileIdentifier.Username(text.removePrefix("username:"))
        text.startsWith("external-id:") -> ProfileIdentifier.ExternalId(text.removePrefix("external-id:"))
        else -> ProfileIdentifier.Id(text)
    }
}
