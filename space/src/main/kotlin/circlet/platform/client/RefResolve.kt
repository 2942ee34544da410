package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref

// Resolving refs to their records: with what the client has, or fetching from the server.

fun <T : ARecord> Ref<out T>.resolve(): T = resolve(this)

suspend fun <T : ARecord> Ref<out T>.resolveOrFetch(): T = resolveOrFetch(this)

fun <T : ARecord> Ref<T?>.resolveOrNull(): T? = resolveOrNull(this)

suspend fun <T : ARecord> Ref<T?>.resolveOrFetchOrNull(): T? = resolveOrFetchOrNull(this)

/**
 * Unlike resolve, this gives the resolver's optional answer and does not throw when the record is
 * absent. A ref with no resolver still fails.
 */
@Suppress("UNCHECKED_CAST")
fun <T : ARecord> Ref<out T>.optResolve() = (resolver ?: noResolverError()).optResolveRef(this as Ref<T>)
