/*
 * Filters profile custom fields by matching any of a list of profile input values. Each value is
 * stored as its profile string, and stored strings are read back into profiles.
 */
package circlet.client.api.fields.type

import circlet.client.api.ProfileIdentifierResolver
import circlet.client.api.fields.CFTag
import circlet.client.api.search.AnyOfCFFilter
import circlet.client.api.search.cfDeserialize
import circlet.client.api.search.cfSerialize
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProfileCFFilter(values: List<ProfileCFInputValue>) : AnyOfCFFilter<ProfileCFInputValue>(values) {
    /**
     * Each input value is written out through its profile property.
     */
    override fun serialize(): List<String> = cfSerialize(ProfileCFInputValue::profile)

    override fun getCFTag(): CFTag = profileCFTag

    companion object {
        /**
         * The lambda turns one stored string into a profile through ProfileIdentifierResolver, and
         * ProfileCFInputValue then wraps that profile, which may be null.
         */
        fun deserialize(stringValues: List<String>): ProfileCFFilter = cfDeserialize(
            ::ProfileCFFilter,
            stringValues,
            ::ProfileCFInputValue,
            {
                // empty strings map to no profile
                it.takeIf { it.isNotEmpty() }?.let(ProfileIdentifierResolver::resolve)
            }
        )
    }
}
