/*
 * Lazily attaches one CppIncludeGraph to a Solution under a fixed name.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.ide.model.Solution

val Solution.cppIncludeGraph get() = getOrCreateExtension("cppIncludeGraph", ::CppIncludeGraph)
