/*
 * Pairs a setting name with a PredefinedValue and marshals the pair through the companion object.
 * The name goes into the buffer as a plain string. The value goes through the context's
 * polymorphic serializers, so its concrete subtype is written and read back rather than fixed by
 * the declared type. equals, hashCode and print each cover both fields, in the same order as the
 * buffer.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.PredefinedValue
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class SettingValue (
    val setting: String,
    val value: PredefinedValue
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SettingValue> {
        override val _type: KClass<SettingValue> = SettingValue::class
        override val id: RdId get() = RdId(-1286296221328354124)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SettingValue  {
            val setting = buffer.readString()
            // The value is read through the context's serializer registry, with the
            // PredefinedValue companion passed along. This read must come after the setting
            // string, mirroring write.
            val value = ctx.serializers.readPolymorphic<PredefinedValue>(ctx, buffer, PredefinedValue)
            return SettingValue(setting, value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SettingValue)  {
            buffer.writeString(value.setting)
            // writePolymorphic lets the matching readPolymorphic restore whichever PredefinedValue
            // subtype was stored here.
            ctx.serializers.writePolymorphic(ctx, buffer, value.value)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as SettingValue
        
        if (setting != other.setting) return false
        // Equality of the value delegates to PredefinedValue's own equals.
        if (value != other.value) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + setting.hashCode()
        // For setting hash s and value hash v the result is s*31 + v.
        result = result*31 + value.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SettingValue (")
        printer.indent {
            print("setting = "); setting.print(printer); println()
            // The value prints itself through its own print call inside the indented block.
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
