package circlet.common.dictionary

import circlet.platform.api.serialization.ApiSerializable

/**
 * A change of a grammar dictionary.
 */
@ApiSerializable
class GrammarDictionaryEntryEvent_DTO
