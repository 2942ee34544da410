/*
 * Three orderings for profiles: the default, by full name, or by username.
 */
package circlet.client.api

enum class ProfileOrder {
    DEFAULT,
    FULL_NAME,
    USERNAME
}
