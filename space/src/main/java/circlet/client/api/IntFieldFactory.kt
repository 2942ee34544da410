/*
 * Wraps an Int in a new IntSettingDTO, as a function object.
 */
package circlet.client.api

internal object IntFieldFactory : (Int) -> IntSettingDTO {
    override fun invoke(p: Int): IntSettingDTO = IntSettingDTO(p)
}
