/*
 * Arena for Topic records under prefix "tpc_", with single set to false. It is marked deprecated,
 * so uses of it raise warnings.
 */
package circlet.client.api

import circlet.platform.api.Arena

@Deprecated("Topics are removed on 2023-09-04, but this class is kept for backward compatibility with the old clients")
object TopicArena : Arena<Topic> {
    override val prefix: String = "tpc_"
    override val single: Boolean = false
}
