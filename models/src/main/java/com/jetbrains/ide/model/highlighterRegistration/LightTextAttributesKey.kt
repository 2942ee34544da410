/*
 * Concrete text-attributes key that carries only its inherited externalName. Its companion
 * serializes it as that single string, and equality, hashing and printing all depend on that one
 * field too.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS", "PackageDirectoryMismatch", "UnusedImport", "unused", "LocalVariableName", "CanBeVal", "PropertyName", "EnumEntryName", "ClassName", "ObjectPropertyName", "UnnecessaryVariable", "SpellCheckingInspection")
class LightTextAttributesKey (
    externalName: String

) : TextAttributesKeyModel(
    externalName
) {
    
    companion object : IMarshaller<LightTextAttributesKey> {
        override val _type: KClass<LightTextAttributesKey> = LightTextAttributesKey::class
        override val id: RdId get() = RdId(7887059346599578328)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LightTextAttributesKey  {
            val externalName = buffer.readString()
            return LightTextAttributesKey(externalName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LightTextAttributesKey) {
            buffer.writeString(value.externalName)
        }
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares exact runtime classes rather than using is, so an unknown-instance key with the
        // same externalName is never equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as LightTextAttributesKey
        
        if (externalName != other.externalName) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // With one field, the result reduces to externalName.hashCode(), since 0*31 adds nothing;
        // equal keys therefore hash alike.
        var __r = 0
        __r = __r*31 + externalName.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("LightTextAttributesKey (")
        printer.indent {
            print("externalName = "); externalName.print(printer); println()
        }
        printer.print(")")
    }
}
