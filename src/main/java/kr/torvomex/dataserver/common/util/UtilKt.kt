@file:JvmName("UtilKt")

package kr.torvomex.dataserver.common.util

import java.time.LocalDateTime

/**
 * Accepts null, Double, Int or a numeric String; any other type throws.
 */
fun getDouble(data: Any?): Double? {
    return try {
        data as Double?
    } catch (e: ClassCastException) {
        try {
            (data as Int?)?.toDouble()
        } catch (e: ClassCastException) {
            (data as String).toDouble()
        }
    }
}

fun nowFromZone(): String = LocalDateTime.now().toString()
