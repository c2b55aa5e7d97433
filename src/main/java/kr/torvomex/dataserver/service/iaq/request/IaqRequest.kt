/*
 * Models one indoor-air-quality reading as a device request, with Jackson's snake_case naming
 * mapping fields such as tempC to temp_c. The companion factory builds the same object from a
 * loosely typed map, reading those snake_case keys, converting each numeric value through
 * getDouble, and returning the result as a DeviceRequest.
 */
package kr.torvomex.dataserver.service.iaq.request

import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.fasterxml.jackson.databind.annotation.JsonNaming
import kr.torvomex.dataserver.common.request.DeviceRequest
import kr.torvomex.dataserver.common.request.FactoryCreator
import kr.torvomex.dataserver.common.util.getDouble

@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy::class)
data class IaqRequest(
    override val id: String,
    override val name: String?,
    val firmwareVersion: Double?,
    val pm_1_0: Double?,
    val pm_2_5: Double?,
    val pm_10_0: Double?,
    val tempC: Double?,
    val tempF: Double?,
    val co_2: Double?,
    val score: Int?,
    val tvoc: Double?,
    val humi: Double?
) : DeviceRequest(id, name) {
    companion object Factory : FactoryCreator() {
        override fun create(map: Map<String, Any?>): DeviceRequest {
            // id is a hard cast, so a missing or non-string id throws, while name may be absent
            // and stay null.
            val id = map["id"] as String
            val name = map["name"] as String?
            val firmwareVersion = map["firmware_version"].getDouble()
            val pm_1_0 = map["pm_1_0"].getDouble()
            val pm_2_5 = map["pm_2_5"].getDouble()
            val pm_10_0 = map["pm_10_0"].getDouble()
            val tempC = map["temp_c"].getDouble()
            val tempF = map["temp_f"].getDouble()
            val co_2 = map["co_2"].getDouble()
            // score is read as a double and then truncated toward zero, so 87.9 becomes 87; a
            // missing score stays null.
            val score = map["score"].getDouble()?.toInt()
            val tvoc = map["tvoc"].getDouble()
            val humi = map["humi"].getDouble()

            return IaqRequest(
                id,
                name,
                firmwareVersion,
                pm_1_0,
                pm_2_5,
                pm_10_0,
                tempC,
                tempF,
                co_2,
                score,
                tvoc,
                humi
            )
        }
    }

    /**
     * Written by hand, it prints name inside quotes, so a null name appears as 'null'.
     */
    override fun toString(): String {
        return "IaqRequest(id='$id', name='$name', firmwareVersion=$firmwareVersion, pm_1_0=$pm_1_0, " +
            "pm_2_5=$pm_2_5, pm_10_0=$pm_10_0, tempC=$tempC, tempF=$tempF, co_2=$co_2, score=$score, " +
            "tvoc=$tvoc, humi=$humi)"
    }
}
