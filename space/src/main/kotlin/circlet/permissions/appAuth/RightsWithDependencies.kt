package circlet.permissions.appAuth

import circlet.client.api.apps.ApplicationAuthorizationInContext
import libraries.coroutines.extra.Lifetime

/**
 * The rights of the authorization (those of [rightCodes] only, when given), each linked to the rights it depends on
 * and to those depending on it, by the codes its [circlet.client.api.RightDTO.dependencies] name; a dependency outside
 * the list is left out. Nothing is loaded yet: no rights.
 */
@Suppress("UNUSED_PARAMETER")
fun ApplicationAuthorizationInContext?.rightsWithDependencies(lifetime: Lifetime, rightCodes: Set<String>?): List<RightWithDependencies> {
    // A null rightCodes keeps every right; an empty set keeps none.
    val rights = this?.rights.orEmpty().filter { rightCodes == null || it.rightCode in rightCodes }
    val dependencies = rights.associate { it.rightCode to mutableListOf<RightWithDependencies>() }
    val dependent = rights.associate { it.rightCode to mutableListOf<RightWithDependencies>() }
    // The lists are made before the nodes, so each node can hold them while they are filled in
    // below.
    val byCode = rights.associate { it.rightCode to RightWithDependencies(it, dependencies.getValue(it.rightCode), dependent.getValue(it.rightCode)) }
    for (right in rights) {
        val node = byCode.getValue(right.rightCode)
        for (code in right.dependencies) {
            // A dependency that was filtered out or isn't listed is skipped.
            val needed = byCode[code] ?: continue
            dependencies.getValue(right.rightCode).add(needed)
            dependent.getValue(code).add(node)
        }
    }
    // Keeps the authorization's order; a code listed twice maps both entries to the later node.
    return rights.map { byCode.getValue(it.rightCode) }
}
