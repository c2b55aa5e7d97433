/*
 * Holds a gateway device's JSON request body as Jackson reads it. The id and name go up to
 * DeviceRequest through its constructor. Every other field except type is nullable, so keys
 * missing from the JSON stay null. Attached devices arrive as loosely typed key-value maps.
 */
package kr.torvomex.dataserver.service.gateway.request

import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.fasterxml.jackson.databind.annotation.JsonNaming
import kr.torvomex.dataserver.common.model.enumerable.DeviceType
import kr.torvomex.dataserver.common.model.enumerable.GatewayCommType
import kr.torvomex.dataserver.common.model.enumerable.GatewayControlStatus
import kr.torvomex.dataserver.common.model.enumerable.GatewayProtocol
import kr.torvomex.dataserver.common.model.enumerable.GatewayScanType
import kr.torvomex.dataserver.common.request.DeviceRequest

/**
 * Jackson maps JSON keys in snake_case, so serialNumber reads "serial_number" and isLongRange
 * reads "is_long_range".
 */
@JsonNaming(value = PropertyNamingStrategies.SnakeCaseStrategy::class)
data class GatewayRequest (
  val type: DeviceType,
  override val id: String,
  override val name: String?,
  val scanName: String?,
  val serialNumber: String?,
  val battery: Int?,
  val commType: GatewayCommType?,
  val scanType: GatewayScanType?,
  val scanTime: Int?,
  val networkPeriod: Int?,
  val firmwareVersion: Float?,
  val protocol: GatewayProtocol?,
  val errorCode: Int?,
  val controlStatus: GatewayControlStatus?,
  val isLongRange: Boolean?,
  val devices: List<Map<String, Any?>>?
) : DeviceRequest(id, name) {
  override fun toString(): String {
    // The devices list is joined with commas inside brackets. An empty list prints "devices=[]",
    // and a null list prints "devices=[null]", since the null join result is interpolated as text.
    return "GatewayRequest(type=$type, id='$id', name=$name, scanName=$scanName, serialNumber=$serialNumber, " +
      "battery=$battery, commType=$commType, scanType=$scanType, scanTime=$scanTime, networkPeriod=$networkPeriod, " +
      "firmwareVersion=$firmwareVersion, protocol=$protocol, errorCode=$errorCode, controlStatus=$controlStatus, " +
      "isLongRange=$isLongRange, devices=[${devices?.joinToString(",")}])"
  }
}
