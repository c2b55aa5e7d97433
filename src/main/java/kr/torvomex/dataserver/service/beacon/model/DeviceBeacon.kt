/*
 * Maps a beacon device to a JPA entity and builds or refreshes it from a BeaconRequest. The
 * request constructor copies every reading from the request, including nulls. merge treats two
 * groups differently: configuration values such as txPower, battery, major and minor change only
 * when the request carries a value, while sensor and I/O readings are replaced outright. Both
 * paths cast the incoming DeviceRequest to BeaconRequest, so they accept only beacon requests.
 * merge also stamps updatedTime, and updateAttributes leaves the entity unchanged.
 */
package kr.torvomex.dataserver.service.beacon.model

import jakarta.persistence.Column
import jakarta.persistence.Entity
import jakarta.persistence.Inheritance
import jakarta.persistence.InheritanceType
import kr.torvomex.dataserver.common.model.entity.Device
import kr.torvomex.dataserver.common.model.enumerable.AccMotionType
import kr.torvomex.dataserver.common.request.DeviceRequest
import kr.torvomex.dataserver.common.util.nowFromZone
import kr.torvomex.dataserver.service.beacon.request.BeaconRequest

/**
 * Device is a mapped superclass, so beacons have a table of their own; every beacon field is
 * nullable, so a beacon can be stored from partial request data.
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
class DeviceBeacon : Device {

    /**
     * Neither the request constructor nor merge fills this, so it keeps whatever was set elsewhere
     * or loaded from the database.
     */
    @Column(name = "gateway_id")
    var gatewayId: Long? = null

    @Column(name = "tx_power")
    var txPower: Int? = null

    @Column(name = "advertising_interval")
    var advertisingInterval: Int? = null

    var battery: Int? = null

    @Column(name = "sensing_interval")
    var sensingInterval: Int? = null

    var major: Int? = null

    var minor: Int? = null

    var x: Double? = null

    var y: Double? = null

    var z: Double? = null

    var motion: AccMotionType? = null

    var tvoc: Double? = null

    var temperature: Double? = null

    var humidity: Double? = null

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
     * No-argument constructor for JPA, which creates entities this way when loading rows.
     */
    constructor() : super()

    constructor(deviceRequest: DeviceRequest) : this() {
        // Smart-casts the parameter for the rest of the body; a DeviceRequest that is not a
        // BeaconRequest throws ClassCastException here.
        deviceRequest as BeaconRequest

        // The request's id is stored as deviceRealId.
        deviceRealId = deviceRequest.id

        name = deviceRequest.name

        txPower = deviceRequest.txPower

        advertisingInterval = deviceRequest.advertisingInterval

        battery = deviceRequest.battery

        sensingInterval = deviceRequest.sensingInterval

        major = deviceRequest.major

        minor = deviceRequest.minor

        x = deviceRequest.x

        y = deviceRequest.y

        z = deviceRequest.z

        motion = deviceRequest.motion

        tvoc = deviceRequest.tvoc

        temperature = deviceRequest.temperature

        humidity = deviceRequest.humidity

        pm1 = deviceRequest.pm1

        pm25 = deviceRequest.pm25

        pm10 = deviceRequest.pm10

        nh3 = deviceRequest.nh3

        no2 = deviceRequest.no2

        ioModuleNumber = deviceRequest.ioModuleNumber

        input = deviceRequest.input

        output = deviceRequest.output

        adcModuleNumber = deviceRequest.adcModuleNumber

        port0 = deviceRequest.port0

        port1 = deviceRequest.port1

        port2 = deviceRequest.port2

        port3 = deviceRequest.port3
    }

    /**
     * Applies a newer request to this stored beacon and returns the same instance, so the caller
     * can save it directly.
     */
    override fun merge(deviceRequest: DeviceRequest): DeviceBeacon {
        deviceRequest as BeaconRequest

        // The elvis operator keeps the stored value when the request omits one: a stored battery
        // of 80 and a request battery of null leaves 80.
        name = deviceRequest.name ?: name

        txPower = deviceRequest.txPower ?: txPower

        advertisingInterval = deviceRequest.advertisingInterval ?: advertisingInterval

        battery = deviceRequest.battery ?: battery

        sensingInterval = deviceRequest.sensingInterval ?: sensingInterval

        major = deviceRequest.major ?: major

        minor = deviceRequest.minor ?: minor

        // From here on, values are assigned without a fallback, so a null in the request clears
        // the stored reading: a stored temperature of 21.5 and a request temperature of null
        // becomes null.
        x = deviceRequest.x

        y = deviceRequest.y

        z = deviceRequest.z

        motion = deviceRequest.motion

        tvoc = deviceRequest.tvoc

        temperature = deviceRequest.temperature

        humidity = deviceRequest.humidity

        pm1 = deviceRequest.pm1

        pm25 = deviceRequest.pm25

        pm10 = deviceRequest.pm10

        nh3 = deviceRequest.nh3

        no2 = deviceRequest.no2

        ioModuleNumber = deviceRequest.ioModuleNumber

        input = deviceRequest.input

        output = deviceRequest.output

        adcModuleNumber = deviceRequest.adcModuleNumber

        port0 = deviceRequest.port0

        port1 = deviceRequest.port1

        port2 = deviceRequest.port2

        port3 = deviceRequest.port3

        // Set on every merge, even when the request changed nothing.
        updatedTime = nowFromZone()

        return this
    }

    override fun updateAttributes(deviceRequest: DeviceRequest): DeviceBeacon {
        // The cast still rejects a non-beacon request with ClassCastException before this is
        // returned untouched.
        deviceRequest as BeaconRequest
        // No beacon-specific attributes are updated here
        return this
    }

    /**
     * Lists only fields declared in this class, and not major or minor; inherited Device fields
     * such as name do not appear.
     */
    override fun toString(): String {
        return "DeviceBeacon(" +
            "gatewayId=$gatewayId, " +
            "txPower=$txPower, " +
            "advertisingInterval=$advertisingInterval, " +
            "battery=$battery, " +
            "sensingInterval=$sensingInterval, " +
            "x=$x, " +
            "y=$y, " +
            "z=$z, " +
            "motion=$motion, " +
            "tvoc=$tvoc, " +
            "temperature=$temperature, " +
            "humidity=$humidity, " +
            "pm1=$pm1, " +
            "pm25=$pm25, " +
            "pm10=$pm10, " +
            "nh3=$nh3, " +
            "no2=$no2, " +
            "ioModuleNumber=$ioModuleNumber, " +
            "input=$input, " +
            "output=$output, " +
            "adcModuleNumber=$adcModuleNumber, " +
            "port0=$port0, " +
            "port1=$port1, " +
            "port2=$port2, " +
            "port3=$port3" +
            ")"
    }
}
