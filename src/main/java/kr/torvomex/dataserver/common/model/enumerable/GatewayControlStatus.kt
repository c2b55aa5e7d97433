/*
 * Gateway control states: Standby, Pending, Connection, or Error.
 */
package kr.torvomex.dataserver.common.model.enumerable

enum class GatewayControlStatus {
    Standby,
    Pending,
    Connection,
    Error
}
