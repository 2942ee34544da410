package circlet.common.dictionary

import circlet.platform.api.serialization.ApiSerializable

/**
 * A word of a grammar dictionary.
 */
@ApiSerializable
class GrammarDictionaryEntry_DTO
