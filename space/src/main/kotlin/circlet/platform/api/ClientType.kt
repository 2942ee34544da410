package circlet.platform.api

/**
 * The kind of program that connects to the service.
 */
enum class ClientType {
    /**
     * Only Android and iOS count as mobile, and only IDE as desktop; browsers and HTTP clients
     * count as neither.
     */
    Browser,
    IDE,
    Android,
    iOS,
    Http,
    HttpApiPlayground,
    Other;

    /** Whether the client is a mobile app. */
    val mobile: Boolean get() = this == Android || this == iOS

    /** Whether the client is a desktop program (the IDE), which may add its own views to a channel. */
    val desktop: Boolean get() = this == IDE
}
