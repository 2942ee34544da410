package circlet.platform.api

/**
 * The record of [ref] if the client has it, else null; nothing is fetched.
 */
fun <T : ARecord> RefResolver.resolveRef(ref: Ref<T>): T? = optResolveRef(ref).value(true)
