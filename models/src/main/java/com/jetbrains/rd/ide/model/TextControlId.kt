/*
 * Defines an identifier for a text control, built from a document id, a tab index, a location
 * kind, a client id string and an optional project id, and the companion marshaller that moves it
 * over the protocol wire. write emits projectId first as a presence flag plus value, then
 * documentId polymorphically, tabIndex, kind as its ordinal and clientId. read consumes the fields
 * in exactly that order, so the two must change together. Project id and client id both go through
 * the "Protocol" intern root whenever the context has one. readUnknownInstance handles a derived
 * type this side does not recognize: it reads the known fields and keeps the rest as bytes in
 * TextControlId_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("PropertyName", "RedundantVisibilityModifier", "unused", "RedundantNullableReturnType", "VariableNaming", "RedundantUnitReturnType")
open class TextControlId (
    val documentId: RdDocumentId, 
    val tabIndex: Int, 
    val kind: TextControlLocation, 
    val clientId: String, 
    projectId: RdProjectId?
) : RdPossiblyProjectAwarePatchItemId(projectId){
    //companion
    
    companion object : IMarshaller<TextControlId>, IAbstractDeclaration<TextControlId> {
        override val _type: KClass<TextControlId> = TextControlId::class
        /**
         * Fixed type id the serializer registry uses to select this marshaller, so both peers must
         * agree on it.
         */
        override val id: RdId get() = RdId(-2190785792083030184)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextControlId  {
            // A true flag means a project id follows, matching writeNullable in write; false
            // yields a null projectId.
            val projectId_id = if (buffer.readBoolean()) {
                val __name__id = ctx.internRoots["Protocol"]
                // Without an intern root the full id is read inline. With one, an intern id comes
                // first, and the full value follows only when that id is invalid, mirroring write.
                if (__name__id == null) RdProjectId.read(ctx, buffer)
                else {
                    val bufferId = buffer.readInternId()
                    if (bufferId.isValid) __name__id.unIntern(bufferId) as RdProjectId
                    else RdProjectId.read(ctx, buffer)
                }
            } else null
            val documentId = ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId)
            val tabIndex = buffer.readInt()
            // kind travels as an ordinal. For example, with three TextControlLocation values
            // lastIndex is 2, so a wire value of 3 fails the require with IllegalArgumentException
            // instead of indexing out of bounds.
            val kind = buffer.readInt().let {
                val values = TextControlLocation.values()
                require(it in 0..values.lastIndex) { "'$it' not in range of ${TextControlLocation::class.simpleName} values: [0..${values.lastIndex}]" }
                values[it]
            }
            // Both sides must see the same presence of the Protocol root, since the writer puts an
            // intern id before the string only when it has that root.
            val clientId_id = ctx.internRoots["Protocol"]
            val clientId = if (clientId_id == null) buffer.readString()
            else {
                val bufferId = buffer.readInternId()
                if (bufferId.isValid) clientId_id.unIntern(bufferId) as String
                else buffer.readString()
            }
            return TextControlId(documentId, tabIndex, kind, clientId, projectId_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextControlId)  {
            buffer.writeNullable(value.projectId) {
                val __name__id = ctx.internRoots["Protocol"]
                if (__name__id == null) RdProjectId.write(ctx, buffer, it)
                else {
                    // If the returned id is invalid, the full value is written after it so the
                    // reader's fallback branch has data to read.
                    val bufferId = __name__id.intern(it)
                    buffer.writeInternId(bufferId)
                    if (!bufferId.isValid) RdProjectId.write(ctx, buffer, it)
                }
            }
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            buffer.writeInt(value.tabIndex)
            // Only the ordinal is written, so reordering TextControlLocation entries changes what
            // existing wire values mean.
            buffer.writeInt(value.kind.ordinal)
            val clientId_id__ = value.clientId
            val clientId_id = ctx.internRoots["Protocol"]
            if (clientId_id == null) buffer.writeString(clientId_id__)
            else {
                val bufferId = clientId_id.intern(clientId_id__)
                buffer.writeInternId(bufferId)
                if (!bufferId.isValid) buffer.writeString(clientId_id__)
            }
        }
        
        @Suppress("UNCHECKED_CAST")
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): TextControlId  {
            // The start position plus the given size marks where this object ends, which bounds
            // the raw tail read below.
            val objectStartPosition = buffer.position
            val documentId = ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId)
            val tabIndex = buffer.readInt()
            val kind = buffer.readInt().let {
                val values = TextControlLocation.values()
                require(it in 0..values.lastIndex) { "'$it' not in range of ${TextControlLocation::class.simpleName} values: [0..${values.lastIndex}]" }
                values[it]
            }
            val clientId_id = ctx.internRoots["Protocol"]
            val clientId = if (clientId_id == null) buffer.readString()
            else {
                val bufferId = buffer.readInternId()
                if (bufferId.isValid) clientId_id.unIntern(bufferId) as String
                else buffer.readString()
            }
            // Here projectId is read after clientId, the same order TextControlId_Unknown.write
            // uses.
            val projectId_id = if (buffer.readBoolean()) {
                val __name__id = ctx.internRoots["Protocol"]
                if (__name__id == null) RdProjectId.read(ctx, buffer)
                else {
                    val bufferId = buffer.readInternId()
                    if (bufferId.isValid) __name__id.unIntern(bufferId) as RdProjectId
                    else RdProjectId.read(ctx, buffer)
                }
            } else null
            // the rest of the object is kept as raw bytes
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            // The tail length is objectStartPosition + size - position. For example, start 100,
            // size 40 and position 130 after the known fields leaves 10 raw bytes.
            buffer.readByteArrayRaw(unknownBytes)
            // The peer's type id and the raw tail are kept on the instance, and its own write
            // appends the tail after the known fields.
            return TextControlId_Unknown(documentId, tabIndex, kind, clientId, projectId_id, unknownId, unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires an exact class match, so a TextControlId never equals a TextControlId_Unknown
        // with the same field values.
        if (other == null || other::class != this::class) return false
        
        other as TextControlId
        
        if (documentId != other.documentId) return false
        if (tabIndex != other.tabIndex) return false
        if (kind != other.kind) return false
        if (clientId != other.clientId) return false
        if (projectId != other.projectId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the same five fields that equals compares with a multiplier of 31, and a null
        // projectId adds 0.
        var __r = 0
        __r = __r*31 + documentId.hashCode()
        __r = __r*31 + tabIndex.hashCode()
        __r = __r*31 + kind.hashCode()
        __r = __r*31 + clientId.hashCode()
        __r = __r*31 + if (projectId != null) projectId.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Produces multi-line output with each field on its own indented line.
        printer.println("TextControlId (")
        printer.indent {
            print("documentId = "); documentId.print(printer); println()
            print("tabIndex = "); tabIndex.print(printer); println()
            print("kind = "); kind.print(printer); println()
            print("clientId = "); clientId.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
}
