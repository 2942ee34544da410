/*
 * Defines an immutable command descriptor with a name, an optional project id, an optional group
 * id and a navigatable flag, and a companion marshaller that moves it through an rd
 * AbstractBuffer. The read side has to consume fields in exactly the order the write side emits
 * them: name string, then a presence flag and the project id, then a presence flag and the
 * polymorphic group id, then the boolean. equals, hashCode and print all cover the same four
 * fields, so values that compare equal also hash and print alike.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdPatchCommandDescriptorStart (
    val name: String,
    val projectId: RdProjectId?,
    val groupId: RdCommandGroupId?,
    val isNavigatable: Boolean
) : RdPatchCommandDescriptorBase() {
    
    /**
     * The companion is the marshaller for this type, tied to the fixed RdId below; its id getter
     * builds the same constant on every access.
     */
    companion object : IMarshaller<RdPatchCommandDescriptorStart> {
        override val _type: KClass<RdPatchCommandDescriptorStart> = RdPatchCommandDescriptorStart::class
        override val id: RdId get() = RdId(953755473688945899L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchCommandDescriptorStart  {
            val name = buffer.readString()
            // A false flag means the writer had a null project id and nothing else follows for
            // that field; a true flag is followed by the RdProjectId payload.
            val projectId = if (!buffer.readBoolean()) null else RdProjectId.read(ctx, buffer)
            // The group id goes through ctx.serializers so that its concrete subtype is restored;
            // the cast fails if the decoded object is not an RdCommandGroupId.
            val groupId = if (!buffer.readBoolean()) null else ctx.serializers.readPolymorphic(ctx, buffer, RdCommandGroupId.Companion) as RdCommandGroupId
            val isNavigatable = buffer.readBool()
            return RdPatchCommandDescriptorStart(name, projectId, groupId, isNavigatable)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchCommandDescriptorStart)  {
            buffer.writeString(value.name)
            // The presence flag written here is the boolean that read checks before decoding the
            // project id.
            buffer.writeNullable(value.projectId) { RdProjectId.write(ctx, buffer, it) }
            buffer.writeNullable(value.groupId) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeBool(value.isNavigatable)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes rather than using an is-check keeps equality symmetric, because
        // an instance of a subclass never equals an instance of this class.
        if (other == null || other::class != this::class) return false
        
        other as RdPatchCommandDescriptorStart
        
        if (name != other.name) return false
        if (projectId != other.projectId) return false
        if (groupId != other.groupId) return false
        if (isNavigatable != other.isNavigatable) return false
        
        return true
    }
    /**
     * Folds the fields with multiplier 31, and a null field adds 0; with both ids null the result
     * is (name.hashCode()*31*31*31) + isNavigatable.hashCode(), where the flag adds 1231 for true
     * or 1237 for false.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + if (projectId != null) projectId.hashCode() else 0
        __r = __r*31 + if (groupId != null) groupId.hashCode() else 0
        __r = __r*31 + isNavigatable.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPatchCommandDescriptorStart (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
            print("groupId = "); groupId.print(printer); println()
            print("isNavigatable = "); isNavigatable.print(printer); println()
        }
        printer.print(")")
    }
    
}
