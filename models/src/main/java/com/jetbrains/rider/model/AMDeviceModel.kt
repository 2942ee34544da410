/*
 * Describes one device as nine strings plus a USB-connection flag, and lets the rd protocol move
 * it between processes. The companion object is the marshaller: write puts the fields into the
 * buffer in declaration order, and read takes them back in that same order to rebuild an equal
 * instance. equals, hashCode and print also walk all ten fields. Any added field has to be handled
 * in all five places, at the same position in read and write.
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

data class AMDeviceModel (
    val name: String,
    val kind: String,
    val udid: String,
    val runtime: String,
    val productVersion: String,
    val productType: String,
    val type: String,
    val model: String,
    val architecture: String,
    val isConnectedOverUsb: Boolean
) : IPrintable {
    
    companion object : IMarshaller<AMDeviceModel> {
        /**
         * The getter builds a new RdId from the same constant on every access, so repeated reads
         * of id give equal values. Changing the constant changes the identity this marshaller
         * reports.
         */
        override val id: RdId get() = RdId(637588001016018292L)
        
        override val _type: KClass<AMDeviceModel> = AMDeviceModel::class
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AMDeviceModel  {
            // Fields must be read in exactly the order write emits them, because only values go
            // into the buffer, not field names. Swapping two reads would silently put one string
            // into the wrong field. Reading the Boolean earlier would misalign every value after
            // it.
            val name = buffer.readString()
            val kind = buffer.readString()
            val udid = buffer.readString()
            val runtime = buffer.readString()
            val productVersion = buffer.readString()
            val productType = buffer.readString()
            val type = buffer.readString()
            val model = buffer.readString()
            val architecture = buffer.readString()
            val isConnectedOverUsb = buffer.readBool()
            return AMDeviceModel(name, kind, udid, runtime, productVersion, productType, type, model, architecture, isConnectedOverUsb)
        }
        
        /**
         * ctx is not used. The values go straight into the buffer as nine strings followed by one
         * Boolean.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AMDeviceModel)  {
            buffer.writeString(value.name)
            buffer.writeString(value.kind)
            buffer.writeString(value.udid)
            buffer.writeString(value.runtime)
            buffer.writeString(value.productVersion)
            buffer.writeString(value.productType)
            buffer.writeString(value.type)
            buffer.writeString(value.model)
            buffer.writeString(value.architecture)
            buffer.writeBool(value.isConnectedOverUsb)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares the exact runtime classes instead of using is. The data class is final, so this
        // check only rejects objects of other types.
        if (other == null || other::class != this::class) return false
        
        other as AMDeviceModel
        
        if (name != other.name) return false
        if (kind != other.kind) return false
        if (udid != other.udid) return false
        if (runtime != other.runtime) return false
        if (productVersion != other.productVersion) return false
        if (productType != other.productType) return false
        if (type != other.type) return false
        if (model != other.model) return false
        if (architecture != other.architecture) return false
        if (isConnectedOverUsb != other.isConnectedOverUsb) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Each field's hash is folded into the running total as total*31 + hash, in declaration
        // order, so equal instances always give equal hashes. The Boolean adds 1231 for true and
        // 1237 for false. The Int arithmetic may wrap on overflow, which still yields a usable
        // hash.
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + kind.hashCode()
        __r = __r*31 + udid.hashCode()
        __r = __r*31 + runtime.hashCode()
        __r = __r*31 + productVersion.hashCode()
        __r = __r*31 + productType.hashCode()
        __r = __r*31 + type.hashCode()
        __r = __r*31 + model.hashCode()
        __r = __r*31 + architecture.hashCode()
        __r = __r*31 + isConnectedOverUsb.hashCode()
        return __r
    }
    /**
     * Prints the type name and an opening parenthesis, then one indented "name = value" line per
     * field, then a closing parenthesis with no trailing newline.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("AMDeviceModel (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("kind = "); kind.print(printer); println()
            print("udid = "); udid.print(printer); println()
            print("runtime = "); runtime.print(printer); println()
            print("productVersion = "); productVersion.print(printer); println()
            print("productType = "); productType.print(printer); println()
            print("type = "); type.print(printer); println()
            print("model = "); model.print(printer); println()
            print("architecture = "); architecture.print(printer); println()
            print("isConnectedOverUsb = "); isConnectedOverUsb.print(printer); println()
        }
        printer.print(")")
    }
}
