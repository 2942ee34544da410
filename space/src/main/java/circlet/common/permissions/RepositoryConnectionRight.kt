/*
 * Marker type for rights on repository connections, extending DomainAclRight.
 */
package circlet.common.permissions

interface RepositoryConnectionRight : DomainAclRight
