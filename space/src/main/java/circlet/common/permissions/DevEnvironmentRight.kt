/*
 * Marker interface placing dev environment rights under DomainAclRight, with no members of its
 * own.
 */
package circlet.common.permissions

interface DevEnvironmentRight : DomainAclRight
