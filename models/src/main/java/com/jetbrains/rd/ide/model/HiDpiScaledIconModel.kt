/*
 * Carries an icon's pixel height and width together with an icon body wrapper, and gives it wire
 * serialization, value equality and pretty printing. The companion marshaller writes height, then
 * width, then the wrapper. The wrapper goes either inline or as an intern id through the context's
 * "Protocol" intern root, and read must consume the fields in exactly that order. equals, hashCode
 * and print all cover the same three fields, and toString delegates to print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection","LocalVariableName")
class HiDpiScaledIconModel (
    val height: Int,
    val width: Int,
    val wrapper: IconBodyInternWrapper
) : IconModel()
 {
    //companion
    
    companion object : IMarshaller<HiDpiScaledIconModel> {
        override val _type: KClass<HiDpiScaledIconModel> = HiDpiScaledIconModel::class
        /**
         * A fixed type id, built anew on each access, that this marshaller reports for the model.
         */
        override val id: RdId get() = RdId(-8997745813255750803L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HiDpiScaledIconModel  {
            val _height = buffer.readInt()
            val _width = buffer.readInt()
            // The wrapper is interned through the "Protocol" root when one is registered
            val _protocol = ctx.internRoots["Protocol"]
            val _value: IconBodyInternWrapper = if (_protocol == null) {
                IconBodyInternWrapper.read(ctx, buffer)
            } else {
                // When a "Protocol" root exists, an intern id always comes first, and an invalid
                // id means the body follows inline. Reader and writer must agree on whether the
                // root is registered, or the stream is misread.
                val _id = buffer.readInternId()
                if (_id.isValid) _protocol.unIntern<IconBodyInternWrapper>(_id) else IconBodyInternWrapper.read(ctx, buffer)
            }
            return HiDpiScaledIconModel(_height, _width, _value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HiDpiScaledIconModel)  {
            buffer.writeInt(value.height)
            buffer.writeInt(value.width)
            val wrappedValue = value.wrapper
            val _protocol = ctx.internRoots["Protocol"]
            if (_protocol == null) {
                IconBodyInternWrapper.write(ctx, buffer, wrappedValue)
            } else {
                // Mirrors the read branch: the id is written first, and the full body follows only
                // when interning gave no valid id.
                val _id = _protocol.intern(wrappedValue)
                buffer.writeInternId(_id)
                if (!_id.isValid)  {
                    IconBodyInternWrapper.write(ctx, buffer, wrappedValue)
                }
            }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass means an instance of another class never counts as equal, even with
        // the same three fields.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as HiDpiScaledIconModel
        
        if (height != other.height) return false
        if (width != other.width) return false
        if (wrapper != other.wrapper) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the fields with a 31 multiplier, for example height 2 and width 3 give
        // (0*31+2)*31+3 = 65 before the wrapper's hash is folded in.
        var __r = 0
        __r = __r*31 + height.hashCode()
        __r = __r*31 + width.hashCode()
        __r = __r*31 + wrapper.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HiDpiScaledIconModel (")
        printer.indent {
            print("height = "); height.print(printer); println()
            print("width = "); width.print(printer); println()
            print("wrapper = "); wrapper.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String  {
        // A single-line printer puts the indented print layout on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
