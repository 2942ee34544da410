package circlet.common.dictionary

/**
 * The kind of a grammar dictionary.
 */
enum class GrammarDictionaryType
