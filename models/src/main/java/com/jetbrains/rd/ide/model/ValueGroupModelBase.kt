/*
 * Models a value group entity as a named node with an optional comment and two remote calls,
 * inherited from ValueEntityModelBase, that fetch its children. The companion reads and writes the
 * fields in one fixed sequence, so an instance written on one side can be rebuilt on the other.
 * Given an unknownId and a size, readUnknownInstance rebuilds the known fields and keeps the
 * remaining bytes of the object in a ValueGroupModelBase_Unknown. print and deepClone both walk
 * the same four fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * This constructor takes calls that are already built; read, deepClone and the unknown subclass
 * use it to keep existing call objects.
 */
open class ValueGroupModelBase protected constructor(
    val comment: String?,
    name: String,
    _computeChildren: RdCall<com.jetbrains.rd.ide.model.ComputeChildrenArgBase, List<com.jetbrains.rd.ide.model.ValueEntityModelBase>>,
    _computeChildrenWithProperties: RdCall<com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg, List<com.jetbrains.rd.ide.model.EntityBase>>
) : com.jetbrains.rd.ide.model.ValueEntityModelBase(name, _computeChildren, _computeChildrenWithProperties) {

    /**
     * Builds fresh calls with the same argument and result serializers that read hands to
     * RdCall.read, so a new instance and a deserialized one encode call payloads the same way.
     */
    constructor(comment: String?, name: String) : this(
        comment,
        name,
        com.jetbrains.rd.framework.impl.RdCall<com.jetbrains.rd.ide.model.ComputeChildrenArgBase, List<com.jetbrains.rd.ide.model.ValueEntityModelBase>>(com.jetbrains.rd.framework.AbstractPolymorphic(com.jetbrains.rd.ide.model.ComputeChildrenArgBase), __ValueEntityModelBaseListSerializer),
        com.jetbrains.rd.framework.impl.RdCall<com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg, List<com.jetbrains.rd.ide.model.EntityBase>>(com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg, __EntityBaseListSerializer)
    )



    //companion

    companion object : IMarshaller<ValueGroupModelBase>, com.jetbrains.rd.framework.IAbstractDeclaration<ValueGroupModelBase> {
        override val _type: KClass<ValueGroupModelBase> get() = ValueGroupModelBase::class

        // The id is built from a literal, so every access returns an equal value.
        override val id: RdId get() = RdId(4907127586477766297L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer): ValueGroupModelBase {
            // The fields are read as rdid, name, the two calls, then comment. write must emit this
            // exact sequence, or every later field would be read from the wrong bytes.
            val rdid = RdId.read(buffer)
            val name = buffer.readString()
            val computeChildren  = RdCall.read(ctx, buffer, com.jetbrains.rd.framework.AbstractPolymorphic(com.jetbrains.rd.ide.model.ComputeChildrenArgBase), __ValueEntityModelBaseListSerializer)
            val computeChildrenWithProperties  = RdCall.read(ctx, buffer, com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg, __EntityBaseListSerializer)
            // A comment is stored as a presence flag, followed by the string only when the flag is
            // true. A null comment takes up just one false flag.
            val comment = if (buffer.readBoolean()) buffer.readString() else null
            val res = ValueGroupModelBase(
                comment,
                name,
                computeChildren,
                computeChildrenWithProperties
            )
            // Attaches the id that was read first in the buffer to the newly built object before
            // it is returned.
            return res.withId(rdid)
        }

        override fun write(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer, value: ValueGroupModelBase) {
            value.rdid.write(buffer)
            buffer.writeString(value.name)
            RdCall.write(ctx, buffer, value._computeChildren)
            RdCall.write(ctx, buffer, value._computeChildrenWithProperties)
            // writeNullable pairs with the readBoolean check in read: it writes a flag, and then
            // the string only when comment is non-null.
            buffer.writeNullable(value.comment) { buffer.writeString(it) }
        }

        override fun readUnknownInstance(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer, unknownId: RdId, size: Int): ValueGroupModelBase {
            // The start position is recorded so the bytes left after the known fields can be
            // worked out from the object size.
            val objectStartPosition = buffer.position
            val rdid = RdId.read(buffer)
            val comment = if (buffer.readBoolean()) buffer.readString() else null
            val name = buffer.readString()
            val computeChildren  = RdCall.read(ctx, buffer, com.jetbrains.rd.framework.AbstractPolymorphic(com.jetbrains.rd.ide.model.ComputeChildrenArgBase), __ValueEntityModelBaseListSerializer)
            val computeChildrenWithProperties  = RdCall.read(ctx, buffer, com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg, __EntityBaseListSerializer)
            // The leftover length is start plus size minus the current position. For example, an
            // object starting at 100 with size 40, read up to 130, leaves 10 bytes that are kept
            // as they are.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            val res = ValueGroupModelBase_Unknown(
                comment,
                name,
                computeChildren,
                computeChildrenWithProperties,
                unknownId,
                unknownBytes
            )
            // The object is typed as the base class because callers of this declaration expect a
            // ValueGroupModelBase.
            return res.withId(rdid) as ValueGroupModelBase
        }


        // The list serializers are built once in the companion and shared by the secondary
        // constructor and read, so both use the same encoding for child lists.
        private val __ValueEntityModelBaseListSerializer = com.jetbrains.rd.framework.AbstractPolymorphic(com.jetbrains.rd.ide.model.ValueEntityModelBase).list()
        private val __EntityBaseListSerializer = com.jetbrains.rd.framework.AbstractPolymorphic(com.jetbrains.rd.ide.model.EntityBase).list()
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints each field on its own indented line. Nested calls print themselves through their
        // own print method.
        printer.println("ValueGroupModelBase (")
        printer.indent {
            print("comment = "); comment.print(printer); println()
            print("name = "); name.print(printer); println()
            print("computeChildren = "); _computeChildren.print(printer); println()
            print("computeChildrenWithProperties = "); _computeChildrenWithProperties.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ValueGroupModelBase   {
        // comment and name are immutable strings and are reused as they are. The calls are
        // deep-cloned polymorphically, so the clone gets its own call objects.
        return ValueGroupModelBase(
            comment,
            name,
            _computeChildren.deepClonePolymorphic(),
            _computeChildrenWithProperties.deepClonePolymorphic()
        )
    }
}
