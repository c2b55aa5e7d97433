/*
 * Maps an IAQ air-quality device row in Device's single inheritance table, holding its latest
 * particulate, temperature, humidity, TVOC, CO2 and score readings. The secondary constructor
 * builds an instance from an IaqRequest. merge later refreshes it by overwriting the readings and
 * stamping updatedTime. IaqTelemetryHistory copies these readings into history rows.
 */
package kr.torvomex.dataserver.service.iaq.model

import jakarta.persistence.Column
import jakarta.persistence.Entity
import jakarta.persistence.Inheritance
import jakarta.persistence.InheritanceType

import kr.torvomex.dataserver.common.model.entity.Device
import kr.torvomex.dataserver.common.model.enumerable.DeviceStatus
import kr.torvomex.dataserver.common.model.enumerable.DeviceType
import kr.torvomex.dataserver.common.request.DeviceRequest
import kr.torvomex.dataserver.common.util.nowFromZone
import kr.torvomex.dataserver.service.iaq.request.IaqRequest

@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
class DeviceIaq() : Device() {

    /**
     * Fixed to IAQ, so every row of this subclass reports the same device type.
     */
    override var deviceType = DeviceType.IAQ

    @Column(name = "gateway_id")
    var gatewayId: Long? = null
    @Column(name = "firmware_version")
    var firmwareVersion: Double? = null
    @Column(name = "scan_name")
    var scanName: String? = null

    /**
     * New devices start as Good, and neither the secondary constructor nor merge changes it.
     */
    var status: DeviceStatus? = DeviceStatus.Good
    @Column(name = "serial_number")
    var serialNumber: String? = null

    @Column(name = "pm_1_0")
    var pm1: Double? = null
    @Column(name = "pm_2_5")
    var pm25: Double? = null
    @Column(name = "pm_10_0")
    var pm10: Double? = null
    @Column(name = "temperature_c")
    var temperatureC: Double? = null
    @Column(name = "temperature_f")
    var temperatureF: Double? = null
    var humidity: Double? = null
    var tvoc: Double? = null
    @Column(name = "co_2")
    var co2: Double? = null
    var score: Int? = null

    /**
     * Fills identity and readings from the request; the cast throws ClassCastException if another
     * DeviceRequest subtype is passed. gatewayId, scanName and serialNumber stay null here.
     */
    constructor(deviceRequest: DeviceRequest) : this() {
        val iaqRequest = deviceRequest as IaqRequest
        deviceRealId = iaqRequest.id
        name = iaqRequest.name
        firmwareVersion = iaqRequest.firmwareVersion
        pm1 = iaqRequest.pm_1_0
        pm25 = iaqRequest.pm_2_5
        pm10 = iaqRequest.pm_10_0
        temperatureC = iaqRequest.tempC
        temperatureF = iaqRequest.tempF
        humidity = iaqRequest.humi
        co2 = iaqRequest.co_2
        score = iaqRequest.score
        tvoc = iaqRequest.tvoc
    }

    override fun updateAttributes(deviceRequest: DeviceRequest): DeviceIaq =
        this.apply {
            deviceRequest as IaqRequest
        }

    /**
     * Updates this same instance in place and returns it.
     */
    override fun merge(deviceRequest: DeviceRequest): DeviceIaq =
        this.apply {
            deviceRequest as IaqRequest
            // A null name or firmware version keeps the stored value, so partial requests do not
            // erase them.
            name = deviceRequest.name ?: name
            firmwareVersion = deviceRequest.firmwareVersion ?: firmwareVersion
            // scanName follows the request name when one is sent and otherwise keeps its old
            // value.
            scanName = deviceRequest.name ?: scanName
            // Readings are replaced unconditionally, so a null clears the stored value: a request
            // without pm_2_5 sets pm25 to null.
            pm1 = deviceRequest.pm_1_0
            pm25 = deviceRequest.pm_2_5
            pm10 = deviceRequest.pm_10_0
            temperatureC = deviceRequest.tempC
            temperatureF = deviceRequest.tempF
            humidity = deviceRequest.humi
            co2 = deviceRequest.co_2
            score = deviceRequest.score
            tvoc = deviceRequest.tvoc
            updatedTime = nowFromZone()
        }
}
