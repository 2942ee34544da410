/*
 * Credentials passed when creating or updating a connection: username and password, an SSH key
 * with optional passphrase, or none.
 */
package canvas.api

sealed class RepositoryConnectionAuth {
    class Basic(val username: String, val password: String) : RepositoryConnectionAuth()
    class SSH(val privateKey: String, val passphrase: String? = null) : RepositoryConnectionAuth()

    data object Anonymous : RepositoryConnectionAuth()
}
