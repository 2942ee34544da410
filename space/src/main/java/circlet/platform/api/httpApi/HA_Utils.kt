/*
 * Derives a lowercase endpoint key from its method and path, writing every path variable as xxx.
 */
package circlet.platform.api.httpApi

fun HA_Endpoint.asKey(): String {
    val methodAsKey = method.name.lowercase()
    val pathAsKey = path.segments.joinToString("_") { segment ->
        when (segment) {
            is HA_PathSegment.Var -> "xxx"
            is HA_PathSegment.PrefixedVar -> "${segment.prefix.lowercase()}:xxx"
            is HA_PathSegment.Const -> segment.value.lowercase()
        }
    }
    // With no segments the key is the method alone, e.g. get; GET users/{id} gives get_users_xxx.
    return if (pathAsKey.isNotEmpty()) "${methodAsKey}_$pathAsKey" else methodAsKey
}
