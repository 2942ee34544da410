package runtime.yaml

/**
 * Collects the entries of a YAML mapping in order.
 */
class YamlMappingBuilder {
    val values: MutableList<Pair<YamlNode, YamlNode>> = mutableListOf()

    fun put(key: String, value: YamlNode) {
        // Keys become plain scalars. Entries stay in put order, and a repeated key is added again
        // rather than replaced.
        values += YamlNode.Scalar(key) to value
    }
}
