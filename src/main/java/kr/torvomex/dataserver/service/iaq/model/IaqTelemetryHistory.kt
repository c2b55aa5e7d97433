/*
 * Stores one snapshot of an IAQ device's readings per row. Each snapshot is taken from a DeviceIaq
 * through the secondary constructor and saved through IaqHistoryRepository.
 */
package kr.torvomex.dataserver.service.iaq.model

import jakarta.persistence.Column
import jakarta.persistence.Entity
import jakarta.persistence.Index
import jakarta.persistence.Inheritance
import jakarta.persistence.InheritanceType
import jakarta.persistence.Table

import kr.torvomex.dataserver.common.model.entity.DeviceHistory

@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@Table(indexes = [
    Index(name = "iaq_hist_inserted_time_idx", columnList = "inserted_time"),
    Index(name = "iaq_hist_device_id_idx", columnList = "device_id"),
    Index(name = "iaq_hist_device_id_inserted_time_idx", columnList = "device_id,inserted_time"),
])
class IaqTelemetryHistory() : DeviceHistory() {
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
     * Copies the device's current values, so later merges on the device leave this snapshot
     * unchanged; deviceId comes from the device's id.
     */
    constructor(deviceIaq: DeviceIaq): this() {
        this.deviceId = deviceIaq.id
        this.pm1 = deviceIaq.pm1
        this.pm25 = deviceIaq.pm25
        this.pm10 = deviceIaq.pm10
        this.temperatureC = deviceIaq.temperatureC
        this.temperatureF = deviceIaq.temperatureF
        this.humidity = deviceIaq.humidity
        this.tvoc = deviceIaq.tvoc
        this.co2 = deviceIaq.co2
        this.score = deviceIaq.score
    }
}
