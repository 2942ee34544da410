/*
 * Pairs a UUID with a name as a printable data record and supplies the marshaller that moves it
 * through a protocol buffer. Write emits the GUID and then the string, and read takes them back in
 * the same order. The field order in both methods therefore has to stay in step.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

data class ClassTemplateEntry (
    val guid: UUID,
    val name: String
) : IPrintable
 {
    override fun print(printer: PrettyPrinter)  {
        printer.println("ClassTemplateEntry (")
        printer.indent {
            print("guid = "); guid.print(printer); println()
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This exact class check replaces the data class default, and entries match only when both
        // the GUID and the name are equal.
        if (other == null || other::class != this::class) return false
        
        other as ClassTemplateEntry
        
        if (guid != other.guid) return false
        if (name != other.name) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // For a GUID hashing to 1 and a name hashing to 2, this gives (0*31+1)*31+2 = 33.
        __r = __r*31 + guid.hashCode()
        __r = __r*31 + name.hashCode()
        return __r
    }
    
    companion object : IMarshaller<ClassTemplateEntry> {
        override val _type: KClass<ClassTemplateEntry> = ClassTemplateEntry::class
        override val id: RdId = RdId(-2976624425146274061)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ClassTemplateEntry  {
            val guid = buffer.readGuid()
            val name = buffer.readString()
            return ClassTemplateEntry(guid, name)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ClassTemplateEntry)  {
            buffer.writeGuid(value.guid)
            buffer.writeString(value.name)
        }
        
        
    }
    
}
