/*
 * Ways a gateway can connect to its network.
 */
package kr.torvomex.dataserver.common.model.enumerable

enum class GatewayCommType {
    Ethernet,
    Wifi,
    LTE
}
