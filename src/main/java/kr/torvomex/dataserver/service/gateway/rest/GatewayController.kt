/*
 * Receives device reports posted to /devices/telemetry and /devices/attributes, logs each request
 * body, and hands it to GatewayService.insertDeviceInfo. The two endpoints differ only in the flag
 * they pass: true for telemetry and false for attributes. Both reply 200 with an OK success body
 * once the service call returns.
 */
package kr.torvomex.dataserver.service.gateway.rest

import kr.torvomex.dataserver.common.model.enumerable.BaseResponseCode
import kr.torvomex.dataserver.common.response.SuccessResponseBody
import kr.torvomex.dataserver.service.gateway.request.GatewayRequest
import kr.torvomex.dataserver.service.gateway.service.GatewayService

import org.slf4j.LoggerFactory
import org.springframework.http.HttpStatus
import org.springframework.http.ResponseEntity
import org.springframework.web.bind.annotation.PostMapping
import org.springframework.web.bind.annotation.RequestBody
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RestController

@RestController
@RequestMapping("/devices")
class GatewayController(private val gatewayService: GatewayService) {
    private val logger = LoggerFactory.getLogger(javaClass)

    @PostMapping("/telemetry")
    fun insertTelemetry(@RequestBody gatewayRequest: GatewayRequest): ResponseEntity<SuccessResponseBody> {
        logger.info(gatewayRequest.toString())
        // Passing true also makes the service write one telemetry history row per child device,
        // while the attributes endpoint below passes false and only updates device state.
        gatewayService.insertDeviceInfo(gatewayRequest, true)

        return ResponseEntity.status(HttpStatus.OK).body(SuccessResponseBody(BaseResponseCode.OK))

    }
    @PostMapping("/attributes")
    fun insertAttribute(@RequestBody gatewayRequest: GatewayRequest): ResponseEntity<SuccessResponseBody> {
        logger.info(gatewayRequest.toString())
        gatewayService.insertDeviceInfo(gatewayRequest, false)

        return ResponseEntity.status(HttpStatus.OK).body(SuccessResponseBody(BaseResponseCode.OK))
    }

}
