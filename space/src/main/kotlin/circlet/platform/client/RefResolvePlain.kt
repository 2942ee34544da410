package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.UnresolvedReferenceException

/**
 * Uses only what the resolver already holds. An absent record throws UnresolvedReferenceException;
 * a ref with no resolver throws IllegalStateException.
 */
@Suppress("UNCHECKED_CAST")
fun <T : ARecord> resolve(ref: Ref<out T>): T =
    (ref.resolver ?: error("Impossible to resolve Ref<${ref.selector()}> because RefResolver doesn't exist")).optResolveRef(ref as Ref<T>).value(false)
        ?: throw UnresolvedReferenceException("${ref.selector()} is not resolved")

/**
 * May fetch from the server. If the record still cannot be had, this throws rather than giving
 * null.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T : ARecord> resolveOrFetch(ref: Ref<out T>): T =
    (ref.resolver ?: error("Impossible to resolve Ref<${ref.selector()}> because RefResolver doesn't exist")).optResolveRefOrFetch(ref as Ref<T>, false).value(false)
        ?: throw UnresolvedReferenceException("${ref.selector()} can not be fetched")

/**
 * The true flag here, as in resolveOrFetchOrNull, goes with the variants that answer null instead
 * of throwing.
 */
@Suppress("UNCHECKED_CAST")
fun <T : ARecord> resolveOrNull(ref: Ref<T?>): T? =
    (ref.resolver ?: error("Impossible to resolve Ref<${ref.selector()}> because RefResolver doesn't exist")).optResolveRef(ref as Ref<T>).value(true)

@Suppress("UNCHECKED_CAST")
suspend fun <T : ARecord> resolveOrFetchOrNull(ref: Ref<T?>): T? =
    (ref.resolver ?: error("Impossible to resolve Ref<${ref.selector()}> because RefResolver doesn't exist")).optResolveRefOrFetch(ref as Ref<T>, true).value(true)
