/*
 * Exposes a message's loaded inline thread channel as a trackable lookup, giving null when either
 * the inline thread or its loaded thread is absent.
 */
package circlet.m2.message

import circlet.m2.M2MessageVm
import circlet.m2.channel.M2ChannelVm
import runtime.reactive.XTrackable
import runtime.reactive.live

val M2MessageVm.loadedThreadOrNull: XTrackable.() -> M2ChannelVm?
    get() = live { inlineThread?.loadedThreadOrNull?.live }
