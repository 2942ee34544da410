package circlet.m2.channel

import circlet.platform.client.KCircletClient

/**
 * The message list provider the closures [SimpleMessageListProviderContactRefClosure] and
 * [SimpleMessageListProviderTotalMessagesClosure] belong to: they read its [client].
 */
class SimpleMessageListProvider(
    val client: KCircletClient
)
