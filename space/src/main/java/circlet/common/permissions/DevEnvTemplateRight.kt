/*
 * Marker interface tagging dev environment template rights as domain ACL rights, adding no
 * members.
 */
package circlet.common.permissions

interface DevEnvTemplateRight : DomainAclRight
