/*
 * Marker interface extending Right, the parent of DevEnvTemplateRight and DevEnvironmentRight.
 */
package circlet.common.permissions

interface DomainAclRight : Right
