package circlet.common.mentions

/**
 * Where a text with mentions is written (e.g. a channel); resolvers decide from it which mentions they support.
 */
interface MentionsContext
