package circlet.platform.api

/**
 * What an unfurl shows beyond its link (a profile, a chat, an issue...).
 */
interface UnfurlDetails
