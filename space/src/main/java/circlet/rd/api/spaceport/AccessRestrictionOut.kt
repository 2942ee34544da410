/*
 * Sealed root for output access restrictions, so only types in this package and module can
 * implement it.
 */
package circlet.rd.api.spaceport

sealed interface AccessRestrictionOut
