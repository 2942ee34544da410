/*
 * Exposes one profile's toggleable-order state record of a given type as a nullable reactive
 * property.
 */
@file:JvmName("ToggleableOrderableStateKt")

package circlet.profile

import circlet.client.api.ToggleableOrderableStateArena
import circlet.client.api.ToggleableOrderableStateRecord
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.client.KCircletClient
import circlet.platform.client.nullableProperty
import circlet.platform.client.resolveOrFetchOrNull
import runtime.reactive.Property

suspend fun toolbarToggleableStateProperty(
        type: String,
        profileId: String,
        client: KCircletClient
    ): Property<ToggleableOrderableStateRecord?> {
    // The arena id is derived from the profile id, and the record is addressed by type within that
    // arena.
    val arena = client.arena.lookupArena(ToggleableOrderableStateArena.id(profileId))
    val ref = Ref<ToggleableOrderableStateRecord>(type, arena.arenaId, client.arena)
    // Resolving or fetching is awaited before the property is built. Its returned value is not
    // kept.
    ref.resolveOrFetchOrNull()
    return ref.nullableProperty(arena)
}
