package circlet.client.api.impl

import circlet.client.api.GrammarDictionary
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of GrammarDictionary.
 */
object GrammarDictionaryApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call; every one shares GrammarDictionaryApiDecorators.
 */
fun grammarDictionary(api: ApiService): GrammarDictionary = GrammarDictionaryProxy(api, GrammarDictionaryApiDecorators)
