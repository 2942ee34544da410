/*
 * Holds a patch as four lists: two of RdPatchItem and two of RdPatchItemVersion. Its companion
 * marshaller moves it to and from an rd AbstractBuffer. The wire format carries no field names, so
 * read and write must visit the lists in the same order: changes, features, expected versions,
 * then updated versions. Each element goes through the serializers' polymorphic path, so the
 * concrete subtype comes from the registered serializers and not from the declared element type.
 * equals, hashCode and print each cover all four lists.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdPatch (
    val changes: List<RdPatchItem>,
    val features: List<RdPatchItem>,
    val expectedItemVersions: List<RdPatchItemVersion>,
    val updatedItemVersions: List<RdPatchItemVersion>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdPatch> {
        /**
         * Links the Kotlin class to this marshaller so the serializer registry can find it by
         * type.
         */
        override val _type: KClass<RdPatch> = RdPatch::class
        /**
         * Fixed wire id for this type, which both ends must agree on; the getter builds a new RdId
         * on each access.
         */
        override val id: RdId get() = RdId(598454771107)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatch  {
            // readList reads the element count that writeList wrote, then runs the lambda that
            // many times; the RdPatchItem companion is passed as the declaration for the element
            // type.
            val changes = buffer.readList { ctx.serializers.readPolymorphic<RdPatchItem>(ctx, buffer, RdPatchItem) }
            val features = buffer.readList { ctx.serializers.readPolymorphic<RdPatchItem>(ctx, buffer, RdPatchItem) }
            val expectedItemVersions = buffer.readList { ctx.serializers.readPolymorphic<RdPatchItemVersion>(ctx, buffer, RdPatchItemVersion) }
            val updatedItemVersions = buffer.readList { ctx.serializers.readPolymorphic<RdPatchItemVersion>(ctx, buffer, RdPatchItemVersion) }
            return RdPatch(changes, features, expectedItemVersions, updatedItemVersions)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatch)  {
            // Mirrors read step for step; reordering any of these four calls would make read place
            // data in the wrong list.
            buffer.writeList(value.changes) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeList(value.features) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeList(value.expectedItemVersions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeList(value.updatedItemVersions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
        
    }
    //equals
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares exact classes rather than using an is-check, so only another RdPatch can be
        // equal.
        if (other == null || other::class != this::class) return false
        
        other as RdPatch
        
        if (changes != other.changes) return false
        if (features != other.features) return false
        if (expectedItemVersions != other.expectedItemVersions) return false
        if (updatedItemVersions != other.updatedItemVersions) return false
        
        return true
    }
    //hash code
    override fun hashCode(): Int  {
        // Folds the four list hashes in field order; with hashes 1, 2, 3, 4 the steps give 1, 33,
        // 1026, then 31810.
        var __r = 0
        __r = __r*31 + changes.hashCode()
        __r = __r*31 + features.hashCode()
        __r = __r*31 + expectedItemVersions.hashCode()
        __r = __r*31 + updatedItemVersions.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdPatch (")
        // The lambda runs with the printer as receiver, so the bare print and println calls write
        // to it at one extra level of indent.
        printer.indent {
            print("changes = "); changes.print(printer); println()
            print("features = "); features.print(printer); println()
            print("expectedItemVersions = "); expectedItemVersions.print(printer); println()
            print("updatedItemVersions = "); updatedItemVersions.print(printer); println()
        }
        printer.print(")")
    }
}
