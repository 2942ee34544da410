package circlet.client.api.code

/**
 * The credentials a repository is fetched with.
 */
enum class FetchCredentials {
    /**
     * NONE: the repository is fetched without credentials.
     */
    NONE,
    PASSWORD,
    SSH_KEY
}
