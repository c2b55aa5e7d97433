/*
 * Device condition grades, from Good through Normal and Bad to Worst.
 */
package kr.torvomex.dataserver.common.model.enumerable

enum class DeviceStatus {
    Good,
    Normal,
    Bad,
    Worst
}
