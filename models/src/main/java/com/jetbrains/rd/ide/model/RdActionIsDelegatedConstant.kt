/*
 * Holds a data constant listing the call policies that an action is delegated through, and moves
 * it across an rd buffer. The list is written element by element, each through the polymorphic
 * serializer so that every element keeps its concrete ActionCallPolicyBase subtype. read restores
 * the elements in the same order. Equality and hashing follow the list's ordered, element-wise
 * semantics.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class RdActionIsDelegatedConstant (
    val delegatingTypes: List<ActionCallPolicyBase>
) : RdDataConstant()
{
    //companion
    
    companion object : IMarshaller<RdActionIsDelegatedConstant> {
        override val _type: KClass<RdActionIsDelegatedConstant> = RdActionIsDelegatedConstant::class
        override val id: RdId get() = RdId(-4808323199028192258)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdActionIsDelegatedConstant  {
            // Each element goes through readPolymorphic, matching the writePolymorphic call in
            // write. An empty list round-trips as an empty list.
            val delegatingTypes = buffer.readList { ctx.serializers.readPolymorphic<ActionCallPolicyBase>(ctx, buffer, ActionCallPolicyBase) }
            return RdActionIsDelegatedConstant(delegatingTypes)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdActionIsDelegatedConstant)  {
            // Element order on the wire is list order, which is what lets equals on the decoded
            // list match the original.
            buffer.writeList(value.delegatingTypes) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdActionIsDelegatedConstant
        
        // List equality is ordered, so the same policies in a different order make two constants
        // unequal.
        if (delegatingTypes != other.delegatingTypes) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field, the result is just the list's hash, since 0*31 adds nothing.
        __r = __r*31 + delegatingTypes.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdActionIsDelegatedConstant (")
        printer.indent {
            print("delegatingTypes = "); delegatingTypes.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
