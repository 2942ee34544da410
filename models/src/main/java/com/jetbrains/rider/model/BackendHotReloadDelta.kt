/*
 * Carries one hot-reload delta (a module GUID, three raw byte payloads, a list of type ints and a
 * list of capability strings) and marshals it through its companion object. write emits the fields
 * in declaration order and read consumes them in that same order, so the two must always change
 * together. Each list goes on the wire as an int count followed by its elements. equals and
 * hashCode are overridden so the byte arrays count by content, and print renders every field
 * inside an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

/**
 * Wire model for a hot-reload delta sent by the backend.
 */
data class BackendHotReloadDelta(
    /** Module id GUID the delta applies to. */
    val moduleId: UUID,

    /** Metadata delta. */
    val metadataDelta: ByteArray,

    /** IL delta. */
    val ilDelta: ByteArray,

    /** PDB delta. */
    val pdbDelta: ByteArray,

    /** Updated types. */
    val updatedTypes: List<Int>,

    /** Capabilities required to apply this delta. */
    val requiredCapabilities: List<String>,
) : IPrintable {

    /**
     * The companion object is the marshaller, so the class name itself can be passed wherever an
     * IMarshaller<BackendHotReloadDelta> is expected.
     */
    companion object : IMarshaller<BackendHotReloadDelta> {

        override val _type: KClass<BackendHotReloadDelta> = BackendHotReloadDelta::class

        /**
         * A getter that builds the same constant id on each access.
         */
        override val id: RdId get() = RdId(-5336059120666698637L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendHotReloadDelta {
            // Reads must follow exactly the order used by write below, since the buffer carries no
            // field names.
            val loc = buffer.readGuid()
            val metadataDelta = buffer.readByteArray()
            val ilDelta = buffer.readByteArray()
            val pdbDelta = buffer.readByteArray()
            // The int count comes first: a negative count throws, zero yields an empty list
            // because 1..0 is an empty range, and a count of 3 reads exactly three ints.
            val updatedTypes = buffer.readInt() // length
                .let { l ->
                    if (l < 0) throw NullPointerException("Length of array is negative: $l")
                    (1..l).mapTo(ArrayList(l)) { buffer.readInt() }
                }
            // Same count-prefixed layout as updatedTypes, but each element is read as a string.
            val requiredCapabilities = buffer.readInt() // length
                .let { l ->
                    if (l < 0) throw NullPointerException("Length of array is negative: $l")
                    (1..l).mapTo(ArrayList(l)) { buffer.readString() }
                }
            // Arguments are positional, so they must match the constructor's declaration order.
            return BackendHotReloadDelta(loc, metadataDelta, ilDelta, pdbDelta, updatedTypes, requiredCapabilities)
        }

        /**
         * Each field is written in the same order that read expects.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendHotReloadDelta) {
            buffer.writeGuid(value.moduleId)
            buffer.writeByteArray(value.metadataDelta)
            buffer.writeByteArray(value.ilDelta)
            buffer.writeByteArray(value.pdbDelta)
            // The size is written before the items so read knows how many elements to take.
            buffer.writeInt(value.updatedTypes.size)
            for (item in value.updatedTypes) {
                buffer.writeInt(item)
            }
            buffer.writeInt(value.requiredCapabilities.size)
            for (item in value.requiredCapabilities) {
                buffer.writeString(item)
            }
        }


    }

    // Byte arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using `is` rejects subclass instances.
        if (other == null || other.javaClass != this.javaClass) return false
        other as BackendHotReloadDelta
        if (moduleId != other.moduleId) return false
        if (!metadataDelta.contentEquals(other.metadataDelta)) return false
        if (!ilDelta.contentEquals(other.ilDelta)) return false
        if (!pdbDelta.contentEquals(other.pdbDelta)) return false
        if (updatedTypes != other.updatedTypes) return false
        if (requiredCapabilities != other.requiredCapabilities) return false
        return true
    }

    /**
     * Folds each field into the result with a multiplier of 31, using contentHashCode for the
     * arrays so that two deltas equal by content also hash alike.
     */
    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + moduleId.hashCode()
        result = result * 31 + metadataDelta.contentHashCode()
        result = result * 31 + ilDelta.contentHashCode()
        result = result * 31 + pdbDelta.contentHashCode()
        result = result * 31 + updatedTypes.hashCode()
        result = result * 31 + requiredCapabilities.hashCode()
        return result
    }

    /**
     * Prints each field name with its value on its own line between the opening and closing
     * parentheses.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BackendHotReloadDelta (")
        printer.indent {
            print("moduleId = "); moduleId.print(printer); println()
            print("metadataDelta = "); metadataDelta.print(printer); println()
            print("ilDelta = "); ilDelta.print(printer); println()
            print("pdbDelta = "); pdbDelta.print(printer); println()
            print("updatedTypes = "); updatedTypes.print(printer); println()
            print("requiredCapabilities = "); requiredCapabilities.print(printer); println()
        }
        printer.print(")")

    }
}
