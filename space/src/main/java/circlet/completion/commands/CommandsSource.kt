/*
 * Lists an application's commands as paged completion items. Each load fetches the whole command
 * list for the service id and keeps names the query matcher accepts. It then pages by offset and
 * batch size.
 */
package circlet.completion.commands

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.impl.applicationsMC
import circlet.gotoEverything.GotoItem
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.offset

class CommandsSource(lifetime: Lifetime, client: KCircletClient, val serviceId: String) :
        BatchSourceProviderBase<GotoItem, Int>(lifetime, client) {

    override val ignorable: Boolean
        get() = true

    override var local: Boolean = false
        private set

    /**
     * For example, 12 matches with offset 10 and batch size 5 return 2 items with next offset 12.
     */
    override suspend fun load(loadLt: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem, Int> {
        val source = client.api.applicationsMC()
                .listCommands(serviceId)
                .filter { query.matcher.match(it.name) }
                .drop(query.offset).take(query.batchSize)
                .map { gotoItem(it, 64) }

        return BatchSourceResponse(source, query.offset + source.size, source.size)
    }
}
