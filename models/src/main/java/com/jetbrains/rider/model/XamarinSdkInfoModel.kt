/*
 * Describes one Xamarin SDK by name and type, with an optional version and path, as a value that
 * rd can send across the protocol. The companion marshaller writes the two required strings and
 * then the two nullable ones, and read consumes them in the same order, so any field change must
 * be mirrored on both sides. Equality compares all four fields, the hash treats a null field as 0,
 * and print shows each field on an indented line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class XamarinSdkInfoModel (
    val name: String,
    val type: String,
    val version: String?,
    val path: String?
) : IPrintable {
    
    companion object : IMarshaller<XamarinSdkInfoModel> {
        override val _type: KClass<XamarinSdkInfoModel> = XamarinSdkInfoModel::class
        override val id: RdId get() = RdId(8304763314188702664)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): XamarinSdkInfoModel = XamarinSdkInfoModel(
            buffer.readString(),
            buffer.readString(),
            buffer.readNullable { buffer.readString() },
            buffer.readNullable { buffer.readString() }
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: XamarinSdkInfoModel)  {
            buffer.writeString(value.name)
            buffer.writeString(value.type)
            buffer.writeNullable(value.version) { buffer.writeString(it) }
            buffer.writeNullable(value.path) { buffer.writeString(it) }
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as XamarinSdkInfoModel
        
        if (name != other.name) return false
        if (type != other.type) return false
        if (version != other.version) return false
        if (path != other.path) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + name.hashCode()
        result = result*31 + type.hashCode()
        // A null version or path contributes 0. With name and type hashes n and t and both
        // optional fields null, the result is (n*31+t)*31*31.
        result = result*31 + if (version != null) version.hashCode() else 0
        result = result*31 + if (path != null) path.hashCode() else 0
        return result
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("XamarinSdkInfoModel (")
        run {
            printer.indent {
                print("name = "); name.print(printer); println()
                print("type = "); type.print(printer); println()
                print("version = "); version.print(printer); println()
                print("path = "); path.print(printer); println()
            }
        }
        printer.print(")")
    }
}
