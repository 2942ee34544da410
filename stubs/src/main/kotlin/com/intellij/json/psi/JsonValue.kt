// Stand-in for the IDE platform's JSON PSI: a value (object, array, literal or bare word).
package com.intellij.json.psi

interface JsonValue : JsonElement
