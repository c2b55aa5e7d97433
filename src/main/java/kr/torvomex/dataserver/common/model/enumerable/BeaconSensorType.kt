/*
 * Beacon sensor kinds, each tagged with a numeric code from 0 to 7.
 */
package kr.torvomex.dataserver.common.model.enumerable

enum class BeaconSensorType(private val value: Int) {
    TEMP_HUMI(0),
    TVOC(1),
    ACCELEROMETER(2),
    IO(3),
    ADC(4),
    FINEDUST(5),
    NH3(6),
    NO2(7)
}
