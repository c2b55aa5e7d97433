/*
 * Contract for turning a loosely typed key-value map into a DeviceRequest.
 */
package kr.torvomex.dataserver.common.request

abstract class FactoryCreator {
    abstract fun create(map: Map<String, Any?>): DeviceRequest
}
