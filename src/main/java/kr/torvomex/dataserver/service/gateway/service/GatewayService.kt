/*
 * Contract for storing one gateway report, where the flag marks it as telemetry or attribute data.
 */
package kr.torvomex.dataserver.service.gateway.service

import kr.torvomex.dataserver.service.gateway.request.GatewayRequest

interface GatewayService {
    fun insertDeviceInfo(gatewayRequest: GatewayRequest, isTelemetry: Boolean)
}
