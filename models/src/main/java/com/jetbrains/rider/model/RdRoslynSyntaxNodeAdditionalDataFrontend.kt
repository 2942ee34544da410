/*
 * Defines an immutable record holding an identifier string, ten boolean modifier and accessor
 * flags and an integer count, with a companion marshaller that moves it through an rd protocol
 * buffer and a pretty-printer for diagnostics. Values travel from `write` on one side to `read` on
 * the other, so both must visit the fields in one fixed order: the string, the ten booleans, then
 * the int. `numberOfFlags` is carried as given and is not derived from the booleans here.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Additional data required for the frontend of Roslyn syntax nodes.
 */
data class RdRoslynSyntaxNodeAdditionalDataFrontend (
    val identifier: String,
    val isPublic: Boolean,
    val isPrivate: Boolean,
    val isProtected: Boolean,
    val isInternal: Boolean,
    val isAbstract: Boolean,
    val isVirtual: Boolean,
    val isStatic: Boolean,
    val isReadonly: Boolean,
    val isGetter: Boolean,
    val isSetter: Boolean,
    val numberOfFlags: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdRoslynSyntaxNodeAdditionalDataFrontend> {
        /**
         * Lets the rd framework link this marshaller to the Kotlin class it serializes.
         */
        override val _type: KClass<RdRoslynSyntaxNodeAdditionalDataFrontend> = RdRoslynSyntaxNodeAdditionalDataFrontend::class
        
        /**
         * Fixed type identifier that both ends of the protocol must agree on; the getter builds a
         * new RdId on each access.
         */
        override val id: RdId get() = RdId(5021482590431696280)
        
        /**
         * Reads fields strictly by position, with no names or tags, so moving or dropping one read
         * would shift every later value.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRoslynSyntaxNodeAdditionalDataFrontend  {
            val identifier = buffer.readString()
            val isPublic = buffer.readBool()
            val isPrivate = buffer.readBool()
            val isProtected = buffer.readBool()
            val isInternal = buffer.readBool()
            val isAbstract = buffer.readBool()
            val isVirtual = buffer.readBool()
            val isStatic = buffer.readBool()
            val isReadonly = buffer.readBool()
            val isGetter = buffer.readBool()
            val isSetter = buffer.readBool()
            // The int comes last because `write` emits it after all ten booleans.
            val numberOfFlags = buffer.readInt()
            // Arguments are positional, so their order must match the constructor's parameter
            // order.
            return RdRoslynSyntaxNodeAdditionalDataFrontend(identifier, isPublic, isPrivate, isProtected, isInternal, isAbstract, isVirtual, isStatic, isReadonly, isGetter, isSetter, numberOfFlags)
        }
        
        /**
         * Mirrors `read` step by step; any change here needs the same change there.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRoslynSyntaxNodeAdditionalDataFrontend)  {
            buffer.writeString(value.identifier)
            buffer.writeBool(value.isPublic)
            buffer.writeBool(value.isPrivate)
            buffer.writeBool(value.isProtected)
            buffer.writeBool(value.isInternal)
            buffer.writeBool(value.isAbstract)
            buffer.writeBool(value.isVirtual)
            buffer.writeBool(value.isStatic)
            buffer.writeBool(value.isReadonly)
            buffer.writeBool(value.isGetter)
            buffer.writeBool(value.isSetter)
            buffer.writeInt(value.numberOfFlags)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Output looks like the type name and "(", then one indented "name = value" line per
        // field, such as "isStatic = true", then ")".
        printer.println("RdRoslynSyntaxNodeAdditionalDataFrontend (")
        printer.indent {
            print("identifier = "); identifier.print(printer); println()
            print("isPublic = "); isPublic.print(printer); println()
            print("isPrivate = "); isPrivate.print(printer); println()
            print("isProtected = "); isProtected.print(printer); println()
            print("isInternal = "); isInternal.print(printer); println()
            print("isAbstract = "); isAbstract.print(printer); println()
            print("isVirtual = "); isVirtual.print(printer); println()
            print("isStatic = "); isStatic.print(printer); println()
            print("isReadonly = "); isReadonly.print(printer); println()
            print("isGetter = "); isGetter.print(printer); println()
            print("isSetter = "); isSetter.print(printer); println()
            print("numberOfFlags = "); numberOfFlags.print(printer); println()
        }
        // The closing parenthesis has no trailing newline, so the caller decides what follows it.
        printer.print(")")
    }
}
