package kr.torvomex.dataserver.service.beacon.request

import kr.torvomex.dataserver.common.model.enumerable.BeaconSensorType

fun getSensorByMap(sensor: Map<String, String>): BeaconRequest.Sensor {
    val sensorType = sensor["type"] as Int
    // The numeric type is used as an index into entries, so values outside that range throw.
    val type = BeaconSensorType.entries[sensorType]
    val data = (sensor["data"] as String).split(",")
    return BeaconRequest.Sensor(type, data)
}
