/*
 * Represents a ValueGroupModelBase whose concrete type was not recognized when read, keeping that
 * unknownId and the trailing bytes the reader could not interpret.
 * ValueGroupModelBase.readUnknownInstance builds it, and its own read throws. write emits the
 * known fields in the order readUnknownInstance consumed them, then the raw bytes unchanged, so
 * the payload can be passed on whole. print shows only the known fields, while deepClone carries
 * the id and bytes over.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * unknownId and unknownBytes are stored alongside the inherited fields, so the unrecognized part
 * of the payload survives until the object is written again.
 */
class ValueGroupModelBase_Unknown (
    comment: String?,
    name: String,
    _computeChildren: RdCall<com.jetbrains.rd.ide.model.ComputeChildrenArgBase, List<com.jetbrains.rd.ide.model.ValueEntityModelBase>>,
    _computeChildrenWithProperties: RdCall<com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg, List<com.jetbrains.rd.ide.model.EntityBase>>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : com.jetbrains.rd.ide.model.ValueGroupModelBase(comment, name, _computeChildren, _computeChildrenWithProperties), IUnknownInstance {

    /**
     * Creates new calls with the companion's list serializers, for cases where no deserialized
     * calls are available.
     */
    constructor(comment: String?, name: String, unknownId: RdId, unknownBytes: ByteArray) : this(
        comment,
        name,
        com.jetbrains.rd.framework.impl.RdCall<com.jetbrains.rd.ide.model.ComputeChildrenArgBase, List<com.jetbrains.rd.ide.model.ValueEntityModelBase>>(com.jetbrains.rd.framework.AbstractPolymorphic(com.jetbrains.rd.ide.model.ComputeChildrenArgBase), __ValueEntityModelBaseListSerializer),
        com.jetbrains.rd.framework.impl.RdCall<com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg, List<com.jetbrains.rd.ide.model.EntityBase>>(com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg, __EntityBaseListSerializer),
        unknownId,
        unknownBytes
    )



    //companion

    companion object : IMarshaller<com.jetbrains.rd.ide.model.ValueGroupModelBase_Unknown> {
        override val _type: KClass<com.jetbrains.rd.ide.model.ValueGroupModelBase_Unknown> get() = com.jetbrains.rd.ide.model.ValueGroupModelBase_Unknown::class

        // The id is a constant literal, so it is equal on every access.
        override val id: RdId get() = RdId(-2176617593158944636L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer): com.jetbrains.rd.ide.model.ValueGroupModelBase_Unknown = throw NotImplementedError("Unknown instances should not be read via serializer")

        override fun write(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer, value: com.jetbrains.rd.ide.model.ValueGroupModelBase_Unknown) {
            // The order here is rdid, comment, name, the two calls, then the raw bytes. This is
            // the sequence readUnknownInstance reads, so a write followed by that read lines up
            // field for field.
            value.rdid.write(buffer)
            buffer.writeNullable(value.comment) { buffer.writeString(it) }
            buffer.writeString(value.name)
            RdCall.write(ctx, buffer, value._computeChildren)
            RdCall.write(ctx, buffer, value._computeChildrenWithProperties)
            // The bytes are written raw, without a length. On reading, their length comes from the
            // enclosing object size and not from the stream.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }


        private val __ValueEntityModelBaseListSerializer = com.jetbrains.rd.framework.AbstractPolymorphic(com.jetbrains.rd.ide.model.ValueEntityModelBase).list()
        private val __EntityBaseListSerializer = com.jetbrains.rd.framework.AbstractPolymorphic(com.jetbrains.rd.ide.model.EntityBase).list()
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Only the known fields are printed; unknownId and unknownBytes are left out.
        printer.println("ValueGroupModelBase_Unknown (")
        printer.indent {
            print("comment = "); comment.print(printer); println()
            print("name = "); name.print(printer); println()
            print("computeChildren = "); _computeChildren.print(printer); println()
            print("computeChildrenWithProperties = "); _computeChildrenWithProperties.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ValueGroupModelBase_Unknown   {
        // The clone receives the same unknownBytes array object, so the original and the clone
        // both refer to one array.
        return ValueGroupModelBase_Unknown(
            comment,
            name,
            _computeChildren.deepClonePolymorphic(),
            _computeChildrenWithProperties.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }
}
