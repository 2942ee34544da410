/*
 * Declares the permission right group named "Automation", tagged with the Automation feature
 * annotation.
 */
package circlet.pipelines

import circlet.common.permissions.RightGroup
import circlet.features.Automation

@Automation
object AutomationGroup : RightGroup("Automation")
