/*
 * Kinds of device; Device entities default their type to Beacon.
 */
package kr.torvomex.dataserver.common.model.enumerable

enum class DeviceType {
    Beacon,
    Gateway,
    IAQ
}
