/*
 * Declares a serializable singleton item-content detail whose canSkipSender always returns true.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public object IssueCodeChangesMCExtension : M2ItemContentDetails {
    override fun canSkipSender(): Boolean = true
}
