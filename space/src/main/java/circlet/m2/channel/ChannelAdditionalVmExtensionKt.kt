/*
 * Declares the extension point that supplies extra loadable view-model data for a chat channel,
 * keyed by its content info and a context.
 */
@file:JvmName("ChannelAdditionalVmExtensionKt")

package circlet.m2.channel

import circlet.client.api.M2ChannelContentInfo
import circlet.platform.extensions.ExtensionsContainer
import circlet.platform.extensions.TraitWithContext
import runtime.reactive.LoadingProperty
import runtime.reactive.loadedProperty

val ChannelAdditionalVmEP: TraitWithContext<LoadingProperty<Any>, M2ChannelContentInfo, ChannelAdditionalVmContext> by
    ExtensionsContainer.createContextTrait<LoadingProperty<Any>, M2ChannelContentInfo, ChannelAdditionalVmContext>("space.chat.channel.additionalVm") {
        // Fallback yields an already loaded Unit when nothing else is registered.
        registerDefault { _, _ -> Unit.loadedProperty() }
    }
