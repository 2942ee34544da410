/*
 * Marker subtype of ProjectRight that every right nested in NsAdmin implements.
 */
package circlet.common.permissions

interface NsAdminRight : ProjectRight
