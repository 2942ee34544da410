/*
 * Auth kind reported on a connection, without any secret values.
 */
package canvas.api

enum class RepositoryConnectionAuthType {
    NONE, BASIC, SSH
}
