/*
 * Defines the DevEnvTemplate right group that both DevEnvTemplate rights use.
 */
package circlet.common.permissions

object DevEnvTemplateRightGroup : RightGroup("DevEnvTemplate")
