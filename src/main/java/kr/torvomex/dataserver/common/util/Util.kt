package kr.torvomex.dataserver.common.util

import java.time.LocalDateTime

/**
 * Accepts null, Double, Int or a numeric String; any other type throws.
 */
fun Any?.getDouble(): Double? {
    return try {
        this as Double?
    } catch (e: ClassCastException) {
        try {
            (this as Int?)?.toDouble()
        } catch (e: ClassCastException) {
            (this as String).toDouble()
        }
    }
}

fun nowFromZone(): String = LocalDateTime.now().toString()

const val SPLIT_SPACE = " "

/**
 * Drops every separator, then cuts what is left into size-character pieces: "23 41" and "2341"
 * both give ["23", "41"].
 */
fun String.splitBy(size: Int, separator: String): List<String> = replace(separator, "").chunked(size)

/**
 * Has no members, so there is nothing here to instantiate for.
 */
class Util {

}
