package circlet.client.api.impl

import circlet.client.api.Documents
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of Documents.
 */
object DocumentsApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call; every one shares DocumentsApiDecorators.
 */
fun documents(api: ApiService): Documents = DocumentsProxy(api, DocumentsApiDecorators)
