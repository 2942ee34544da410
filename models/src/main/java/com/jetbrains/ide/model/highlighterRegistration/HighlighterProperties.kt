/*
 * Defines a value holding the display and update flags for one highlighter, plus the marshaller
 * that moves it over an rd protocol. The write and read methods in the companion must handle the
 * fields in the same order: two strings, then four booleans. Each string is either written plainly
 * or sent as an intern id through the "Protocol" intern root found in the serialization context.
 * Both ends must agree on whether that root exists, because its presence changes the byte layout.
 * The print method renders the fields for debugging.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class HighlighterProperties (
    val attributeId: String,
    val demoTextTag: String,
    val isRecyclable: Boolean,
    val isVerifiable: Boolean,
    val isBulkUpdatable: Boolean,
    val isVisibleIfFolded: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<HighlighterProperties> {
        /**
         * Lets the framework match this marshaller to the HighlighterProperties class when it
         * looks up a serializer by type.
         */
        override val _type: KClass<HighlighterProperties> = HighlighterProperties::class
        /**
         * Fixed id under which this type is registered and recognized on the wire; both peers must
         * use the same value.
         */
        override val id: RdId get() = RdId(4478098006770420257)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighlighterProperties {
            // Strings are interned through the "Protocol" root when one is present
            val attributeId = ctx.internRoots["Protocol"].let { root ->
                if (root == null) {
                    buffer.readString()
                } else {
                    val internId = buffer.readInternId()
                    // A valid id means the peer already interned the string, so only the id was
                    // sent; an invalid id means the full string follows inline, which mirrors the
                    // write method.
                    if (internId.isValid) root.unIntern<String>(internId) else buffer.readString()
                }
            }
            val demoTextTag = ctx.internRoots["Protocol"].let { root ->
                if (root == null) {
                    buffer.readString()
                } else {
                    val internId = buffer.readInternId()
                    if (internId.isValid) root.unIntern<String>(internId) else buffer.readString()
                }
            }
            // The four flags are read in the exact order the write method emits them; swapping any
            // two would silently exchange their values.
            val isRecyclable = buffer.readBool()
            val isVerifiable = buffer.readBool()
            val isBulkUpdatable = buffer.readBool()
            val isVisibleIfFolded = buffer.readBool()
            return HighlighterProperties(attributeId, demoTextTag, isRecyclable, isVerifiable, isBulkUpdatable, isVisibleIfFolded)
        }
        
        /**
         * Emits fields in the same order the read method consumes them; any change here must be
         * made in the read method too.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlighterProperties)  {
            ctx.internRoots["Protocol"].let { root ->
                if (root == null) {
                    buffer.writeString(value.attributeId)
                } else {
                    val internId = root.intern(value.attributeId)
                    buffer.writeInternId(internId)
                    // When interning gives no valid id, the raw string follows so the reader can
                    // still rebuild it; with a valid id only the id is sent.
                    if (!internId.isValid) buffer.writeString(value.attributeId)
                }
            }
            ctx.internRoots["Protocol"].let { root ->
                if (root == null) {
                    buffer.writeString(value.demoTextTag)
                } else {
                    val internId = root.intern(value.demoTextTag)
                    buffer.writeInternId(internId)
                    if (!internId.isValid) buffer.writeString(value.demoTextTag)
                }
            }
            buffer.writeBool(value.isRecyclable)
            buffer.writeBool(value.isVerifiable)
            buffer.writeBool(value.isBulkUpdatable)
            buffer.writeBool(value.isVisibleIfFolded)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Output is for human inspection only and is not parsed back.
        printer.println("HighlighterProperties (")
        printer.indent {
            print("attributeId = "); attributeId.print(printer); println()
            print("demoTextTag = "); demoTextTag.print(printer); println()
            print("isRecyclable = "); isRecyclable.print(printer); println()
            print("isVerifiable = "); isVerifiable.print(printer); println()
            print("isBulkUpdatable = "); isBulkUpdatable.print(printer); println()
            print("isVisibleIfFolded = "); isVisibleIfFolded.print(printer); println()
        }
        printer.print(")")
    }
}
