package circlet.platform.api

/**
 * Messages of the transport itself, not answers to calls.
 */
sealed class TransportServiceMessage {
    /**
     * The server tells whether the database now accepts reads only.
     */
    data class DatabaseReadOnlyToggle(val readOnly: Boolean) : TransportServiceMessage()
    data class TransportOutdated(val service: String) : TransportServiceMessage()
    /**
     * The named service is not one the server knows.
     */
    data class ApiServiceNotFound(val service: String) : TransportServiceMessage()
}
