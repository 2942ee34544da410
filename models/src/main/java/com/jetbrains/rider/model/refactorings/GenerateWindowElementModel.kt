/*
 * Describes one entry of a generate window as an object that the rd framework can keep in sync.
 * The entry has a fixed text, an optional icon and a list of integer grouping indices. It also
 * holds live members: enabled state, index in list, rich-text description and a description
 * request, plus moveUp and moveDown signals. The companion marshaller writes the id, the three
 * plain values and then the six members in one fixed order, and read mirrors that order exactly.
 * The public constructor creates fresh members, while read and deepClone pass existing ones
 * through the private constructor.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class GenerateWindowElementModel private constructor(
    val text: String,
    val icon: IconModel?,
    val groupingObjects: List<Int>,
    private val _enabled: RdOptionalProperty<Boolean>,
    private val _indexInList: RdOptionalProperty<Int>,
    private val _description: RdProperty<List<RichTextModel>?>,
    private val _moveUp: RdSignal<Unit>,
    private val _moveDown: RdSignal<Unit>,
    private val _requestDescription: RdOptionalProperty<Boolean>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<GenerateWindowElementModel> {
        override val _type: KClass<GenerateWindowElementModel> = GenerateWindowElementModel::class
        
        /**
         * Fixed type id for this marshaller; both peers must use the same value or instances
         * cannot be matched to this type.
         */
        override val id: RdId get() = RdId(-5580285158084588955)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GenerateWindowElementModel  {
            // Each value is read in exactly the order write emits it. Changing the order on either
            // side misaligns every later value in the buffer.
            val _id = RdId.read(buffer)
            val text = buffer.readString()
            // The icon is read polymorphically inside a nullable wrapper, so a subclass of
            // IconModel comes back with its concrete type, or as null when none was sent.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val groupingObjects = buffer.readList { buffer.readInt() }
            val enabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val indexInList = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            // This uses the shared nullable-list serializer, so a null description and an empty
            // list remain distinct values after the round trip.
            val description = RdProperty.read(ctx, buffer, __RichTextModelListNullableSerializer)
            val moveUp = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val moveDown = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val requestDescription = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // withId restores the id read first, so this instance carries the same identity as the
            // one that was written.
            val res = GenerateWindowElementModel(text, icon, groupingObjects, enabled, indexInList, description, moveUp, moveDown, requestDescription).withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GenerateWindowElementModel)  {
            // The order here must stay identical to read: id, text, icon, grouping list, then
            // enabled, indexInList, description, moveUp, moveDown, requestDescription.
            value.rdid.write(buffer)
            buffer.writeString(value.text)
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeList(value.groupingObjects) { buffer.writeInt(it) }
            RdOptionalProperty.write(ctx, buffer, value._enabled)
            RdOptionalProperty.write(ctx, buffer, value._indexInList)
            // description is an RdProperty rather than an optional one, so it always holds a
            // value, starting from null.
            RdProperty.write(ctx, buffer, value._description)
            RdSignal.write(ctx, buffer, value._moveUp)
            RdSignal.write(ctx, buffer, value._moveDown)
            RdOptionalProperty.write(ctx, buffer, value._requestDescription)
        }
        
        
        //fields
        @Suppress("UNCHECKED_CAST")
        private val __RichTextModelListNullableSerializer = RichTextModel.list().nullable()
        
    }
    /**
     * optimizeNested is set only on the four value properties and not on the two signals. It runs
     * during construction, so it is in place before any binding.
     */
    init {
        _enabled.optimizeNested = true
        _indexInList.optimizeNested = true
        _description.optimizeNested = true
        _requestDescription.optimizeNested = true
    }
    
    /**
     * Registering all six members, signals included, lets them bind and unbind together with this
     * parent under these names. A member left out here would stay unbound.
     */
    init {
        bindableChildren.add("enabled" to _enabled)
        bindableChildren.add("indexInList" to _indexInList)
        bindableChildren.add("description" to _description)
        bindableChildren.add("moveUp" to _moveUp)
        bindableChildren.add("moveDown" to _moveDown)
        bindableChildren.add("requestDescription" to _requestDescription)
    }
    
    //constructor
    constructor(
        text: String,
        icon: IconModel?,
        groupingObjects: List<Int>
    ) : this(
        text,
        icon,
        groupingObjects,
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdProperty<List<RichTextModel>?>(null, GenerateWindowElementModel.__RichTextModelListNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(FrameworkMarshallers.Bool)
    )
    
    //properties
    
    val enabled: IOptProperty<Boolean> get() = _enabled
    /**
     * The public views expose the private members through reactive interfaces. indexInList, like
     * enabled, starts unset until a value arrives.
     */
    val indexInList: IOptProperty<Int> get() = _indexInList
    /**
     * Unlike the optional properties, description starts at null rather than unset.
     */
    val description: IProperty<List<RichTextModel>?> get() = _description
    /**
     * moveUp and moveDown carry no payload; subscribers only learn that the event fired.
     */
    val moveUp: ISignal<Unit> get() = _moveUp
    val moveDown: ISignal<Unit> get() = _moveDown
    val requestDescription: IOptProperty<Boolean> get() = _requestDescription
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints the plain values and the state of every reactive member, one per indented line.
        printer.println("GenerateWindowElementModel (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("groupingObjects = "); groupingObjects.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("indexInList = "); _indexInList.print(printer); println()
            print("description = "); _description.print(printer); println()
            print("moveUp = "); _moveUp.print(printer); println()
            print("moveDown = "); _moveDown.print(printer); println()
            print("requestDescription = "); _requestDescription.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): GenerateWindowElementModel   {
        // The immutable text, icon and list are shared, and each reactive member is cloned. withId
        // is not called here, unlike in read.
        return GenerateWindowElementModel(
            text,
            icon,
            groupingObjects,
            _enabled.deepClonePolymorphic(),
            _indexInList.deepClonePolymorphic(),
            _description.deepClonePolymorphic(),
            _moveUp.deepClonePolymorphic(),
            _moveDown.deepClonePolymorphic(),
            _requestDescription.deepClonePolymorphic()
        )
    }
}
