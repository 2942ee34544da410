package circlet.client.api.impl

import circlet.client.api.FullTextSearch
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of FullTextSearch.
 */
object FullTextSearchApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call; every one shares FullTextSearchApiDecorators.
 */
fun ApiService.fullTextSearch(): FullTextSearch = FullTextSearchProxy(this, FullTextSearchApiDecorators)
