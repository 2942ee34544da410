/*
 * Renders model values as text: a path becomes a template string with each variable in braces and
 * trailing slashes trimmed, and a default value becomes a JSON-like literal built recursively.
 */
package circlet.platform.api.httpApi

/**
 * Example: segments Const "users", Var "id" join to users/{id}; PrefixedVar adds prefix: before
 * the braces.
 */
fun HA_Path.join(separator: String = "/"): String {
    return segments.joinToString(separator) { segment ->
        when (segment) {
            is HA_PathSegment.Var -> "{${segment.name}}"
            is HA_PathSegment.PrefixedVar -> "${segment.prefix}:{${segment.name}}"
            is HA_PathSegment.Const -> segment.value
        }
    }.trimEnd('/')
}

fun HA_DefaultValue.presentation(): String {
    return when (this) {
        is HA_DefaultValue.Const.Primitive -> expression
        is HA_DefaultValue.Const.EnumEntry -> "\"$entryName\""
        is HA_DefaultValue.Collection -> elements.joinToString(", ", prefix = "[", postfix = "]") { it.presentation() }
        is HA_DefaultValue.Map -> elements.entries.joinToString(", ", prefix = "{ ", postfix = " }") { "\"${it.key}\": ${it.value.presentation()}" }
        is HA_DefaultValue.Reference -> paramName
    }
}
