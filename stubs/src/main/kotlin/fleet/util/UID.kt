// Stand-in for fleet's UID: the identifier of a shared entity.
package fleet.util

data class UID(val id: String)
