/*
 * Holds a text-attributes key of a type this side does not recognize, so it can be passed on
 * unchanged. The base class's readUnknownInstance creates it from the name and the leftover bytes,
 * and write emits them again in the same order. Only that path builds instances, because the
 * constructor is internal and read refuses to run.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS", "PackageDirectoryMismatch", "UnusedImport", "unused", "LocalVariableName", "CanBeVal", "PropertyName", "EnumEntryName", "ClassName", "ObjectPropertyName", "UnnecessaryVariable", "SpellCheckingInspection")
class TextAttributesKeyModel_Unknown internal constructor(
    externalName: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : TextAttributesKeyModel(externalName), IUnknownInstance {
    
    companion object : IMarshaller<TextAttributesKeyModel_Unknown> {
        override val _type: KClass<TextAttributesKeyModel_Unknown> = TextAttributesKeyModel_Unknown::class
        override val id: RdId get() = RdId(8778021748433235052)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextAttributesKeyModel_Unknown  {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextAttributesKeyModel_Unknown) {
            buffer.writeString(value.externalName)
            // The bytes go out with no length prefix, matching how they were taken in, so the
            // written data follows the same layout that was read.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Equality and hashing look only at externalName, so two instances that differ in
        // unknownId or unknownBytes still compare equal.
        if (other == null || other::class != this::class) return false
        
        other as TextAttributesKeyModel_Unknown
        
        if (externalName != other.externalName) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + externalName.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("TextAttributesKeyModel_Unknown (")
        printer.indent {
            print("externalName = "); externalName.print(printer); println()
        }
        printer.print(")")
    }
}
