// Stand-in for the rd framework's AddRemove: the kind of a set change.
package com.jetbrains.rd.util.reactive

enum class AddRemove { Add, Remove }
