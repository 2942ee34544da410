/*
 * Defines a debugger value entity that carries an object's physical name, declared type, flags,
 * writability and parent tag, plus eight RdCall endpoints for editing and inspecting it, on top of
 * the fields and three calls inherited from ObjectEntityBase. The companion marshaller writes and
 * reads the inherited fields first and this class's own fields after, in one fixed order that both
 * ends must share. The public constructor builds fresh calls with the same marshallers the reader
 * uses, while the private one receives calls already read from a buffer or cloned. The init block
 * registers the eight calls as bindable children.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IRdCall
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readEnumSet
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeEnumSet
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.ComputeChildrenArgBase
import com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg
import com.jetbrains.rd.ide.model.ComputeObjectPropertiesArgBase
import com.jetbrains.rd.ide.model.EntityBase
import com.jetbrains.rd.ide.model.ValueEntityModelBase
import com.jetbrains.rd.ide.model.ValuePropertiesModelBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import java.util.EnumSet

import kotlin.reflect.KClass

/**
 * The primary constructor is private, so instances come only from the secondary constructor, read
 * or deepClone; its last seven parameters are forwarded unchanged to ObjectEntityBase.
 */
class ObjectProxy private constructor(
    val physicalName: String,
    val declaredType: TypeInformation?,
    val flags: EnumSet<ValueFlags>,
    val isWriteable: Boolean,
    val parentTag: String?,
    private val _setValue: RdCall<SetValueArg, Unit>,
    private val _makeObjectId: RdCall<MakeObjectIdArg, MakeObjectIdResult>,
    private val _removeObjectId: RdCall<Unit, Unit>,
    private val _setDataBreakpoint: RdCall<Unit, DataBreakpointInitializationStatusBase>,
    private val _removeDataBreakpoint: RdCall<Unit, Unit>,
    private val _getEvaluationExpression: RdCall<Unit, String>,
    private val _getValueLocation: RdCall<Unit, SourcePositionProxy?>,
    private val _getCollectionPresentation: RdCall<GetCollectionPresentationArg, CollectionPresentationProxy>,
    id: Int,
    valueOriginKind: ValueOriginKind,
    properties: ValuePropertiesModelBase?,
    _computeObjectProperties: RdCall<ComputeObjectPropertiesArgBase, ValuePropertiesModelBase>,
    name: String,
    _computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>,
    _computeChildrenWithProperties: RdCall<ComputeChildrenWithPropertiesArg, List<EntityBase>>
) : ObjectEntityBase(id, valueOriginKind, properties, _computeObjectProperties, name, _computeChildren, _computeChildrenWithProperties) {
    //companion
    
    companion object : IMarshaller<ObjectProxy> {
        override val _type: KClass<ObjectProxy> = ObjectProxy::class
        
        /**
         * A new RdId is built from the same fixed constant on every access, so the type identity
         * reported here never varies.
         */
        override val id: RdId get() = RdId(550196055160149084L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ObjectProxy  {
            // This is the protocol RdId of the entity, attached with withId after construction; it
            // is separate from id_local, the Int id handed to ObjectEntityBase.
            val id = RdId.read(buffer)
            val id_local = buffer.readInt()
            val valueOriginKind = buffer.readEnum<ValueOriginKind>()
            // Each nullable field is preceded by a Boolean: false means null and nothing more is
            // read for it, true means the value follows. properties is read polymorphically, so
            // its concrete subtype comes from the stream.
            val properties = run { if(!buffer.readBoolean()) null else ctx.serializers.readPolymorphic<ValuePropertiesModelBase>(ctx, buffer, ValuePropertiesModelBase) }
            val _computeObjectProperties = RdCall.read(ctx, buffer , AbstractPolymorphic(ComputeObjectPropertiesArgBase), AbstractPolymorphic(ValuePropertiesModelBase))
            val name = buffer.readString()
            // The list serializers live in the companion so that read and the secondary
            // constructor share the same instances.
            val _computeChildren = RdCall.read(ctx, buffer , AbstractPolymorphic(ComputeChildrenArgBase), ObjectProxy.valueEntityModelBaseListSerializer)
            val _computeChildrenWithProperties = RdCall.read(ctx, buffer , ComputeChildrenWithPropertiesArg, ObjectProxy.entityBaseListSerializer)
            // From here on the fields belong to this class; everything above is the inherited
            // part, consumed in the order write emits it.
            val physicalName = buffer.readString()
            val declaredType = run { if(!buffer.readBoolean()) null else TypeInformation.read(ctx, buffer) }
            // The flags travel as an enum set, so any combination of ValueFlags, including an
            // empty one, round-trips.
            val flags = buffer.readEnumSet<ValueFlags>()
            val isWriteable = buffer.readBool()
            val parentTag = run { if(!buffer.readBoolean()) null else buffer.readString() }
            // The eight calls are read in the same order and with the same marshallers the
            // secondary constructor uses; if the marshallers differed, a payload encoded one way
            // would be decoded another.
            val _setValue = RdCall.read(ctx, buffer , SetValueArg, FrameworkMarshallers.Void)
            val _makeObjectId = RdCall.read(ctx, buffer , MakeObjectIdArg, MakeObjectIdResult)
            val _removeObjectId = RdCall.read(ctx, buffer , FrameworkMarshallers.Void, FrameworkMarshallers.Void)
            // The result marshaller is polymorphic, so the concrete
            // DataBreakpointInitializationStatusBase subtype is decided by what arrives, not fixed
            // here.
            val _setDataBreakpoint = RdCall.read(ctx, buffer , FrameworkMarshallers.Void, AbstractPolymorphic(DataBreakpointInitializationStatusBase))
            val _removeDataBreakpoint = RdCall.read(ctx, buffer , FrameworkMarshallers.Void, FrameworkMarshallers.Void)
            val _getEvaluationExpression = RdCall.read(ctx, buffer , FrameworkMarshallers.Void, FrameworkMarshallers.String)
            // The nullable serializer lets this call answer with null instead of a
            // SourcePositionProxy.
            val _getValueLocation = RdCall.read(ctx, buffer , FrameworkMarshallers.Void, ObjectProxy.sourcePositionProxyNullableSerializer)
            val _getCollectionPresentation = RdCall.read(ctx, buffer , GetCollectionPresentationArg, CollectionPresentationProxy)
            // Arguments follow the private constructor's order, which differs from the wire order:
            // this class's fields come first and the inherited ones last.
            val res = ObjectProxy(
                physicalName,
                declaredType,
                flags,
                isWriteable,
                parentTag,
                _setValue,
                _makeObjectId,
                _removeObjectId,
                _setDataBreakpoint,
                _removeDataBreakpoint,
                _getEvaluationExpression,
                _getValueLocation,
                _getCollectionPresentation,
                id_local,
                valueOriginKind,
                properties,
                _computeObjectProperties,
                name,
                _computeChildren,
                _computeChildrenWithProperties
            ).withId(id)
            // The result already carries the RdId read at the start, applied through withId in the
            // expression above.
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ObjectProxy)  {
            // write must emit exactly the sequence read consumes: RdId, Int id, origin kind,
            // nullable properties, the three inherited calls interleaved with name, then this
            // class's fields and its eight calls. Reordering either side shifts every field after
            // the change.
            value.rdid.write(buffer)
            buffer.writeInt(value.id)
            buffer.writeEnum(value.valueOriginKind)
            // writeNullable writes the Boolean presence flag before the value, matching the
            // readBoolean checks in read.
            buffer.writeNullable(value.properties) { it : ValuePropertiesModelBase -> ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RdCall.write(ctx, buffer ,value._computeObjectProperties)
            buffer.writeString(value.name)
            RdCall.write(ctx, buffer ,value._computeChildren)
            RdCall.write(ctx, buffer ,value._computeChildrenWithProperties)
            buffer.writeString(value.physicalName)
            buffer.writeNullable(value.declaredType) { it : TypeInformation -> TypeInformation.write(ctx, buffer, it) }
            buffer.writeEnumSet(value.flags)
            buffer.writeBool(value.isWriteable)
            // A null parentTag produces only the false flag, so read skips readString for it.
            buffer.writeNullable(value.parentTag) { buffer.writeString(it) }
            RdCall.write(ctx, buffer ,value._setValue)
            RdCall.write(ctx, buffer ,value._makeObjectId)
            RdCall.write(ctx, buffer ,value._removeObjectId)
            RdCall.write(ctx, buffer ,value._setDataBreakpoint)
            RdCall.write(ctx, buffer ,value._removeDataBreakpoint)
            RdCall.write(ctx, buffer ,value._getEvaluationExpression)
            RdCall.write(ctx, buffer ,value._getValueLocation)
            RdCall.write(ctx, buffer ,value._getCollectionPresentation)
        }
        
        /**
         * Shared by read and the secondary constructor so both build calls with identical
         * marshallers; they are initialised when the companion object is set up.
         */
        private val sourcePositionProxyNullableSerializer = SourcePositionProxy.nullable()
        private val valueEntityModelBaseListSerializer = AbstractPolymorphic(ValueEntityModelBase).list()
        private val entityBaseListSerializer = AbstractPolymorphic(EntityBase).list()
    }
    //fields
    val setValue : IRdCall<SetValueArg, Unit> get() = _setValue
    /**
     * Each public property exposes its private RdCall through the IRdCall interface, so callers
     * work with the call but cannot reassign the field.
     */
    val makeObjectId : IRdCall<MakeObjectIdArg, MakeObjectIdResult> get() = _makeObjectId
    val removeObjectId : IRdCall<Unit, Unit> get() = _removeObjectId
    val setDataBreakpoint : IRdCall<Unit, DataBreakpointInitializationStatusBase> get() = _setDataBreakpoint
    val removeDataBreakpoint : IRdCall<Unit, Unit> get() = _removeDataBreakpoint
    val getEvaluationExpression : IRdCall<Unit, String> get() = _getEvaluationExpression
    val getValueLocation : IRdCall<Unit, SourcePositionProxy?> get() = _getValueLocation
    val getCollectionPresentation : IRdCall<GetCollectionPresentationArg, CollectionPresentationProxy> get() = _getCollectionPresentation
    //initializer
    init {
        // Only getCollectionPresentation is marked async; the other seven calls keep their default
        // setting.
        _getCollectionPresentation.async = true
        
        // Registering each call as a bindable child lets it be bound together with this entity;
        // the string is the name the call is listed under, taken from its public property.
        bindableChildren.add("setValue" to _setValue)
        bindableChildren.add("makeObjectId" to _makeObjectId)
        bindableChildren.add("removeObjectId" to _removeObjectId)
        bindableChildren.add("setDataBreakpoint" to _setDataBreakpoint)
        bindableChildren.add("removeDataBreakpoint" to _removeDataBreakpoint)
        bindableChildren.add("getEvaluationExpression" to _getEvaluationExpression)
        bindableChildren.add("getValueLocation" to _getValueLocation)
        bindableChildren.add("getCollectionPresentation" to _getCollectionPresentation)
    }
    
    //secondary constructor
    constructor(
        physicalName: String,
        declaredType: TypeInformation?,
        flags: EnumSet<ValueFlags>,
        isWriteable: Boolean,
        parentTag: String?,
        id: Int,
        valueOriginKind: ValueOriginKind,
        properties: ValuePropertiesModelBase?,
        name: String
    ) : this(
        physicalName,
        declaredType,
        flags,
        isWriteable,
        parentTag,
        RdCall<SetValueArg, Unit>(SetValueArg, FrameworkMarshallers.Void),
        RdCall<MakeObjectIdArg, MakeObjectIdResult>(MakeObjectIdArg, MakeObjectIdResult),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
        RdCall<Unit, DataBreakpointInitializationStatusBase>(FrameworkMarshallers.Void, AbstractPolymorphic(DataBreakpointInitializationStatusBase)),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
        RdCall<Unit, String>(FrameworkMarshallers.Void, FrameworkMarshallers.String),
        RdCall<Unit, SourcePositionProxy?>(FrameworkMarshallers.Void, ObjectProxy.sourcePositionProxyNullableSerializer),
        RdCall<GetCollectionPresentationArg, CollectionPresentationProxy>(GetCollectionPresentationArg, CollectionPresentationProxy),
        id,
        valueOriginKind,
        properties,
        RdCall<ComputeObjectPropertiesArgBase, ValuePropertiesModelBase>(AbstractPolymorphic(ComputeObjectPropertiesArgBase), AbstractPolymorphic(ValuePropertiesModelBase)),
        name,
        RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>(AbstractPolymorphic(ComputeChildrenArgBase), ObjectProxy.valueEntityModelBaseListSerializer),
        RdCall<ComputeChildrenWithPropertiesArg, List<EntityBase>>(ComputeChildrenWithPropertiesArg, ObjectProxy.entityBaseListSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The printout lists this class's fields first and the inherited ones last, naming calls
        // without the leading underscore, so _setValue appears as setValue.
        printer.println("ObjectProxy (")
        printer.indent {
            print("physicalName = "); physicalName.print(printer); println()
            print("declaredType = "); declaredType.print(printer); println()
            print("flags = "); flags.print(printer); println()
            print("isWriteable = "); isWriteable.print(printer); println()
            print("parentTag = "); parentTag.print(printer); println()
            print("setValue = "); _setValue.print(printer); println()
            print("makeObjectId = "); _makeObjectId.print(printer); println()
            print("removeObjectId = "); _removeObjectId.print(printer); println()
            print("setDataBreakpoint = "); _setDataBreakpoint.print(printer); println()
            print("removeDataBreakpoint = "); _removeDataBreakpoint.print(printer); println()
            print("getEvaluationExpression = "); _getEvaluationExpression.print(printer); println()
            print("getValueLocation = "); _getValueLocation.print(printer); println()
            print("getCollectionPresentation = "); _getCollectionPresentation.print(printer); println()
            // id here is the Int entity id passed to ObjectEntityBase, not the RdId written first
            // on the wire.
            print("id = "); id.print(printer); println()
            print("valueOriginKind = "); valueOriginKind.print(printer); println()
            print("properties = "); properties.print(printer); println()
            print("computeObjectProperties = "); _computeObjectProperties.print(printer); println()
            print("name = "); name.print(printer); println()
            print("computeChildren = "); _computeChildren.print(printer); println()
            print("computeChildrenWithProperties = "); _computeChildrenWithProperties.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, leaving the caller to decide what
        // follows.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ObjectProxy   {
        // Every call and properties are deep-cloned, while the strings, declaredType, the flags
        // set and the Boolean and Int values are passed as they are; unlike read, no withId is
        // applied to the copy.
        return ObjectProxy(
            physicalName,
            declaredType,
            flags,
            isWriteable,
            parentTag,
            _setValue.deepClonePolymorphic(),
            _makeObjectId.deepClonePolymorphic(),
            _removeObjectId.deepClonePolymorphic(),
            _setDataBreakpoint.deepClonePolymorphic(),
            _removeDataBreakpoint.deepClonePolymorphic(),
            _getEvaluationExpression.deepClonePolymorphic(),
            _getValueLocation.deepClonePolymorphic(),
            _getCollectionPresentation.deepClonePolymorphic(),
            id,
            valueOriginKind,
            properties.deepClonePolymorphic(),
            _computeObjectProperties.deepClonePolymorphic(),
            name,
            _computeChildren.deepClonePolymorphic(),
            _computeChildrenWithProperties.deepClonePolymorphic()
        )
    }
}
