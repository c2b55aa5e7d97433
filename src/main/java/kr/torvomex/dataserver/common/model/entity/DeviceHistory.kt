/*
 * Base for device history records, whose columns go into each subclass's table.
 */
package kr.torvomex.dataserver.common.model.entity

import jakarta.persistence.Column
import jakarta.persistence.MappedSuperclass
import kr.torvomex.dataserver.common.util.nowFromZone

@MappedSuperclass
open class DeviceHistory: BaseEntity() {

    @Column(name = "device_id")
    var deviceId: Long? = null

    /**
     * Defaults to nowFromZone at construction, so each record is stamped when created.
     */
    @Column(name ="inserted_time", columnDefinition = "datetime")
    var insertedTime: String = nowFromZone()
}
