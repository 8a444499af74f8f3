/*
 * Tests two map screens through the map view in their layouts. The first test fills the database
 * with three centres of types 0, 1 and 2, two ways and three centre-way links, then opens HCenter.
 * It follows the markers as bottom-navigation tabs filter them, then taps a marker and reads the
 * info panel and its ways list. The second test gives the location manager a GPS fix, opens
 * MapActivity, checks what the map setup does, grants the location permission, and checks the
 * camera and user marker; it then reveals the hidden detail views and adds centres through
 * addCenters. Both tests reach the map through getMapAsync and wait until the callback has handed
 * it over.
 */
package com.lorrilio.nora

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.preference.PreferenceManager
import android.support.design.widget.BottomNavigationView
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.lorrilio.nora.Activitys.HCenter
import com.lorrilio.nora.Data.Center
import com.lorrilio.nora.Data.CenterWay
import com.lorrilio.nora.Data.Way
import com.lorrilio.nora.Data.centerInfo
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MapsTest {

    @Test
    fun healthCentresShowMarkersFilterByTabAndTapOpensInfoWithWays() {
        val app = RuntimeEnvironment.getApplication()
        // With LANG "en", the info panel must show the English name, phone and address, while
        // marker titles stay Arabic, as asserted below.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LANG", "en").commit()
        // rows as MyFirebaseMessagingService builds them from Hcenters / Ways / Wayscenters pushes
        offMain {
            db().centerDao().insertAll(Center(1, "مستشفى", "City Hospital", "شارع 1", "1 Main St", "0911", "15.5", "32.5", 0))
            db().centerDao().insertAll(Center(2, "مركز", "Health Centre", "شارع 2", "2 Nile St", "0922", "15.6", "32.6", 1))
            db().centerDao().insertAll(Center(3, "عيادة", "Clinic", "شارع 3", "3 Park St", "0933", "15.7", "32.7", 2))
            db().waysDao().insertAll(Way(10, "أشعة", "X-ray"))
            db().waysDao().insertAll(Way(11, "تحليل", "Blood test"))
            db().centerWaysDao().insertAll(CenterWay("10", "1", "500"))
            db().centerWaysDao().insertAll(CenterWay("11", "1", "200"))
            db().centerWaysDao().insertAll(CenterWay("11", "2", "250"))
        }
        val activity = Robolectric.buildActivity(HCenter::class.java, Intent(app, HCenter::class.java)).setup().get()
        var map: MapboxMap? = null
        // The test's own getMapAsync callback stores this view's MapboxMap, so its markers and
        // click listener can be read.
        activity.findViewById<MapView>(R.id.mapView).getMapAsync { map = it }
        fun titles() = map!!.markers.map { it.title }

        // Markers appear only after the centres load, so the test waits for the map and all three
        // markers.
        waitFor { map != null && map!!.markers.size == 3 }
        assertEquals(listOf("مستشفى", "مركز", "عيادة"), titles())

        val navigation = activity.findViewById<BottomNavigationView>(R.id.navigation)
        // Each tab narrows the markers to one type: hosp to type 0, center to 1, clinc to 2; all
        // brings back all three.
        for ((tab, only) in listOf(R.id.hosp to "مستشفى", R.id.center to "مركز", R.id.clinc to "عيادة", R.id.all to null)) {
            navigation.selectedItemId = tab
            waitFor { titles() == (if (only == null) listOf("مستشفى", "مركز", "عيادة") else listOf(only)) }
        }

        // tap the first marker: the listener left by the marker loop must still resolve it
        val info = activity.findViewById<View>(R.id.info)
        // Calls the map's click listener directly with the first marker, City Hospital (centre 1).
        map!!.onMarkerClickListener.onMarkerClick(map!!.markers[0])
        waitFor { info.visibility == View.VISIBLE && activity.findViewById<TextView>(R.id.name).text == "City Hospital" }
        assertEquals("0911", activity.findViewById<TextView>(R.id.phone).text.toString())
        assertEquals("1 Main St", activity.findViewById<TextView>(R.id.address).text.toString())

        val list = activity.findViewById<ListView>(R.id.waysList)
        // Rows come from the panel's adapter: centre 1 links ways 10 and 11 at prices 500 and 200,
        // and centre 2's 250 must not appear.
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
        // The R.id.contries texts are filled after the rows are built, so the test waits until
        // every row has one.
        waitFor { rows.all { text(it, R.id.contries).isNotEmpty() } }
        assertEquals(listOf("X-ray" to "500", "Blood test" to "200"), rows.map { text(it, R.id.contries) to text(it, R.id.price) })

        // Selecting a tab must hide the info panel again.
        navigation.selectedItemId = R.id.hosp
        assertEquals(View.GONE, info.visibility)
    }

    @Test
    fun hospitalMapAsksForLocationCentresOnTheUserAndShowsHiddenDetailsOnButton() {
        val app = RuntimeEnvironment.getApplication()
        // a GPS fix the device already holds
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER)
            .apply { latitude = 15.5; longitude = 32.5; time = System.currentTimeMillis() })
        // Clears earlier toasts, so getTextOfLatestToast below reads one shown by this activity.
        ShadowToast.reset()
        val activity = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        var map: MapboxMap? = null
        activity.findViewById<MapView>(R.id.mapView).getMapAsync { map = it }
        waitFor { map != null }
        // onMapReady ran: zoom range toast, gestures but rotation on, location permission asked for
        assertEquals("0.0/and max =25.5", ShadowToast.getTextOfLatestToast())
        // Zoom gestures must be on and rotation gestures off.
        assertTrue(map!!.uiSettings.isZoomGesturesEnabled && !map!!.uiSettings.isRotateGesturesEnabled)
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        // Until the permission is granted, the camera has no target.
        assertNull(map!!.cameraPosition.target)

        // granted: the engine, the location component, the GPS position and the user marker
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // Delivers the grant result straight to the activity; the permissions were granted to the
        // app just before, so checks made inside the callback pass.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        val camera = map!!.cameraPosition
        assertEquals(LatLng(15.5, 32.5), camera.target)
        // After the grant, the camera sits on the simulated fix (15.5, 32.5) with zoom 19, bearing
        // 90 and tilt 30. The location component stays disabled, and one marker sits at the fix.
        assertEquals(listOf(19.0, 90.0, 30.0), listOf(camera.zoom, camera.bearing, camera.tilt))
        assertFalse(map!!.locationComponent.isLocationComponentEnabled)
        assertEquals(listOf(LatLng(15.5, 32.5)), map!!.markers.map { it.position })

        val details = listOf(R.id.Hospital_name_tv, R.id.Hospital_Attrs_tv, R.id.Hospital_disteny_tv,
                R.id.Hospital_Location_tv, R.id.Hospital_phone_tv, R.id.Hospital_raw_tv).map { activity.findViewById<View>(it) }
        // All six detail views start GONE and fully transparent.
        assertTrue(details.all { it.visibility == View.GONE && it.alpha == 0f })

        activity.findViewById<View>(R.id.Hospitals_Map_bt).performClick()
        // Advancing the main looper 2.1 s must be enough for the button's reveal to finish with
        // every detail view visible and at alpha 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))

        assertTrue(details.all { it.visibility == View.VISIBLE && it.alpha == 1f })

        // centres put on the map: tapping a marker shows that centre's name and phone
        activity.addCenters(arrayListOf(centerInfo(Center(1, "مستشفى", "Hospital", "", "", "0911", "15.6", "32.6", 0), listOf()),
            centerInfo(Center(2, "مركز", "Centre", "", "", "0922", "15.7", "32.7", 1), listOf())))
        map!!.onMarkerClickListener.onMarkerClick(map!!.markers.first { it.title == "مستشفى" })
        assertEquals(listOf("مستشفى", "0911"), listOf(R.id.Hospital_name_tv, R.id.Hospital_phone_tv)
            .map { activity.findViewById<TextView>(it).text.toString() })
        activity.finish()
    }
}
