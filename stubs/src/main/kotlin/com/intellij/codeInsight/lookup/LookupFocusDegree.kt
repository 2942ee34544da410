// Stand-in for the IDE platform's LookupFocusDegree: how strongly the lookup's selected item is focused.
package com.intellij.codeInsight.lookup

enum class LookupFocusDegree { FOCUSED, SEMI_FOCUSED, UNFOCUSED }
