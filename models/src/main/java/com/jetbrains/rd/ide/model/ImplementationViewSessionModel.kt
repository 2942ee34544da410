/*
 * A bindable session object holding reactive state, namely a nullable text property, a list of
 * element models, an optional Unit property that only records whether it is set, and a navigate
 * signal, alongside an immutable data context and two nullable ids. The companion reads and writes
 * the fields in one fixed order: id, dataContext, text, items, searchDone, navigate, completionId,
 * popupId. The init blocks flag the three state-holding members, then register all four reactive
 * members as bindable children. The public secondary constructor creates fresh empty reactive
 * members, while read and deepClone go through the private constructor with existing ones.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class ImplementationViewSessionModel private constructor(
    val dataContext: List<RdDataConstant>?,
    private val _text: RdProperty<String?>,
    private val _items: RdList<ImplementationViewElementModel>,
    private val _searchDone: RdOptionalProperty<Unit>,
    private val _navigate: RdSignal<ImplementationViewNavigateToModel>,
    val completionId: Int?,
    val popupId: Int?
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<ImplementationViewSessionModel> {
        override val _type: KClass<ImplementationViewSessionModel> = ImplementationViewSessionModel::class
        @Suppress("UNCHECKED_CAST")
        override val id get() = RdId(-259355342751061443)
        
        private val __StringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ImplementationViewSessionModel  {
            // The RdId is read first so that withId at the end gives the rebuilt object the same
            // identity the writer had.
            val id = RdId.read(buffer)
            // A null dataContext arrives as an absent marker. Each element is read
            // polymorphically, so subtypes of RdDataConstant keep their concrete type.
            val dataContext = buffer.readNullable { 
            buffer.readList { ctx.serializers.readPolymorphic<RdDataConstant>(ctx, buffer, RdDataConstant.Companion)  }
             }
            val _text = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _items = RdList.read(ctx, buffer, ImplementationViewElementModel)
            // The Void marshaller serializes Unit, so only the set-or-unset state of searchDone is
            // carried.
            val _searchDone = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Void)
            val _navigate = RdSignal.read(ctx, buffer, ImplementationViewNavigateToModel)
            val completionId = buffer.readNullable { buffer.readInt() }
            val popupId = buffer.readNullable { buffer.readInt() }
            // withId returns the base bindable type, so the result is cast back to this class.
            return ImplementationViewSessionModel(dataContext, _text, _items, _searchDone, _navigate, completionId, popupId).withId(id) as ImplementationViewSessionModel
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ImplementationViewSessionModel)  {
            // Write order mirrors read exactly, and any field added or moved must change both
            // methods together.
            value.rdid.write(buffer)
            buffer.writeNullable(value.dataContext) { dataContext -> 
                buffer.writeList(dataContext) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) } }
            RdProperty.write(ctx, buffer, value._text)
            RdList.write(ctx, buffer, value._items)
            RdOptionalProperty.write(ctx, buffer, value._searchDone)
            RdSignal.write(ctx, buffer, value._navigate)
            buffer.writeNullable(value.completionId) { buffer.writeInt(it) }
            buffer.writeNullable(value.popupId) { buffer.writeInt(it) }
        }
    }
    
    //fields
    val text: IProperty<String?> get() = _text
    /**
     * These getters expose the private rd members only through reactive interfaces, so callers
     * cannot reach the rd-specific API.
     */
    val items: IMutableViewableList<ImplementationViewElementModel> get() = _items
    val searchDone: IOptProperty<Unit> get() = _searchDone
    val navigate: ISignal<ImplementationViewNavigateToModel> get() = _navigate
    //initializer
    init {
        // Only text, items and searchDone receive this flag. The navigate signal is left at its
        // default.
        _text.optimizeNested = true
        _items.optimizeNested = true
        _searchDone.optimizeNested = true
    }
    
    init {
        // The same three members are marked async, and navigate is again excluded.
        _text.async = true
        _items.async = true
        _searchDone.async = true
    }
    
    init {
        // These names label the children of this bindable. Unlike the two flags above, navigate is
        // registered here as well.
        bindableChildren.add("text" to _text)
        bindableChildren.add("items" to _items)
        bindableChildren.add("searchDone" to _searchDone)
        bindableChildren.add("navigate" to _navigate)
    }
    
    //secondary constructor
    constructor(dataContext: List<RdDataConstant>?, completionId: Int?, popupId: Int?) : this(
        dataContext,
        RdProperty<String?>(null, __StringNullableSerializer),
        RdList<ImplementationViewElementModel>(ImplementationViewElementModel),
        RdOptionalProperty<Unit>(FrameworkMarshallers.Void),
        RdSignal<ImplementationViewNavigateToModel>(ImplementationViewNavigateToModel),
        completionId,
        popupId
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ImplementationViewSessionModel (")
        printer.indent {
            // dataContext and the two ids are plain values, so they print directly. The reactive
            // members print through their own print methods.
            print("dataContext = "); dataContext.print(printer); println()
            print("text = "); _text.print(printer); println()
            print("items = "); _items.print(printer); println()
            print("searchDone = "); _searchDone.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
            print("completionId = "); completionId.print(printer); println()
            print("popupId = "); popupId.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ImplementationViewSessionModel   {
        // The reactive members are copied with deepClonePolymorphic, while the dataContext list
        // and the two ids are passed by reference. Unlike read, this does not call withId, so the
        // clone does not inherit this object's id.
        return ImplementationViewSessionModel(
            dataContext,
            _text.deepClonePolymorphic(),
            _items.deepClonePolymorphic(),
            _searchDone.deepClonePolymorphic(),
            _navigate.deepClonePolymorphic(),
            completionId,
            popupId
        )
    }
}
