/*
 * A suspending function object that reports the total message count as the given list's size.
 */
package circlet.m2.channel

import libraries.coroutines.extra.Lifetimed

internal class SimpleMessageListProviderTotalMessagesClosure : suspend (Lifetimed, List<String>) -> Int {

    override suspend fun invoke(lt: Lifetimed, flow: List<String>): Int {
        return flow.size
    }
}
