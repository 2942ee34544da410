/*
 * Bundles the endpoints of one remote virtualized data view. Four signals report item updates,
 * additions, removals and resets, one signal requests a reset, and two calls commit changes and
 * fetch item collections. The companion marshaller writes the view as its RdId followed by each
 * endpoint in a fixed order, and read rebuilds it in that same order. Each endpoint is registered
 * as a named bindable child, so binding the view binds them all. Public properties expose the
 * endpoints, with the signals narrowed to ISignal.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

@Suppress("unused")
class BeVirtualizingDataView private constructor(
    private val _itemUpdated: RdSignal<BeVirtualizingDataViewItemUpdatedArgs>,
    private val _itemAdded: RdSignal<BeVirtualizingDataViewItemAddedArgs>,
    private val _itemRemoved: RdSignal<BeVirtualizingDataViewItemRemovedArgs>,
    private val _reset: RdSignal<Int>,
    private val _requestReset: RdSignal<Unit>,
    private val _commitAsync: RdCall<BeVirtualizingDataViewCommitRequest, BeVirtualizingDataViewCommitResponse>,
    private val _fetchAsync: RdCall<BeVirtualizingDataViewFetchRequest, BeVirtualizingDataViewItemCollection>
) : RdBindableBase() {
    /**
     * The buffer carries no field names, so write and read must list the endpoints in exactly the
     * same order.
     */
    companion object : IMarshaller<BeVirtualizingDataView> {
        override val _type: KClass<BeVirtualizingDataView> = BeVirtualizingDataView::class

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeVirtualizingDataView  {
            // The view's own id is read first, matching write, and reattached through withId so
            // the rebuilt object keeps the sender's identity.
            val id = RdId.read(buffer)
            // Argument types that may be subclassed go through AbstractPolymorphic, so the
            // concrete subtype is chosen from data in the buffer; itemRemoved and the fetch types
            // use their marshallers directly.
            val _itemUpdated = RdSignal.read(ctx, buffer, AbstractPolymorphic(BeVirtualizingDataViewItemUpdatedArgs))
            val _itemAdded = RdSignal.read(ctx, buffer, AbstractPolymorphic(BeVirtualizingDataViewItemAddedArgs))
            val _itemRemoved = RdSignal.read(ctx, buffer,  BeVirtualizingDataViewItemRemovedArgs)
            // reset carries an Int payload, while requestReset carries nothing and uses the Void
            // marshaller for Unit.
            val _reset = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int)
            val _requestReset = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _commitAsync = RdCall.read(ctx, buffer, AbstractPolymorphic(BeVirtualizingDataViewCommitRequest), AbstractPolymorphic(BeVirtualizingDataViewCommitResponse))
            val _fetchAsync = RdCall.read(ctx, buffer,  BeVirtualizingDataViewFetchRequest,  BeVirtualizingDataViewItemCollection)
            return BeVirtualizingDataView(_itemUpdated, _itemAdded, _itemRemoved, _reset, _requestReset, _commitAsync, _fetchAsync).withId(id)
        }

        /**
         * Mirrors read: the id comes first, then the seven endpoints in declaration order, so
         * adding or moving an endpoint means changing both methods together.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeVirtualizingDataView)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._itemUpdated)
            RdSignal.write(ctx, buffer, value._itemAdded)
            RdSignal.write(ctx, buffer, value._itemRemoved)
            RdSignal.write(ctx, buffer, value._reset)
            RdSignal.write(ctx, buffer, value._requestReset)
            RdCall.write(ctx, buffer, value._commitAsync)
            RdCall.write(ctx, buffer, value._fetchAsync)
        }

        /**
         * Constant type id that identifies this class in serialized streams.
         */
        override val id: RdId get() = RdId(4381759954128250187)
    }

    //initializer
    init {
        // Both constructors reach this block, so objects built by read and by deepClone also get
        // the async flag on both calls.
        _commitAsync.async = true
        _fetchAsync.async = true
    }
    /**
     * These names are the keys under which the endpoints are bound; their order matches the
     * constructor parameters and the marshaller.
     */
    init {
        bindableChildren.add("itemUpdated" to _itemUpdated)
        bindableChildren.add("itemAdded" to _itemAdded)
        bindableChildren.add("itemRemoved" to _itemRemoved)
        bindableChildren.add("reset" to _reset)
        bindableChildren.add("requestReset" to _requestReset)
        bindableChildren.add("commitAsync" to _commitAsync)
        bindableChildren.add("fetchAsync" to _fetchAsync)
    }

    //secondary constructor
    internal constructor(
    ) : this(
        RdSignal<BeVirtualizingDataViewItemUpdatedArgs>(AbstractPolymorphic(BeVirtualizingDataViewItemUpdatedArgs)),
        RdSignal<BeVirtualizingDataViewItemAddedArgs>(AbstractPolymorphic(BeVirtualizingDataViewItemAddedArgs)),
        RdSignal<BeVirtualizingDataViewItemRemovedArgs>( BeVirtualizingDataViewItemRemovedArgs),
        RdSignal<Int>(FrameworkMarshallers.Int),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdCall<BeVirtualizingDataViewCommitRequest, BeVirtualizingDataViewCommitResponse>(AbstractPolymorphic(BeVirtualizingDataViewCommitRequest),AbstractPolymorphic(BeVirtualizingDataViewCommitResponse)),
        RdCall<BeVirtualizingDataViewFetchRequest, BeVirtualizingDataViewItemCollection>( BeVirtualizingDataViewFetchRequest,  BeVirtualizingDataViewItemCollection)
    )

    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Each nested endpoint prints itself inside an indented block, one per line.
        printer.println("BeVirtualizingDataView (")
        printer.indent {
            print("itemUpdated = "); _itemUpdated.print(printer); println()
            print("itemAdded = "); _itemAdded.print(printer); println()
            print("itemRemoved = "); _itemRemoved.print(printer); println()
            print("reset = "); _reset.print(printer); println()
            print("requestReset = "); _requestReset.print(printer); println()
            print("commitAsync = "); _commitAsync.print(printer); println()
            print("fetchAsync = "); _fetchAsync.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeVirtualizingDataView   {
        // Each endpoint is cloned separately, and the clone gets no id, unlike read, which applies
        // withId.
        return BeVirtualizingDataView(
            _itemUpdated.deepClonePolymorphic(),
            _itemAdded.deepClonePolymorphic(),
            _itemRemoved.deepClonePolymorphic(),
            _reset.deepClonePolymorphic(),
            _requestReset.deepClonePolymorphic(),
            _commitAsync.deepClonePolymorphic(),
            _fetchAsync.deepClonePolymorphic()
        )
    }
    /**
     * The signals are exposed as ISignal, which hides the RdSignal type; the two calls keep their
     * full RdCall type so callers can start requests or handle them.
     */
    val itemUpdated: ISignal<BeVirtualizingDataViewItemUpdatedArgs> get() = _itemUpdated
    val itemAdded: ISignal<BeVirtualizingDataViewItemAddedArgs> get() = _itemAdded
    val itemRemoved: ISignal<BeVirtualizingDataViewItemRemovedArgs> get() = _itemRemoved
    val reset: ISignal<Int> get() = _reset
    val requestReset: ISignal<Unit> get() = _requestReset

    val commitAsync: RdCall<BeVirtualizingDataViewCommitRequest, BeVirtualizingDataViewCommitResponse> get() = _commitAsync
    val fetchAsync: RdCall<BeVirtualizingDataViewFetchRequest, BeVirtualizingDataViewItemCollection> get() = _fetchAsync
}
