/*
 * JPA entity for a gateway device, stored in the single table shared by the Device hierarchy. The
 * request constructor copies a GatewayRequest's fields when the entity is first created. merge
 * applies a later request on top of the stored state. Both paths fall back to scanName when no
 * name is given, and only merge stamps updatedTime.
 */
package kr.torvomex.dataserver.service.gateway.model

import jakarta.persistence.Column
import jakarta.persistence.Entity
import jakarta.persistence.Inheritance
import jakarta.persistence.InheritanceType

import kr.torvomex.dataserver.common.model.entity.Device
import kr.torvomex.dataserver.common.model.enumerable.DeviceType
import kr.torvomex.dataserver.common.model.enumerable.GatewayCommType
import kr.torvomex.dataserver.common.model.enumerable.GatewayControlStatus
import kr.torvomex.dataserver.common.model.enumerable.GatewayProtocol
import kr.torvomex.dataserver.common.model.enumerable.GatewayScanType
import kr.torvomex.dataserver.common.request.DeviceRequest
import kr.torvomex.dataserver.common.util.nowFromZone
import kr.torvomex.dataserver.service.gateway.request.GatewayRequest

@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
class DeviceGateway : Device {
    @Column(name = "comm_type")
    var commType: GatewayCommType? = null

    @Column(name = "scan_name")
    var scanName: String? = null

    @Column(name = "serial_number")
    var serialNumber: String? = null

    @Column(name = "scan_type")
    var scanType: GatewayScanType? = null

    @Column(name = "scan_time")
    var scanTime: Int? = null

    @Column(name = "network_period")
    var networkPeriod: Int? = null

    var battery: Int? = null

    @Column(name = "firmware_version")
    var firmwareVersion: Float? = null

    var protocol: GatewayProtocol? = null

    @Column(name = "error_code")
    var errorCode: Int? = null

    @Column(name = "control_status")
    var controlStatus: GatewayControlStatus? = null

    @Column(name = "is_long_range")
    var isLongRange: Boolean? = null

    /**
     * Every DeviceGateway reports DeviceType.Gateway.
     */
    override var deviceType: DeviceType = DeviceType.Gateway

    /**
     * No-argument constructor that JPA uses to instantiate the entity when loading it.
     */
    constructor()

    /**
     * Builds a new entity from a request, storing the request id as deviceRealId.
     */
    constructor(gatewayRequest: GatewayRequest) : this() {
        this.deviceRealId = gatewayRequest.id
        this.name = gatewayRequest.name
        this.commType = gatewayRequest.commType
        this.scanName = gatewayRequest.scanName
        this.serialNumber = gatewayRequest.serialNumber
        this.scanType = gatewayRequest.scanType
        this.scanTime = gatewayRequest.scanTime
        this.networkPeriod = gatewayRequest.networkPeriod
        this.battery = gatewayRequest.battery
        this.firmwareVersion = gatewayRequest.firmwareVersion
        this.protocol = gatewayRequest.protocol
        this.errorCode = gatewayRequest.errorCode
        this.controlStatus = gatewayRequest.controlStatus
        this.isLongRange = gatewayRequest.isLongRange

        // This runs after copying, so a request without a name still gets its scanName. For
        // example, a null name with scanName GW-1 yields the name GW-1, while both null leave the
        // name null.
        this.name = this.name ?: this.scanName
    }

    override fun updateAttributes(deviceRequest: DeviceRequest): DeviceGateway {
        deviceRequest as GatewayRequest

        return this
    }

    /**
     * Non-null request values replace stored ones and null values keep the stored value, so merge
     * can never clear a field. A request that is not a GatewayRequest throws ClassCastException.
     */
    override fun merge(deviceRequest: DeviceRequest): DeviceGateway {
        val gatewayRequest = deviceRequest as GatewayRequest
        this.name = gatewayRequest.name ?: this.name
        this.commType = gatewayRequest.commType ?: this.commType
        this.scanName = gatewayRequest.scanName ?: this.scanName
        this.serialNumber = gatewayRequest.serialNumber ?: this.serialNumber
        this.scanType = gatewayRequest.scanType ?: this.scanType
        this.scanTime = gatewayRequest.scanTime ?: this.scanTime
        this.networkPeriod = gatewayRequest.networkPeriod ?: this.networkPeriod
        this.battery = gatewayRequest.battery ?: this.battery
        this.firmwareVersion = gatewayRequest.firmwareVersion ?: this.firmwareVersion
        this.protocol = gatewayRequest.protocol ?: this.protocol
        this.errorCode = gatewayRequest.errorCode ?: this.errorCode
        this.controlStatus = gatewayRequest.controlStatus ?: this.controlStatus
        this.isLongRange = gatewayRequest.isLongRange ?: this.isLongRange

        // 이름은 어찌되었든 설정되어야 함
        this.name = this.name ?: this.scanName
        // Only merge updates this timestamp, and the request constructor does not set it.
        updatedTime = nowFromZone()
        return this
    }
}
