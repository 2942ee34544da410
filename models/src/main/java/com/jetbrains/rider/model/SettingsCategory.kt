/*
 * Names a settings category by key, with an optional list of related config names, and marshals it
 * through the companion object. The list is nullable as a whole, so null and an empty list stay
 * distinct on the wire and in equals. read mirrors write: first the key string, then a nullable
 * wrapper around a list of strings.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class SettingsCategory (
    val key: String,
    val relatedIdeaConfigs: List<String>?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SettingsCategory> {
        override val _type: KClass<SettingsCategory> = SettingsCategory::class
        override val id: RdId get() = RdId(-6594478810259863436)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SettingsCategory  {
            val key = buffer.readString()
            // When the null marker is found, relatedIdeaConfigs becomes null. Otherwise a list is
            // read, with its strings taken one by one in stored order.
            val relatedIdeaConfigs = buffer.readNullable { buffer.readList { buffer.readString() } }
            return SettingsCategory(key, relatedIdeaConfigs)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SettingsCategory)  {
            buffer.writeString(value.key)
            // writeNullable emits the presence marker. Only for a non-null list does writeList
            // write the elements through writeString.
            buffer.writeNullable(value.relatedIdeaConfigs) { buffer.writeList(it) { v -> buffer.writeString(v) } }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as SettingsCategory
        
        if (key != other.key) return false
        // List equality is ordered and compares element by element, so the same names in a
        // different order are unequal. null equals only null.
        if (relatedIdeaConfigs != other.relatedIdeaConfigs) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + key.hashCode()
        // A null list adds 0, while an empty list's hashCode is 1. For a key hash k, null gives
        // k*31 and emptyList() gives k*31 + 1.
        result = result*31 + if (relatedIdeaConfigs != null) relatedIdeaConfigs.hashCode() else 0
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SettingsCategory (")
        printer.indent {
            print("key = "); key.print(printer); println()
            // print is called directly on the nullable list.
            print("relatedIdeaConfigs = "); relatedIdeaConfigs.print(printer); println()
        }
        printer.print(")")
    }
}
