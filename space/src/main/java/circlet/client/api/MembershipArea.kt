/*
 * Registers an arena for TD_Membership values under the mrb prefix, flagged single.
 */
package circlet.client.api

import circlet.platform.api.Arena

object MembershipArea : Arena<TD_Membership> {
    override val prefix: String = "mrb"

    override val single: Boolean = true
}
