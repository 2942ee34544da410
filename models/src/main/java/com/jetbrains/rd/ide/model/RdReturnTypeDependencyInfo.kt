/*
 * Describes a dependency between two types that also carries a rich-text content value. It adds
 * content to the fqn, source, target and dependencyKind inherited from RdDependencyInfo. The
 * companion marshaller writes the inherited fields first and content last, and read follows the
 * same sequence before it calls the constructor. Equality, hashing and printing each cover all
 * five fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdReturnTypeDependencyInfo (
    val content: RichTextModel,
    fqn: String,
    source: RdTypeInfoGeneral,
    target: RdTypeInfoGeneral,
    dependencyKind: RdDependencyKind
) : RdDependencyInfo(fqn, source, target, dependencyKind){
    //companion

    companion object : IMarshaller<RdReturnTypeDependencyInfo> {
        override val _type: KClass<RdReturnTypeDependencyInfo> = RdReturnTypeDependencyInfo::class
        override val id: RdId get() = RdId(3113796786301067400)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdReturnTypeDependencyInfo  {
            val fqn = buffer.readString()
            val source = RdTypeInfoGeneral.read(ctx, buffer)
            val target = RdTypeInfoGeneral.read(ctx, buffer)
            // The enum is read with readEnum, which pairs with the writeEnum call in write.
            val dependencyKind = buffer.readEnum<RdDependencyKind>()
            val content = RichTextModel.read(ctx, buffer)
            // The constructor takes content first, although content is the last value read from
            // the buffer.
            return RdReturnTypeDependencyInfo(content, fqn, source, target, dependencyKind)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdReturnTypeDependencyInfo)  {
            // Field order here is fqn, source, target, dependencyKind, content, and it must stay
            // in step with read.
            buffer.writeString(value.fqn)
            RdTypeInfoGeneral.write(ctx, buffer, value.source)
            RdTypeInfoGeneral.write(ctx, buffer, value.target)
            buffer.writeEnum(value.dependencyKind)
            RichTextModel.write(ctx, buffer, value.content)
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a sibling or subclass of RdDependencyInfo holding
        // the same inherited fields is still unequal.
        if (other?.javaClass != javaClass) return false
        other as RdReturnTypeDependencyInfo

        if (content != other.content) return false
        if (fqn != other.fqn) return false
        if (source != other.source) return false
        if (target != other.target) return false
        if (dependencyKind != other.dependencyKind) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // The hash order puts content first while the buffer order puts it last. The two orders
        // are independent, so reordering these lines changes only the hash values.
        __r = __r*31 + content.hashCode()
        __r = __r*31 + fqn.hashCode()
        __r = __r*31 + source.hashCode()
        __r = __r*31 + target.hashCode()
        __r = __r*31 + dependencyKind.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdReturnTypeDependencyInfo (")
        printer.indent {
            print("content = "); content.print(printer); println()
            print("fqn = "); fqn.print(printer); println()
            print("source = "); source.print(printer); println()
            print("target = "); target.print(printer); println()
            print("dependencyKind = "); dependencyKind.print(printer); println()

        }
        printer.print(")")
    }
    override fun toString(): String {
        // A single-line printer turns the multi-line print layout into the string returned here.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
