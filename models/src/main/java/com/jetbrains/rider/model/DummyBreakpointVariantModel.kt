/*
 * Serializable variant of BreakpointVariantModelBase whose only state is a nullable
 * AbstractDocumentVersion handed to the base class. The companion marshaller writes that version
 * behind a null marker using polymorphic serialization and reads it back the same way. equals,
 * hashCode and toString all derive from the version alone, so two instances compare equal exactly
 * when their versions do.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.AbstractDocumentVersion
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DummyBreakpointVariantModel(
    documentVersion: AbstractDocumentVersion?
) : BreakpointVariantModelBase(documentVersion) {
    //companion
    
    companion object : IMarshaller<DummyBreakpointVariantModel> {
        override val _type: KClass<DummyBreakpointVariantModel> = DummyBreakpointVariantModel::class
        override val id: RdId get() = RdId(2272004271501013738)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DummyBreakpointVariantModel {
            // readNullable reads the null marker first and reads the polymorphic value only when
            // it is present, so a null version round-trips as null.
            val documentVersion = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractDocumentVersion>(ctx, buffer, AbstractDocumentVersion) }
            return DummyBreakpointVariantModel(documentVersion)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DummyBreakpointVariantModel) {
            buffer.writeNullable(value.documentVersion) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes means an instance of a subclass never equals this one, even when
        // the versions match.
        if (other == null || other::class != this::class) return false
        
        other as DummyBreakpointVariantModel
        
        if (documentVersion != other.documentVersion) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // A null version hashes to 0 through Kotlin's nullable hashCode, so __r stays 0. Otherwise
        // the result is just the version's hash, because 0*31 adds nothing.
        __r = __r*31 + documentVersion.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("DummyBreakpointVariantModel (")
        printer.indent {
            print("documentVersion = "); documentVersion.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // singleLine makes the multi-line layout of print come out as one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
