/*
 * Shows the emoji reactions on one item by merging the server's reaction records with the user's
 * own toggles that the server has not yet confirmed. The server snapshot lives in
 * reactionsFromArenaVm, and the local overrides live in two emoji sets. A coroutine follows the
 * record's property, and each update replaces the snapshot and clears both sets. toggleReaction
 * edits the sets, rebuilds the visible list at once, then calls the add or remove API. The reactor
 * map is fetched only while emojisToReactors has subscribers.
 */
package circlet.m2

import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.CPrincipal
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.EmojiReactionRecord
import circlet.client.api.ReactionsGroup
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.reactionsV2
import circlet.m2.extensions.ReactionsPermissions
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.property as arenaProperty
import circlet.platform.client.propertyFetch
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import kotlinx.coroutines.CoroutineStart
import runtime.Ui
import runtime.reactive.Property
import runtime.reactive.ViewerTrackingProperty
import runtime.reactive.combineLatest
import runtime.reactive.effect
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.property.map
import runtime.reactive.view

internal class ReactionsVMImpl(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    private val ref: Ref<AllReactionsToItemRecord>?,
    private val group: ReactionsGroup,
    initialState: List<EmojiReactionVM> = emptyList(),
    override val permissions: Property<ReactionsPermissions> = property(ReactionsPermissions(canAddReactions = true, canViewReactions = true)),
) : ReactionsVM {

    private val emojiReactionsInternal = mutableProperty(initialState)
    /**
     * When canViewReactions is false this yields an empty list, while the internal list keeps
     * updating underneath.
     */
    override val emojiReactions: Property<List<EmojiReactionVM>> =
        map(emojiReactionsInternal, permissions) { emojiReactions, permissions -> if (permissions.canViewReactions) emojiReactions else emptyList() }
    
    /**
     * Emojis the user added, or removed, since the last server update; assignVms clears both sets
     * whenever new server data arrives.
     */
    private var localReactions = emptySet<String>()
    private var localReactionsRemovals = emptySet<String>()

    /**
     * Synchronous snapshot from the local cache; it is null when ref is null or the record is not
     * resolved yet.
     */
    private var reactionsFromArenaVm: List<EmojiReactionVM>? = ref?.resolveOrNull()?.emojiReactions?.mapNotNull { rRef ->
        rRef.resolveOrNull()
    }?.toEmojiVm()

    private val arenaState = mutableProperty(0)

    init {
        if (reactionsFromArenaVm != null) {
            recalculateEmojiReactions()
        }

        // UNDISPATCHED runs the body at once inside the constructor, up to its first suspension.
        launch(lifetime, Ui, start = CoroutineStart.UNDISPATCHED) {
            ref ?: return@launch
            val arenaRecordProp = ref.propertyFetch() ?: return@launch
            arenaRecordProp.view(lifetime) { lt, record ->
                assignVms(record, lt)
            }
        }
    }

    override suspend fun toggleReaction(emoji: String) {
        if (!permissions.value.canAddReactions) return

        // A second toggle cancels a pending local change instead of stacking a new one: if the
        // emoji is in localReactions it is taken out and a remove is sent; if it is in
        // localReactionsRemovals it is taken out and an add is sent. Otherwise the server's
        // meReacted flag decides.
        val remove = if (localReactions.contains(emoji)) {
            localReactions -= emoji
            true
        } else if (localReactionsRemovals.contains(emoji)) {
            localReactionsRemovals -= emoji
            false
        } else {
            val meReacted = reactionsFromArenaVm?.any { it.emoji == emoji && it.meReacted } == true
            if (meReacted) {
                localReactionsRemovals += emoji
                true
            } else {
                localReactions += emoji
                false
            }
        }
        // The visible list changes before the network call so the UI reacts immediately; with no
        // ref the change stays local.
        recalculateEmojiReactions()

        ref ?: return
        if (remove) {
            client.api.reactionsV2().removeReactionFromItem(ref.id, emoji, group)
        }
        else {
            client.api.reactionsV2().addReactionToItem(ref.id, emoji, group)
        }
    }

    internal val _emojisToReactors = mutableProperty<Map<String, List<TD_MemberProfile>>?>(null)
    override val emojisToReactors: ViewerTrackingProperty<Map<String, List<TD_MemberProfile>>?> = ViewerTrackingProperty(_emojisToReactors)

    init {
        // The effect registers its dependencies through getLive, so permissions and arenaState are
        // tracked only while someone subscribes.
        effect {
            val hasSubs = getLive(emojisToReactors.hasSubscribers)
            if (hasSubs) {
                getLive(permissions)      //  recalc on permissions change
                getLive(arenaState)       //  recalc on arena change
                launch(this.lifetime, Ui) {
                    _emojisToReactors.value = associateEmojisToReactors()
                }
            }
        }
    }

    /**
     * Combines the live properties of every reaction record; each emission makes the server data
     * authoritative again by dropping the local overrides.
     */
    private fun assignVms(record: AllReactionsToItemRecord, lifetime: Lifetime) {
        record.emojiReactions?.let { list ->
            val emojiReactionsUpdates = list.map { r -> r.arenaProperty() }
            val emojiReactions = emojiReactionsUpdates.combineLatest { emojiReactions -> emojiReactions.toEmojiVm()}
            emojiReactions?.forEach(lifetime) {
                reactionsFromArenaVm = it
                localReactions = emptySet()
                localReactionsRemovals = emptySet()
                recalculateEmojiReactions()
            }
        }
    }

    private fun List<EmojiReactionRecord>.toEmojiVm(): List<EmojiReactionVM> {
        return mapNotNull { er ->
            if (er.count <= 0) return@mapNotNull null
            EmojiReactionVM(er.emoji, er.count, er.order, er.meReacted)
        }
    }

    private fun recalculateEmojiReactions() {
        val res = mutableListOf<EmojiReactionVM>()

        reactionsFromArenaVm?.forEach { vm ->
            if (vm.emoji in localReactions && !vm.meReacted) {
                res += vm.copy(count = vm.count + 1, meReacted = true)
                return@forEach
            }
            if (vm.emoji in localReactionsRemovals && vm.meReacted) {
                if (vm.count > 1) {
                    res += vm.copy(count = vm.count - 1, meReacted = false)
                }
                return@forEach
            }
            res += vm
        }

        localReactions.forEach { emoji ->
            if (reactionsFromArenaVm?.any { it.emoji == emoji } != true) {
                // An emoji absent from the server data gets count 1 and the current highest order,
                // or 0; sortBy is stable, so it lands after the entries sharing that order.
                res += EmojiReactionVM(emoji, 1, res.maxByOrNull { it.order }?.order ?: 0L, meReacted = true)
            }
        }
        // Bumping this counter makes the effect above refetch the reactor map after every
        // recalculation.
        arenaState.value++
        res.sortBy { it.order }
        emojiReactionsInternal.value = res
    }

    /**
     * Maps each visible emoji to the profiles of the users who reacted; principals whose details
     * are not user details are dropped.
     */
    internal suspend fun associateEmojisToReactors(): Map<String, List<TD_MemberProfile>> {
        if (!permissions.value.canViewReactions) return emptyMap()

        return emojiReactions.value.associate { vm ->
            vm.emoji to getReactedPrincipals(vm.emoji)
                .mapNotNull { (it.details as? CUserPrincipalDetails)?.user?.resolve() }
        }
    }

    private suspend fun getReactedPrincipals(emoji: String): List<CPrincipal> {
        // Returns an empty list when there is no ref, so no request is made.
        return ref?.let { client.api.reactionsV2().getReactedPrincipals(it.id, emoji, group) } ?: emptyList()
    }
}
