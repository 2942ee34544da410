package runtime.json

import com.fasterxml.jackson.databind.JsonNode

/**
 * A JSON tree node of the runtime; the tree itself is Jackson's.
 */
interface JsonElement {
    /**
     * The wrappers compare and hash by this node.
     */
    val jsonNode: JsonNode
}

interface JsonObject : JsonElement

interface JsonArray : JsonElement

interface JsonValue : JsonElement
