package runtime.yaml

/**
 * A node of a YAML document: a scalar, a sequence or a mapping.
 */
sealed class YamlNode {
    /** A text; [escapeExplicitly] quotes it even where it could stand plain. */
    class Scalar(val value: String, val escapeExplicitly: Boolean = false) : YamlNode()

    /**
     * The items stay in list order.
     */
    class Sequence(val value: List<YamlNode>) : YamlNode()

    /** The entries in order, each a key and its value. */
    class Mapping(val value: List<Pair<YamlNode, YamlNode>>) : YamlNode()
}
