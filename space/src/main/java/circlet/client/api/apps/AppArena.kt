/*
 * Declares the arena holding ES_App entities under the "app" prefix, marked single.
 */
package circlet.client.api.apps

import circlet.platform.api.Arena

object AppArena : Arena<ES_App> {

    override val prefix: String = "app"

    override val single = true
}
