package circlet.customFields.vm

/**
 * The extension a kind of custom field gets unless it registers its own: the basic one.
 */
object CustomFieldVmExtRegisterFactoryClosure : (CustomFieldVm) -> CustomFieldVmExt {
    override fun invoke(cfVm: CustomFieldVm): CustomFieldVmExt = BasicCustomFieldVmExt(cfVm)
}

/**
 * It is typed nullable to fit the optional factory slot, but it is never null itself.
 */
val defaultCustomFieldVmExtFactory: ((CustomFieldVm) -> CustomFieldVmExt)? = CustomFieldVmExtRegisterFactoryClosure
