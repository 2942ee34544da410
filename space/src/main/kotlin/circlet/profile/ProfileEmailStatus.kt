package circlet.profile

/**
 * Where an address of a profile stands with the service, as the profile's email list shows it.
 */
enum class ProfileEmailStatus {
    /** Edited and not saved yet, or blank: the service knows nothing of it. */
    UNSAVED,
    /** Saved; the service's lists of the profile's addresses are still loading. */
    LOADING,
    /**
     * The statuses from here on describe a saved address once the service's lists of the profile's
     * addresses have loaded.
     */
    BLOCKED,
    VERIFIED,
    VERIFICATION_REQUEST_SENT,
    WELCOME_EMAIL_SENT,
    UNVERIFIED
}
