/*
 * Wraps list elements and builder blocks into YamlNode sequences, mappings and scalars, so a whole
 * tree can be assembled before it is printed.
 */
package runtime.yaml

fun <T> List<T>.toYamlMappings(transform: YamlMappingBuilder.(T) -> Unit): YamlNode.Sequence =
    YamlNode.Sequence(this.map { yamlMapping { transform(it) } })

fun <T> List<T>.toYaml(transform: (T) -> YamlNode): YamlNode.Sequence =
    YamlNode.Sequence(this.map { transform(it) })

fun yamlMapping(build: YamlMappingBuilder.() -> Unit): YamlNode.Mapping {
    val builder = YamlMappingBuilder()
    build(builder)
    return YamlNode.Mapping(builder.values)
}

fun yamlString(value: String): YamlNode.Scalar = YamlNode.Scalar(value)
