package circlet.client.api

/**
 * Why a channel's contact became obsolete.
 */
enum class M2ObsoleteCause
