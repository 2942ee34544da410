package circlet.customFields.vm

import circlet.client.api.fields.type.EnumCFValue
import circlet.client.api.fields.type.OpenEnumCFValue
import circlet.client.api.fields.type.ProjectCFValue
import circlet.client.api.fields.type.StringCFType
import circlet.client.api.fields.type.StringCFValue
import circlet.client.api.fields.type.StringListCFType
import circlet.client.api.fields.type.StringListCFValue
import circlet.client.api.fields.type.TeamCFValue
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * The text option carries a value over between its single and multi-valued types, and the field view models'
 * extension point registers the built-in kinds.
 */
class CoreCfTypeOptionsTest {
    @Test
    fun textValueCarriesOverBetweenSingleAndList() {
        // Going from single to list wraps the one value in a list.
        val toList = coreCfTypeOptions.text.adjustValueOnTypeChange(StringCFValue("x"), StringListCFType())
        assertEquals(listOf("x"), (toList as StringListCFValue).values)
        val toSingle = coreCfTypeOptions.text.adjustValueOnTypeChange(StringListCFValue(listOf("a", "b")), StringCFType())
        // Going from list to single keeps only the first value, so "b" is dropped.
        assertEquals("a", (toSingle as StringCFValue).value)
        // A null value carries over as no value, not as a list holding null.
        assertNull(coreCfTypeOptions.text.adjustValueOnTypeChange(StringCFValue(null), StringListCFType()))
    }

    @Test
    fun builtInKindsAreRegistered() {
        val classes = CustomFieldVmEP.extensions.map { it.cfValueClass }
        assertTrue(classes.containsAll(listOf(EnumCFValue::class, OpenEnumCFValue::class, ProjectCFValue::class, TeamCFValue::class)))
        // Open enum values are registered with the same type option as enums.
        assertEquals(coreCfTypeOptions.enum, CustomFieldVmEP.extensions.first { it.cfValueClass == OpenEnumCFValue::class }.typeOption)
    }
}
