/*
 * Kinds of device a gateway can be set to scan for.
 */
package kr.torvomex.dataserver.common.model.enumerable

enum class GatewayScanType {
    Beacon,
    IAQ,
    Loadcell,
    OtherBeacon,
    StrainGauge,
    IAQ_Universal
}
