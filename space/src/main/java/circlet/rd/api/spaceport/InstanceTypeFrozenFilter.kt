/*
 * Three options for filtering instance types by whether they are frozen.
 */
package circlet.rd.api.spaceport

enum class InstanceTypeFrozenFilter {
    ALL, NOT_FROZEN, FROZEN
}
