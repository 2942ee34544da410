/*
 * A named right group that holds deployment rights, such as ReadDeployments.
 */
package circlet.common.permissions

object ProjectDeploymentsRights : RightGroup("Project Deployments")
