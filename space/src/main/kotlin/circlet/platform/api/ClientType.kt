package circlet.platform.api

/**
 * The kind of program that connects to the service.
 */
enum class ClientType {
    Browser,
    IDE,
    Android,
    iOS,
    Http,
    HttpApiPlayground,
    Other;

    /** Whether the client is a mobile app. */
    val mobile: Boolean get() = this == Android || this == iOS
}
