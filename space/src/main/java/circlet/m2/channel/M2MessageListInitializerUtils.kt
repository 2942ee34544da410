/*
 * Builds two scroll requests from one constructor and links them into a pair, with the server
 * request holding the arena request as its earlierRequest.
 */
@file:JvmName("M2MessageListInitializerKt")

package circlet.m2.channel

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private val log: KLogger = KLoggers.logger("app-state/M2MessageListProvider.kt")

fun createPairedScrollRequests(constructor: () -> ChatMessagesScrollRequest): PairedScrollRequest {
    val arenaRequest = constructor()
    val serverRequest = constructor()
    serverRequest.earlierRequest = arenaRequest
    return PairedScrollRequest(arenaRequest, serverRequest)
}
