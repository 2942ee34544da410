// Stand-in for the rd framework's IMutableViewableList.
package com.jetbrains.rd.util.reactive

interface IMutableViewableList<V : Any> : MutableList<V>, IViewableList<V>
