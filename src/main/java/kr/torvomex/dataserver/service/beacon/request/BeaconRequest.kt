/*
 * Holds one beacon report and builds it from a loosely typed map. Factory.create reads the
 * top-level values by their snake_case keys. It turns each entry of the sensors list into a Sensor
 * through getSensorByMap, then copies that sensor's positional data strings into the matching
 * nullable fields, chosen by sensor type. Fields of sensor types that are absent from the report
 * stay null. The snake_case JSON naming on the data class also lets Jackson bind the same shape
 * directly.
 */
package kr.torvomex.dataserver.service.beacon.request

import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.fasterxml.jackson.databind.annotation.JsonNaming
import kotlin.math.pow
import kr.torvomex.dataserver.common.model.enumerable.AccMotionType
import kr.torvomex.dataserver.common.model.enumerable.BeaconModeType
import kr.torvomex.dataserver.common.model.enumerable.BeaconSensorType
import kr.torvomex.dataserver.common.request.DeviceRequest
import kr.torvomex.dataserver.common.request.FactoryCreator
import kr.torvomex.dataserver.common.util.SPLIT_SPACE
import kr.torvomex.dataserver.common.util.splitBy

/**
 * Snake-case naming maps JSON keys such as tx_power and adc_module_number onto the camelCase
 * properties below.
 */
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy::class)
data class BeaconRequest(

        override val id: String,
        override val name: String?,

        val mode: BeaconModeType?,
        val firmwareVersion: Double?,

        val txPower: Int?,
        val sensingInterval: Int?,
        val advertisingInterval: Int?,

        val major: Int?,
        val minor: Int?,

        // battery_remain
        val battery: Int?,
        val x: Double?,
        val y: Double?,
        val z: Double?,
        val motion: AccMotionType?,

        val tvoc: Double?,

        // temp_humi
        val temperature: Double?,
        val humidity: Double?,
        val pm1: Double?,
        val pm25: Double?,
        val pm10: Double?,

        val nh3: Double?,
        val no2: Double?,

        // digital i/o
        val ioModuleNumber: Int?,
        val input: Int?,
        val output: Int?,

        // analog i/o
        val adcModuleNumber: Int?,
        val port0: Int?,
        val port1: Int?,
        val port2: Int?,
        val port3: Int?


) : DeviceRequest(id, name) {
    /**
     * Builds a BeaconRequest from a decoded map. A missing id, or any value of an unexpected type,
     * fails with an exception instead of yielding null.
     */
    companion object Factory : FactoryCreator() {
        override fun create(map: Map<String, *>): DeviceRequest {
            val id = map["id"] as String
            val name = map["name"] as String?
            val modeValue = map["mode"] as Int?
            val mode = modeValue?.let { BeaconModeType.entries[it] }
            // The firmware version arrives as a string and is parsed here, so a non-numeric value
            // throws NumberFormatException.
            val firmwareVersion = (map["firmware_version"] as String?)?.toDouble()

            val txPower = map["tx_power"] as Int?
            val sensingInterval = map["sensing_interval"] as Int?
            val advertisingInterval = map["advertising_interval"] as Int?
            val battery = map["battery"] as Int?

            val major = map["major"] as Int?
            val minor = map["minor"] as Int?

            val sensors = map["sensors"] as List<Map<String, *>>?

            var x: Double? = null
            var y: Double? = null
            var z: Double? = null
            var motion: AccMotionType? = null
            var tvoc: Double? = null
            var temperature: Double? = null
            var humidity: Double? = null
            var pm1: Double? = null
            var pm25: Double? = null
            var pm10: Double? = null
            var nh3: Double? = null
            var no2: Double? = null
            var ioModuleNumber: Int? = null
            var input: Int? = null
            var output: Int? = null
            var adcModuleNumber: Int? = null
            var port0: Int? = null
            var port1: Int? = null
            var port2: Int? = null
            var port3: Int? = null

            // Sensors are handled in list order, so a later sensor of the same type overwrites
            // values set by an earlier one. A null sensors list leaves every sensor field null.
            sensors?.map { getSensorByMap(it) }?.forEach {
                when (it.type) {
                    BeaconSensorType.TEMP_HUMI -> {
                        // TEMP_HUMI data is positional, with temperature at index 0 and humidity
                        // at index 1. Too few entries throw IndexOutOfBoundsException.
                        temperature = it.data[0].toDouble()
                        humidity = it.data[1].toDouble()
                    }
                    BeaconSensorType.TVOC -> tvoc = it.data[0].toDouble()
                    BeaconSensorType.ACCELEROMETER -> {
                        x = it.data[0].toDouble()
                        y = it.data[1].toDouble()
                        z = it.data[2].toDouble()
                        // The fourth accelerometer value is an ordinal into AccMotionType.entries.
                        motion = AccMotionType.entries[it.data[3].toInt()]
                    }
                    BeaconSensorType.IO -> {
                        ioModuleNumber = it.data[0].toInt()
                        // Entries 1 to 8 are bits read most-significant first. Reversing them puts
                        // entry 8 at weight 1, so 0,0,0,0,0,1,0,1 gives 1 + 4 = 5.
                        input = it.data.subList(1, 9).map(String::toInt).reversed()
                            .foldIndexed(0) { i, acc, v ->
                                acc + v * 2.0.pow(i).toInt()
                            }
                        // Entries 9 to 16 encode the output the same way, so IO data needs at
                        // least 17 entries.
                        output = it.data.subList(9, 17).map(String::toInt).reversed()
                            .foldIndexed(0) { i, acc, v ->
                                acc + v * 2.0.pow(i).toInt()
                            }
                    }
                    // ADC data holds the module number at index 0, then the four port readings at
                    // indices 1 to 4.
                    BeaconSensorType.ADC -> {
                        adcModuleNumber = it.data[0].toInt()
                        port0 = it.data[1].toInt()
                        port1 = it.data[2].toInt()
                        port2 = it.data[3].toInt()
                        port3 = it.data[4].toInt()
                    }
                    BeaconSensorType.FINEDUST -> {
                        pm1 = it.data[0].toDouble()
                        pm25 = it.data[1].toDouble()
                        pm10 = it.data[2].toDouble()
                    }
                    BeaconSensorType.NH3 -> nh3 = it.data[0].toDouble()
                    BeaconSensorType.NO2 -> no2 = it.data[0].toDouble()
                }
            }

            return BeaconRequest(
                id = id,
                name = name,
                mode = mode,
                firmwareVersion = firmwareVersion,
                txPower = txPower,
                sensingInterval = sensingInterval,
                advertisingInterval = advertisingInterval,
                battery = battery,
                major = major,
                minor = minor,
                tvoc = tvoc,
                temperature = temperature,
                humidity = humidity,
                pm1 = pm1,
                pm25 = pm25,
                pm10 = pm10,
                nh3 = nh3,
                no2 = no2,
                x = x,
                y = y,
                z = z,
                motion = motion,
                ioModuleNumber = ioModuleNumber,
                input = input,
                output = output,
                adcModuleNumber = adcModuleNumber,
                port0 = port0,
                port1 = port1,
                port2 = port2,
                port3 = port3,
            )
        }
    }

    /**
     * A parsed sensor reading: its type plus positional string values whose meaning depends on
     * that type.
     */
    class Sensor(val type: BeaconSensorType, val data: List<String>)
}

/**
 * Both overloads take a Map, which erases to the same JVM signature, so this one is given a
 * distinct JVM name. Its data string is split on commas.
 */
@JvmName("getSensorByStringMap")
fun getSensorByMap(sensor: Map<String, String>): BeaconRequest.Sensor {
    val sensorType = sensor["type"] as Int
    val type = BeaconSensorType.entries[sensorType]
    val data = (sensor["data"] as String).split(",")
    return BeaconRequest.Sensor(type, data)
}

/**
 * The type is an ordinal into the BeaconSensorType values. The data may be a string or an already
 * split list, and convertData handles both.
 */
fun getSensorByMap(map: Map<String, *>): BeaconRequest.Sensor {
    return BeaconRequest.Sensor(
        BeaconSensorType.values()[(map["type"] as Int)],
        data = convertData(map["data"])
    )
}

/**
 * A string is split with splitBy(2, SPLIT_SPACE). Any other value must already be a list of
 * strings, otherwise the cast fails.
 */
private fun convertData(data: Any?): List<String> {
    return if (data is String) {
        data.splitBy(2, SPLIT_SPACE)
    } else {
        data as List<String>
    }
}
