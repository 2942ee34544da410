package circlet.common.mentions

/**
 * A resolved mention.
 */
open class MentionData
