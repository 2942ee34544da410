/*
 * Describes a titled group of action definitions whose children are themselves BaseActionDef
 * values, so groups can hold further groups. The marshaller writes the title and then the array,
 * with each child type-tagged. Read restores them in that order and dispatches each child to its
 * registered subtype. Because children is an array, equality and hashing compare its contents
 * deeply rather than by reference.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class GroupRiderActionDef (
    val title: String,
    val children: Array<BaseActionDef>
) : BaseActionDef()
 {
    //companion
    
    companion object : IMarshaller<GroupRiderActionDef> {
        override val _type: KClass<GroupRiderActionDef> = GroupRiderActionDef::class
        
        override val id: RdId get() = RdId(-9194240169758550559)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GroupRiderActionDef {
            val title = buffer.readString()
            // Polymorphic reads let nested GroupRiderActionDef children come back with their own
            // titles and children, recursing as deep as the tree that was written.
            val children = buffer.readArray { ctx.serializers.readPolymorphic<BaseActionDef>(ctx, buffer, BaseActionDef) }
            return GroupRiderActionDef(title, children)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GroupRiderActionDef) {
            buffer.writeString(value.title)
            buffer.writeArray(value.children) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as GroupRiderActionDef
        
        if (title != other.title) return false
        // Plain != on arrays only compares identity; contentDeepEquals compares element by element
        // and descends into nested arrays.
        if (!children.contentDeepEquals(other.children)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r * 31 + title.hashCode()
        // contentDeepHashCode agrees with contentDeepEquals, so two definitions that are equal by
        // content always hash alike.
        __r = __r * 31 + children.contentDeepHashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GroupRiderActionDef (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("children = "); children.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * The single-line printer keeps toString on one line while reusing the layout from print.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
