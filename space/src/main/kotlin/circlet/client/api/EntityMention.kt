package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An entity mentioned in a line of text: the [length] characters from [offset], and the [link] they stand for.
 */
@ApiSerializable
class EntityMention(val offset: Int, val length: Int, val link: String) {
    /**
     * The end is exclusive: offset 4 and length 3 cover 4, 5 and 6.
     */
    fun toRange(): IntRange = offset until offset + length
}
