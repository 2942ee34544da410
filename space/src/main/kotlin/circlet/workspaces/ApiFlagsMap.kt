package circlet.workspaces

import circlet.platform.api.settings.ApiFlags

/**
 * The ids of the flags the server has, per group name; null while the server reported none.
 */
fun flags(apiFlags: ApiFlags?): Map<String, Set<Int>>? = apiFlags?.flags?.mapValues { it.value.toSet() }

/**
 * JvmName avoids a JVM signature clash with the top-level flags function.
 */
@JvmName("flagsOf")
fun ApiFlags?.flags(): Map<String, Set<Int>>? = flags(this)
