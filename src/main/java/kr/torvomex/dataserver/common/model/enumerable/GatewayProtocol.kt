/*
 * Transport protocols a gateway can use for its data.
 */
package kr.torvomex.dataserver.common.model.enumerable

enum class GatewayProtocol {
    MQTT,
    HTTP,
    HTTPS
}
