/*
 * Identifies a file document by a persistent id on top of the file path and protocol inherited
 * from RdFileDocumentId, and converts it to and from the rd wire format. The companion marshaller
 * writes filePath, protocol and then persistentId, and read takes them in that same order before
 * passing them to the constructor, whose argument order differs. Both inherited strings may travel
 * as intern ids when the serialization context holds an intern root under the key "Protocol", so
 * reader and writer must agree on whether that root exists. Equality, hash code and printing all
 * cover the same three strings.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.ide.model.RdFileDocumentId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdProjectFilePersistentDocumentId(
  val persistentId: String
,
  filePath: String,
  protocol: String
) : RdFileDocumentId(filePath, protocol) {
    //companion
    
    companion object : IMarshaller<RdProjectFilePersistentDocumentId> {
        override val _type: KClass<RdProjectFilePersistentDocumentId> = RdProjectFilePersistentDocumentId::class
        /**
         * The getter builds a new RdId on every access, but always with this same value, which
         * tags this type on the wire.
         */
        override val id: RdId get() = RdId(4948521944471343869)
        
        /**
         * Fields must be consumed in exactly the order write produces them: filePath, protocol,
         * persistentId.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectFilePersistentDocumentId {
            val filePath : String
            run {
                // Both filePath and protocol look up the same "Protocol" root; with no root
                // registered, the value is just a plain string.
                val tmp = (ctx.internRoots["Protocol"])
                filePath = if (tmp == null) {
                    buffer.readString()
                } else {
                    // An intern id is always read first when the root exists; an invalid id means
                    // the writer put the literal string right after it, so that string is read
                    // instead.
                    val internedId = buffer.readInternId()
                    if (internedId.isValid) tmp.unIntern(internedId) as String else buffer.readString()
                    
                }
                
            }
            
            val protocol : String
            run {
                // Same scheme as filePath, against the same root.
                val tmp = (ctx.internRoots["Protocol"])
                protocol = if (tmp == null) {
                    buffer.readString()
                } else {
                    val internedId = buffer.readInternId()
                    if (internedId.isValid) tmp.unIntern(internedId) as String else buffer.readString()
                    
                }
                
            }
            
            // persistentId is never interned and is the last field in the stream.
            val persistentId = buffer.readString()
            // The constructor takes persistentId first, even though it comes last on the wire.
            return RdProjectFilePersistentDocumentId(persistentId, filePath, protocol)
        }
        
        /**
         * Must mirror read field by field; reordering either side desynchronizes every value after
         * the change.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectFilePersistentDocumentId)  {
            run {
                val tmp = (ctx.internRoots["Protocol"])
                if (tmp == null) {
                    buffer.writeString(value.filePath)
                } else {
                    // When interning yields an invalid id, the id is still written and the full
                    // string follows, which is the case read handles by reading a string after an
                    // invalid id.
                    val internId = tmp.intern(value.filePath)
                    buffer.writeInternId(internId)
                    if (!internId.isValid) buffer.writeString(value.filePath)
                }
                
                
            }
            
            run {
                val tmp = (ctx.internRoots["Protocol"])
                if (tmp == null) {
                    buffer.writeString(value.protocol)
                } else {
                    val internId = tmp.intern(value.protocol)
                    buffer.writeInternId(internId)
                    if (!internId.isValid) buffer.writeString(value.protocol)
                }
                
                
            }
            
            // persistentId is written last as a plain string.
            buffer.writeString(value.persistentId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Classes are compared exactly, so an instance of a subclass or of the base type is never
        // equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as RdProjectFilePersistentDocumentId
        
        if (persistentId != other.persistentId) return false
        if (filePath != other.filePath) return false
        if (protocol != other.protocol) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With string hashes a, b and c, the result is (a*31 + b)*31 + c; swapping field order
        // changes the value, and Int overflow wraps silently.
        __r = __r*31 + persistentId.hashCode()
        __r = __r*31 + filePath.hashCode()
        __r = __r*31 + protocol.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectFilePersistentDocumentId (")
        printer.indent {
            print("persistentId = "); persistentId.print(printer); println()
            print("filePath = "); filePath.print(printer); println()
            print("protocol = "); protocol.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Renders the same text as print, collapsed onto one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
