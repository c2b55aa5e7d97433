/*
 * Shared base for device entities. Because it is a mapped superclass, its columns go into each
 * subclass's own table rather than a table of its own. Each subclass must supply updateAttributes
 * and merge from a DeviceRequest.
 */
package kr.torvomex.dataserver.common.model.entity

import jakarta.persistence.Column
import jakarta.persistence.MappedSuperclass
import kr.torvomex.dataserver.common.model.enumerable.DeviceType
import kr.torvomex.dataserver.common.request.DeviceRequest
import kr.torvomex.dataserver.common.util.nowFromZone

@MappedSuperclass
abstract class Device: BaseEntity() {
    @Column(name = "device_id")
    var deviceRealId: String = ""

    @Column(name = "type")
    open var deviceType: DeviceType = DeviceType.Beacon

    var name: String? = null

    @Column(name = "updated_time", columnDefinition = "datetime")
    var updatedTime: String = nowFromZone()

    abstract fun updateAttributes(deviceRequest : DeviceRequest) : Device
    abstract fun merge(deviceRequest: DeviceRequest) : Device
}
