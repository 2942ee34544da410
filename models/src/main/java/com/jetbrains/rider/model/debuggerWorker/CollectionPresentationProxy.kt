/*
 * Bundles seven remote calls for one side of an rd protocol to request a collection's extra info,
 * columns, cells, a single cell, a row or the row count, and carries them as one bindable model.
 * The companion marshaller writes the proxy's id and then the seven calls in a fixed order. Its
 * read method consumes them in the same order and rebuilds the proxy through the private
 * constructor. That constructor's init block flags six calls async and registers all seven as
 * named bindable children, so binding the proxy binds every call.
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
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.ValueModelBase
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class CollectionPresentationProxy private constructor(
    private val _getAdditionalCollectionInfo: RdCall<Unit, AdditionalCollectionInfo>,
    private val _getColumns: RdCall<Unit, List<GetColumnsResult>>,
    private val _getCells: RdCall<GetCellsArgument, GetCellsResult>,
    private val _getAllCells: RdCall<GetAllCellsArgument, GetCellsResult>,
    private val _getCell: RdCall<GetCellArgument, ValueModelBase>,
    private val _getRow: RdCall<GetRowArgument, ValueModelBase>,
    private val _getRowCount: RdCall<GetRowsCountArgument, Int>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<CollectionPresentationProxy> {
        override val _type: KClass<CollectionPresentationProxy> = CollectionPresentationProxy::class
        /**
         * A new RdId is built on each access, but it always wraps the same constant, so the type's
         * identity never varies.
         */
        override val id: RdId get() = RdId(3721301776658501731)
        
        /**
         * Built once and shared by read and the no-argument constructor, so both use one
         * marshaller for the column list.
         */
        private val __GetColumnsResultListSerializer = GetColumnsResult.list()
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CollectionPresentationProxy  {
            // The id comes first because write emits rdid before the calls; reading fields in any
            // other order than write would misalign the buffer.
            val id = RdId.read(buffer)
            // AbstractPolymorphic lets the result be any registered subtype of
            // AdditionalCollectionInfo rather than one fixed class.
            val getAdditionalCollectionInfo = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, AbstractPolymorphic(AdditionalCollectionInfo))
            val getColumns = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __GetColumnsResultListSerializer)
            val getCells = RdCall.read(ctx, buffer, GetCellsArgument, GetCellsResult)
            val getAllCells = RdCall.read(ctx, buffer, GetAllCellsArgument, GetCellsResult)
            val getCell = RdCall.read(ctx, buffer, GetCellArgument, AbstractPolymorphic(ValueModelBase))
            val getRow = RdCall.read(ctx, buffer, GetRowArgument, AbstractPolymorphic(ValueModelBase))
            // Unlike the other results, the row count uses the plain Int marshaller, not a model
            // type.
            val getRowCount = RdCall.read(ctx, buffer, GetRowsCountArgument, FrameworkMarshallers.Int)
            // withId attaches the id read first, so the rebuilt proxy keeps the identity the
            // sender wrote.
            return CollectionPresentationProxy(getAdditionalCollectionInfo, getColumns, getCells, getAllCells, getCell, getRow, getRowCount).withId(id) as CollectionPresentationProxy
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CollectionPresentationProxy) {
            // Same order as read: id, then the calls from additional info through row count.
            value.rdid.write(buffer)
            RdCall.write(ctx, buffer, value._getAdditionalCollectionInfo)
            RdCall.write(ctx, buffer, value._getColumns)
            RdCall.write(ctx, buffer, value._getCells)
            RdCall.write(ctx, buffer, value._getAllCells)
            RdCall.write(ctx, buffer, value._getCell)
            RdCall.write(ctx, buffer, value._getRow)
            RdCall.write(ctx, buffer, value._getRowCount)
        }
        
        
        
    }
    //fields
    val getAdditionalCollectionInfo: IRdCall<Unit, AdditionalCollectionInfo> get() = _getAdditionalCollectionInfo
    /**
     * Callers see only the IRdCall interface; the RdCall instances stay private to this class.
     */
    val getColumns: IRdCall<Unit, List<GetColumnsResult>> get() = _getColumns
    val getCells: IRdCall<GetCellsArgument, GetCellsResult> get() = _getCells
    val getAllCells: IRdCall<GetAllCellsArgument, GetCellsResult> get() = _getAllCells
    val getCell: IRdCall<GetCellArgument, ValueModelBase> get() = _getCell
    val getRow: IRdCall<GetRowArgument, ValueModelBase> get() = _getRow
    val getRowCount: IRdCall<GetRowsCountArgument, Int> get() = _getRowCount
    //initializer
    init {
        // Only six calls are flagged async; _getRowCount keeps its default setting.
        _getAdditionalCollectionInfo.async = true
        _getColumns.async = true
        _getCells.async = true
        _getAllCells.async = true
        _getCell.async = true
        _getRow.async = true
        
        // Registering each call with its name makes it a child of this proxy, so binding the proxy
        // also binds the call.
        bindableChildren.add("getAdditionalCollectionInfo" to _getAdditionalCollectionInfo)
        bindableChildren.add("getColumns" to _getColumns)
        bindableChildren.add("getCells" to _getCells)
        bindableChildren.add("getAllCells" to _getAllCells)
        bindableChildren.add("getCell" to _getCell)
        bindableChildren.add("getRow" to _getRow)
        bindableChildren.add("getRowCount" to _getRowCount)
    }
    //secondary constructor
    constructor(
    ) : this(
        RdCall<Unit, AdditionalCollectionInfo>(FrameworkMarshallers.Void, AbstractPolymorphic(AdditionalCollectionInfo)),
        RdCall<Unit, List<GetColumnsResult>>(FrameworkMarshallers.Void, __GetColumnsResultListSerializer),
        RdCall<GetCellsArgument, GetCellsResult>(GetCellsArgument, GetCellsResult),
        RdCall<GetAllCellsArgument, GetCellsResult>(GetAllCellsArgument, GetCellsResult),
        RdCall<GetCellArgument, ValueModelBase>(GetCellArgument, AbstractPolymorphic(ValueModelBase)),
        RdCall<GetRowArgument, ValueModelBase>(GetRowArgument, AbstractPolymorphic(ValueModelBase)),
        RdCall<GetRowsCountArgument, Int>(GetRowsCountArgument, FrameworkMarshallers.Int)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Each call prints its own form after its name, inside one indented block closed by ")".
        printer.println("CollectionPresentationProxy (")
        printer.indent {
            print("getAdditionalCollectionInfo = "); _getAdditionalCollectionInfo.print(printer); println()
            print("getColumns = "); _getColumns.print(printer); println()
            print("getCells = "); _getCells.print(printer); println()
            print("getAllCells = "); _getAllCells.print(printer); println()
            print("getCell = "); _getCell.print(printer); println()
            print("getRow = "); _getRow.print(printer); println()
            print("getRowCount = "); _getRowCount.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CollectionPresentationProxy   {
        // Goes through the private constructor, so the init block runs again and re-applies the
        // async flags and children to the cloned calls; the clone gets no id from withId.
        return CollectionPresentationProxy(
            _getAdditionalCollectionInfo.deepClonePolymorphic(),
            _getColumns.deepClonePolymorphic(),
            _getCells.deepClonePolymorphic(),
            _getAllCells.deepClonePolymorphic(),
            _getCell.deepClonePolymorphic(),
            _getRow.deepClonePolymorphic(),
            _getRowCount.deepClonePolymorphic()
        )
    }
}
