/*
 * Holds a command descriptor update made of a name and an optional group id, with a companion
 * marshaller, value equality and pretty-printing. On the wire the name string comes first, then a
 * presence flag, and the polymorphically encoded group id follows only when that flag is true.
 * Unlike the start descriptor it carries no project id and no navigatable flag, so its encoding is
 * shorter.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdPatchCommandDescriptorUpdate (
    val name: String,
    val groupId: RdCommandGroupId?
) : RdPatchCommandDescriptorBase() {
    
    /**
     * The companion serves as this type's marshaller under the constant RdId returned by id.
     */
    companion object : IMarshaller<RdPatchCommandDescriptorUpdate> {
        override val _type: KClass<RdPatchCommandDescriptorUpdate> = RdPatchCommandDescriptorUpdate::class
        override val id: RdId get() = RdId(-7327068463008143008L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchCommandDescriptorUpdate  {
            val name = buffer.readString()
            // When the presence flag is false the group id stays null and reading stops here;
            // otherwise ctx.serializers decodes the concrete subtype, and the cast expects an
            // RdCommandGroupId.
            val groupId = if (!buffer.readBoolean()) null else ctx.serializers.readPolymorphic(ctx, buffer, RdCommandGroupId.Companion) as RdCommandGroupId
            return RdPatchCommandDescriptorUpdate(name, groupId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchCommandDescriptorUpdate)  {
            buffer.writeString(value.name)
            // The nullable wrapper writes the flag that read checks, and the group id is then
            // written polymorphically so the reader can restore its subtype.
            buffer.writeNullable(value.groupId) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes means another RdPatchCommandDescriptorBase subtype with the same
        // name is never equal.
        if (other == null || other::class != this::class) return false
        
        other as RdPatchCommandDescriptorUpdate
        
        if (name != other.name) return false
        if (groupId != other.groupId) return false
        
        return true
    }
    /**
     * With a null group id the result is name.hashCode()*31 + 0, so a null group id and a group id
     * whose hashCode is 0 give the same hash.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + if (groupId != null) groupId.hashCode() else 0
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPatchCommandDescriptorUpdate (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("groupId = "); groupId.print(printer); println()
        }
        printer.print(")")
    }
    
}
