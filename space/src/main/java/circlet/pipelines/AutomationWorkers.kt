/*
 * Declares a permission right group named "Automation Workers", tagged with the AutomationWorkers
 * feature annotation.
 */
package circlet.pipelines

import circlet.common.permissions.RightGroup

@circlet.features.AutomationWorkers
object AutomationWorkers : RightGroup("Automation Workers")
