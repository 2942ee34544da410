/*
 * Exposes four asynchronous remote calls over the rd protocol: one maps an int to a list of ints,
 * two map a file string to a list of strings, and one maps a FileAndCaretOffset to a nullable
 * string. The public constructor builds each RdCall with its argument and result serializers. The
 * init blocks then set every call async and register each one as a named bindable child. deepClone
 * and print walk the calls in the same declaration order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter

class CppIncludeGraph private constructor(
    private val _collectHeaderRoots: RdCall<Int, List<Int>>,
    private val _getIncluders: RdCall<String, List<String>>,
    private val _getIncludees: RdCall<String, List<String>>,
    private val _getIncludeAtOffset: RdCall<FileAndCaretOffset, String?>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers nothing, because each call receives its serializers directly in the secondary
         * constructor.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * The serializers are created once in the companion and shared, so getIncluders and
         * getIncludees reuse one string-list instance.
         */
        private val __IntListSerializer = FrameworkMarshallers.Int.list()
        private val __StringListSerializer = FrameworkMarshallers.String.list()
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        /**
         * A fixed layout hash, exposed through the override on 87 so peers can compare their
         * models; it must match on both sides.
         */
        const val serializationHash = 7177743942497278093L
        
    }
    override val serializersOwner: ISerializersOwner get() = CppIncludeGraph
    override val serializationHash: Long get() = CppIncludeGraph.serializationHash
    
    //fields
    val collectHeaderRoots: RdCall<Int, List<Int>> get() = _collectHeaderRoots
    val getIncluders: RdCall<String, List<String>> get() = _getIncluders
    val getIncludees: RdCall<String, List<String>> get() = _getIncludees
    val getIncludeAtOffset: RdCall<FileAndCaretOffset, String?> get() = _getIncludeAtOffset
    //initializer
    init {
        // These flags run inside the constructor, so every call is already async before anything
        // can bind or invoke it.
        _collectHeaderRoots.async = true
        _getIncluders.async = true
        _getIncludees.async = true
        _getIncludeAtOffset.async = true
    }
    
    init {
        // The string keys name each child when binding, so they must match the peer's names
        // exactly. Renaming one breaks the pairing even if the public property keeps its name.
        bindableChildren.add("collectHeaderRoots" to _collectHeaderRoots)
        bindableChildren.add("getIncluders" to _getIncluders)
        bindableChildren.add("getIncludees" to _getIncludees)
        bindableChildren.add("getIncludeAtOffset" to _getIncludeAtOffset)
    }
    
    //secondary constructor
    constructor() : this(
        RdCall<Int, List<Int>>(FrameworkMarshallers.Int, __IntListSerializer),
        RdCall<String, List<String>>(FrameworkMarshallers.String, __StringListSerializer),
        RdCall<String, List<String>>(FrameworkMarshallers.String, __StringListSerializer),
        RdCall<FileAndCaretOffset, String?>(FileAndCaretOffset, __StringNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CppIncludeGraph (")
        printer.indent {
            // Each call prints itself, so the output reflects the call's own state rather than
            // results.
            print("collectHeaderRoots = "); _collectHeaderRoots.print(printer); println()
            print("getIncluders = "); _getIncluders.print(printer); println()
            print("getIncludees = "); _getIncludees.print(printer); println()
            print("getIncludeAtOffset = "); _getIncludeAtOffset.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CppIncludeGraph   {
        // Builds a new graph from polymorphic deep clones of the four calls, passed in constructor
        // order. The init blocks then mark the copies async and register them again.
        return CppIncludeGraph(
            _collectHeaderRoots.deepClonePolymorphic(),
            _getIncluders.deepClonePolymorphic(),
            _getIncludees.deepClonePolymorphic(),
            _getIncludeAtOffset.deepClonePolymorphic()
        )
    }
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
