/*
 * JPA entity that stores one beacon telemetry reading as a history row. The secondary constructor
 * copies each sensor and IO value from a DeviceBeacon, and puts the beacon's id into deviceId,
 * which is set here but not declared in this class. Every reading field is nullable, so a beacon
 * that reports only some sensors leaves the other columns null.
 */
package kr.torvomex.dataserver.service.beacon.model

import jakarta.persistence.Column
import jakarta.persistence.Entity
import jakarta.persistence.Index
import jakarta.persistence.Inheritance
import jakarta.persistence.InheritanceType
import jakarta.persistence.Table
import kr.torvomex.dataserver.common.model.entity.DeviceHistory
import kr.torvomex.dataserver.common.model.enumerable.AccMotionType

/**
 * Three indexes cover lookups by inserted_time, by device_id, and by device_id together with
 * inserted_time; the composite one can serve time-range queries for a single device.
 */
@Entity
@Table(indexes = [
    Index(name = "beacon_hist_inserted_time_idx", columnList = "inserted_time"),
    Index(name = "beacon_hist_device_id_idx", columnList = "device_id"),
    Index(name = "beacon_hist_device_id_inserted_time_idx", columnList = "device_id,inserted_time")
])
/**
 * With SINGLE_TABLE, any entity that subclasses this open class shares its table.
 */
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
open class BeaconTelemetryHistory() : DeviceHistory() {
    var x: Double? = null
    var y: Double? = null
    var z: Double? = null
    var motion: AccMotionType? = null
    var tvoc: Double? = null
    var temperature: Double? = null
    var humidity: Double? = null
    /**
     * Column names spell out the fractional particle size, so pm25 maps to pm_2_5.
     */
    @Column(name = "pm_1_0")
    var pm1: Double? = null
    @Column(name = "pm_2_5")
    var pm25: Double? = null
    @Column(name = "pm_10_0")
    var pm10: Double? = null
    var nh3: Double? = null
    var no2: Double? = null
    @Column(name = "io_module_number")
    var ioModuleNumber: Int? = null
    var input: Int? = null
    var output: Int? = null
    @Column(name = "adc_module_number")
    var adcModuleNumber: Int? = null
    @Column(name = "port_0")
    var port0: Int? = null
    @Column(name = "port_1")
    var port1: Int? = null
    @Column(name = "port_2")
    var port2: Int? = null
    @Column(name = "port_3")
    var port3: Int? = null

    /**
     * Copies field by field: deviceBeacon.id becomes deviceId, and null readings carry over
     * unchanged.
     */
    constructor(deviceBeacon: DeviceBeacon) : this() {
        this.deviceId = deviceBeacon.id
        this.x = deviceBeacon.x
        this.y = deviceBeacon.y
        this.z = deviceBeacon.z
        this.motion = deviceBeacon.motion
        this.tvoc = deviceBeacon.tvoc
        this.temperature = deviceBeacon.temperature
        this.humidity = deviceBeacon.humidity
        this.pm1 = deviceBeacon.pm1
        this.pm25 = deviceBeacon.pm25
        this.pm10 = deviceBeacon.pm10
        this.nh3 = deviceBeacon.nh3
        this.no2 = deviceBeacon.no2
        this.ioModuleNumber = deviceBeacon.ioModuleNumber
        this.input = deviceBeacon.input
        this.output = deviceBeacon.output
        this.adcModuleNumber = deviceBeacon.adcModuleNumber
        this.port0 = deviceBeacon.port0
        this.port1 = deviceBeacon.port1
        this.port2 = deviceBeacon.port2
        this.port3 = deviceBeacon.port3
    }
}
