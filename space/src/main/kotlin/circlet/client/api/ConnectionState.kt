package circlet.client.api

/**
 * The state of the connection to an external calendar.
 */
enum class ConnectionState
