/*
 * Build event that adds a build descriptor and an optional console text control id to the five
 * common BuildEventModel fields. Its companion marshaller reads and writes it field by field, and
 * both sides must use one order: the base fields, then buildDescriptor, then the nullable,
 * polymorphic console id. equals, hashCode and print all cover the seven fields, and toString
 * reuses print on a single line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**public*/ class StartBuildEventModel(
    val buildDescriptor: BuildDescriptorModel,
    val consoleTextControlId: TextControlId?,
    buildId: Long,
    id: Long,
    parentId: Long?,
    eventTime: Long,
    message: String
) : BuildEventModel(buildId, id, parentId, eventTime, message) {
    //companion
    
    companion object : IMarshaller<StartBuildEventModel> {
        override val _type: KClass<StartBuildEventModel> = StartBuildEventModel::class
        
        /**
         * The getter returns the same fixed RdId each time.
         */
        override val id: RdId get() = RdId(-8194388796511557202L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StartBuildEventModel {
            // base fields come first on the wire, own fields after them
            val buildId = buffer.readLong()
            val id = buffer.readLong()
            // A null parentId written by writeNullable comes back as null, not as a number.
            val parentId = buffer.readNullable { buffer.readLong() }
            val eventTime = buffer.readLong()
            val message = buffer.readString()
            val buildDescriptor = BuildDescriptorModel.read(ctx, buffer)
            // Read through the polymorphic serializers to match writePolymorphic in write, so the
            // concrete TextControlId subtype is taken from the buffer.
            val consoleTextControlId = buffer.readNullable { ctx.serializers.readPolymorphic<TextControlId>(ctx, buffer, TextControlId) }
            // The constructor lists the model's own fields before the base ones, the reverse of
            // the wire order, so the locals are passed by name position rather than as read.
            return StartBuildEventModel(buildDescriptor, consoleTextControlId, buildId, id, parentId, eventTime, message)
        }
        
        /**
         * Must mirror read line for line; moving or dropping any write shifts every later field
         * for the reader.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StartBuildEventModel) {
            value.buildId.also { buffer.writeLong(it) }
            value.id.also { buffer.writeLong(it) }
            value.parentId.also { buffer.writeNullable(it) { buffer.writeLong(it) } }
            value.eventTime.also { buffer.writeLong(it) }
            value.message.also { buffer.writeString(it) }
            BuildDescriptorModel.write(ctx, buffer, value.buildDescriptor)
            value.consoleTextControlId.also { buffer.writeNullable(it) { ctx.serializers.writePolymorphic(ctx, buffer, it) } }
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison, so this never equals a different BuildEventModel subclass, even
        // one with the same five base values.
        if (other == null || other::class != this::class) return false
        
        other as StartBuildEventModel
        
        if (buildDescriptor != other.buildDescriptor) return false
        if (consoleTextControlId != other.consoleTextControlId) return false
        if (buildId != other.buildId) return false
        if (id != other.id) return false
        if (parentId != other.parentId) return false
        if (eventTime != other.eventTime) return false
        if (message != other.message) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Folds each field as __r*31 + hash, starting at 0, with nulls adding 0 and Int overflow
        // wrapping; two fields hashing 1 and 2 give (0*31+1)*31+2 = 33.
        var __r = 0
        __r = __r*31 + buildDescriptor.hashCode()
        __r = __r*31 + (consoleTextControlId?.hashCode() ?: 0)
        __r = __r*31 + buildId.hashCode()
        __r = __r*31 + id.hashCode()
        __r = __r*31 + (parentId?.hashCode() ?: 0)
        __r = __r*31 + eventTime.hashCode()
        __r = __r*31 + message.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints the class name, then one indented "name = value" line per field, closed by a
        // parenthesis.
        printer.println("StartBuildEventModel (")
        printer.indent {
            print("buildDescriptor = ")
            buildDescriptor.print(printer)
            println()
            print("consoleTextControlId = ")
            consoleTextControlId.print(printer)
            println()
            print("buildId = ")
            buildId.print(printer)
            println()
            print("id = ")
            id.print(printer)
            println()
            print("parentId = ")
            parentId.print(printer)
            println()
            print("eventTime = ")
            eventTime.print(printer)
            println()
            print("message = ")
            message.print(printer)
            println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // A single-line printer keeps toString output on one line, with the same field order as
        // print.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
