/*
 * Models a personal input that a dev configuration asks of each user. The input is either an
 * environment variable or a file, and the class is sealed so serializers and `when` checks see
 * only these two kinds.
 */
package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
@ApiSerializable
public sealed class DevConfigurationPersonalParameter {
    /**
     * Both subtypes default this to true, so a parameter is required unless it says otherwise.
     */
    public abstract val required: Boolean

    public abstract val description: String?

    public data class EnvVarParameter(
        override val required: Boolean = true,
        val name: String,
        override val description: String? = null
    ) : DevConfigurationPersonalParameter()

    public data class FileParameter(
        override val required: Boolean = true,
        val path: String,
        override val description: String? = null
    ) : DevConfigurationPersonalParameter()
}
