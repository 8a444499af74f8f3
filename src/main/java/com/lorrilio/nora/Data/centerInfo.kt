/*
 * A plain holder, not a Room entity, that pairs a Center with its list of CenterWay records.
 */
package com.lorrilio.nora.Data

data class centerInfo(
    var center: Center,
    var centerways: List<CenterWay>
)
