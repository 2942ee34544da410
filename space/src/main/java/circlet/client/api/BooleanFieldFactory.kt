/*
 * Wraps a Boolean in a new BooleanSettingDTO, as a function object.
 */
package circlet.client.api

internal object BooleanFieldFactory : (Boolean) -> BooleanSettingDTO {
    override fun invoke(value: Boolean): BooleanSettingDTO = BooleanSettingDTO(value)
}
