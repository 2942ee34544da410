/*
 * Describes a warmup input as either an environment variable name or a file path, and each carries
 * a warmupParameterId. Unlike personal parameters, these have no required flag and no description.
 */
package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
@ApiSerializable
public sealed class DevConfigurationWarmupParameter {
    public abstract val warmupParameterId: String

    public data class EnvVarParameter(val name: String, override val warmupParameterId: String) : DevConfigurationWarmupParameter()

    public data class FileParameter(val path: String, override val warmupParameterId: String) : DevConfigurationWarmupParameter()
}
