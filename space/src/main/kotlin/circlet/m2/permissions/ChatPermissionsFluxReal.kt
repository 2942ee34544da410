package circlet.m2.permissions

import circlet.client.api.ChannelActionDescription
import circlet.client.api.ChannelActionsComplete
import circlet.client.api.impl.m2
import circlet.m2.channel.ChannelVisibility
import circlet.platform.client.durableFlux
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.ui

/**
 * The actions of channel [channelId] as the service tells them: first the ones kept from last time,
 * then the service's, followed while at least one view of the channel is active. Channels sharing
 * [cacheKey] share one flux.
 */
internal class ChatPermissionsFluxReal(
    override val lifetime: Lifetime,
    private val persistence: ChatPermissionsPersistenceSupport,
    private val workspace: Workspace,
    private val channelId: String,
    val cacheKey: String
) : ChatPermissionsFlux, Lifetimed {
    /**
     * Empty and not ready until the stored actions or the service's answer arrive.
     */
    private val _actions: MutableProperty<List<ChannelActionDescription>> = mutableProperty(emptyList())
    private val _ready: MutableProperty<Boolean> = mutableProperty(false)
    /**
     * Number of views of the channel that are active now. The service is followed while it is
     * above 0.
     */
    private val activeViews: MutableProperty<Int> = mutableProperty(0)
    /**
     * Null while the service is not followed.
     */
    private var subscription: LifetimeSource? = null

    override val actions: Property<List<ChannelActionDescription>> = _actions
    override val ready: Property<Boolean> = _ready

    init {
        launch(lifetime, ui) {
            // The stored actions only stand in until the service has answered.
            val stored = persistence.load(cacheKey)
            // If the service answered first, the stored actions are older and are ignored.
            if (stored != null && !_ready.value) {
                _actions.value = stored.actions
                _ready.value = true
            }
        }
        // Both calls are idempotent, so a count going from 1 to 2 does not start a second
        // subscription.
        activeViews.forEach(lifetime) { count -> if (count > 0) subscribe() else unsubscribe() }
    }

    /**
     * Follows the service's actions while [visibility] is active, for as long as [lifetime] lasts.
     */
    fun addVisibilitySubscription(lifetime: Lifetime, visibility: ChannelVisibility) {
        // Whether this view adds to [activeViews] now. It keeps one view from counting twice or
        // going negative.
        var counted = false
        visibility.isActive.forEach(lifetime) { active ->
            if (active != counted) {
                counted = active
                activeViews.value += if (active) 1 else -1
            }
        }
        // A view that ends while active withdraws its count. Once the last one ends, the count is
        // 0 and the service is no longer followed.
        lifetime.add {
            if (counted) {
                counted = false
                activeViews.value -= 1
            }
        }
    }

    override fun refresh() {
        // With no subscription there is nothing to restart. The next subscription asks for the
        // actions afresh.
        if (subscription != null) {
            unsubscribe()
            // Restarting makes the service send the initial actions again.
            subscribe()
        }
    }

    private fun subscribe() {
        if (subscription != null) return
        // A nested lifetime, so ending it stops the service call without ending this flux.
        val subscriptionLifetime = lifetime.nested()
        subscription = subscriptionLifetime
        durableFlux(subscriptionLifetime, workspace.client, { fluxLifetime ->
            val (updates, initial) = workspace.client.api.m2().channelActions(fluxLifetime, channelId)
                ?: error("No actions of channel $channelId")
            // The initial actions are applied before any update.
            update(initial)
            updates
        }) { update(it) }
    }

    private fun unsubscribe() {
        subscription?.terminate()
        subscription = null
    }

    /**
     * Every answer, the initial one and each update, is published and saved.
     */
    private fun update(complete: ChannelActionsComplete) {
        _actions.value = complete.actions
        _ready.value = true
        persistence.save(cacheKey, complete)
    }
}
