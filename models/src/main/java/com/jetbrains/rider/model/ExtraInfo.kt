/*
 * Holds two optional lists, imports as strings and assemblies as ExtraAssembly values, and moves
 * them across the rd protocol through its companion marshaller. Write and read walk the fields in
 * the same order, imports first. Each list goes out as a presence flag, then a count, then that
 * many items, so the two methods must change together.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ExtraInfo (
    val imports: List<String>?,
    val assemblies: List<ExtraAssembly>?
) : IPrintable {
    
    companion object : IMarshaller<ExtraInfo> {
        override val _type: KClass<ExtraInfo> = ExtraInfo::class
        override val id: RdId get() = RdId(564610122344971)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExtraInfo  {
            // The leading boolean is the presence flag that writeNullable emits. False yields null
            // rather than an empty list, so null and empty stay distinct on the wire.
            val imports = if (buffer.readBoolean()) buffer.run {
                val _size = readInt()
                // A negative count aborts the whole read. A count of zero makes the range 1..0
                // empty and gives an empty list.
                if (_size < 0) throw NullPointerException("Length of array is negative: $_size")
                val _result = ArrayList<String>(_size)
                for (_i in 1.._size) {
                    _result.add(readString())
                }
                _result
            } else null
            val assemblies = if (buffer.readBoolean()) buffer.run {
                val _size = readInt()
                if (_size < 0) throw NullPointerException("Length of array is negative: $_size")
                val _result = ArrayList<ExtraAssembly>(_size)
                for (_i in 1.._size) {
                    _result.add(ExtraAssembly.read(ctx, buffer))
                }
                _result
            } else null
            return ExtraInfo(imports, assemblies)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExtraInfo)  {
            // For three imports this writes true, then 3, then three strings.
            buffer.writeNullable(value.imports) { _v ->
                buffer.writeInt(_v.size)
                for (item in _v) buffer.writeString(item)
            }
            buffer.writeNullable(value.assemblies) { _v ->
                buffer.writeInt(_v.size)
                for (item in _v) ExtraAssembly.write(ctx, buffer, item)
            }
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ExtraInfo (")
        printer.indent {
            print("imports = "); imports.print(printer); println()
            print("assemblies = "); assemblies.print(printer); println()
        }
        printer.print(")")
    }
}
