/*
 * Shows centers from the local database as map markers and, when a marker is tapped, fills an info
 * panel with that center's details and its list of ways. The bottom navigation picks which set to
 * load: all rows through getAllCenter, or rows of one type through getCenter. onMapReady runs the
 * first full load, so neither may run before the map exists. Each load queries on a background
 * thread, then rebuilds the markers on the UI thread, and keeps centerList and centerWays as the
 * latest results. A separate path asks for location permission, starts a location engine and moves
 * the camera to the user, while the lifecycle callbacks are forwarded to the MapView and start or
 * stop the engine.
 */
package com.lorrilio.nora.Activitys

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.lorrilio.nora.Adapters.CWaysAdapter
import com.lorrilio.nora.Data.Center
import com.lorrilio.nora.Data.CenterWay
import com.lorrilio.nora.GPSTracker
import com.lorrilio.nora.R
import com.lorrilio.nora.getDatabaseHandler
import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineListener
import com.mapbox.android.core.location.LocationEnginePriority
import com.mapbox.android.core.location.LocationEngineProvider
import com.mapbox.android.core.permissions.PermissionsListener
import com.mapbox.android.core.permissions.PermissionsManager
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.modes.CameraMode
import com.mapbox.mapboxsdk.location.modes.RenderMode
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.plugins.locationlayer.LocationLayerPlugin

import kotlinx.android.synthetic.main.activity_hcenter.*

class HCenter : AppCompatActivity(), OnMapReadyCallback, LocationEngineListener, PermissionsListener{

    var cameraUpdate: CameraUpdate? = null

    // variables for adding location layer
    internal var mapView: MapView? = null
    internal var map: MapboxMap? = null
    internal var locationEngine: LocationEngine? = null
    internal var locationLayerPlugin: LocationLayerPlugin? = null
    internal var originLocation:Location? =null
    internal var permissionsManager: PermissionsManager? = null
    internal var userLatLng: LatLng? = null

    // Latest result of a load, replaced wholesale by each getAllCenter or getCenter call on the
    // background thread before the markers are drawn.
    var centerList=ArrayList<Center>()
    // Ways of the most recently tapped center, shown in waysList through CWaysAdapter.
    var centerWays=ArrayList<CenterWay>()

    // Each known item returns true so the bottom bar marks it selected, and any other id returns
    // false and leaves the selection as it is. Every branch hides the info panel, because the new
    // load clears the markers the panel described. The ids map to type strings as hosp to "0",
    // center to "1" and clinc to "2".
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.all -> {
                getAllCenter()
                info.visibility=View.GONE
                return@OnNavigationItemSelectedListener true
            }
            R.id.hosp -> {
                getCenter("0")
                info.visibility=View.GONE
                return@OnNavigationItemSelectedListener true
            }
            R.id.clinc -> {
                getCenter("2")
                info.visibility=View.GONE
                return@OnNavigationItemSelectedListener true
            }
            R.id.center -> {
                getCenter("1")
                info.visibility=View.GONE
                return@OnNavigationItemSelectedListener true
            }
        }
        false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Mapbox is initialised with the access token before setContentView because the layout
        // inflates a MapView that needs it.
        Mapbox.getInstance(this, "YOUR_MAPBOX_ACCESS_TOKEN")
        setContentView(R.layout.activity_hcenter)

        // bind the map view
        mapView = findViewById(R.id.mapView)
        // The MapView must receive onCreate with the saved state first. getMapAsync later calls
        // onMapReady on this activity, which is the only place map becomes non-null.
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)

        // bind the navigation
        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
    }

    override fun onMapReady(mapboxMap: MapboxMap?) {
        map=mapboxMap
        // Order matters here. setAllGesturesEnabled(true) turns zoom gestures back on after the
        // line above, and only the rotate call after it stays off. Users can therefore pinch-zoom
        // and pan but not rotate, and the on-screen zoom buttons stay hidden.
        mapboxMap!!.uiSettings.setZoomControlsEnabled(false)
        mapboxMap.uiSettings.setZoomGesturesEnabled(false)
        mapboxMap.uiSettings.setScrollGesturesEnabled(true)
        mapboxMap.uiSettings.setAllGesturesEnabled(true)
        mapboxMap.uiSettings.setRotateGesturesEnabled(false)
        // The first load happens here and not in onCreate, because getAllCenter dereferences map.
        getAllCenter()
    }

    // Requires map to be set by onMapReady; before that, the map!! calls throw. Markers are
    // cleared and added together once the background query returns, so loads started by quick
    // taps never mix their markers.
    internal fun getAllCenter(){
        AsyncTask.execute(Runnable {
            // The query runs off the UI thread, and its result replaces centerList before the UI
            // work is posted.
            centerList = getDatabaseHandler().centerDao().getAll() as ArrayList
            runOnUiThread(Runnable {
                // Clearing first removes the previous load's markers. An empty result leaves a
                // blank map and the camera where it was.
                map!!.clear()
                val markerCenters = HashMap<Long, Center>()
                for (center in centerList) {
                    val addmarker = MarkerOptions()
                    val centerlatlng = LatLng(center.lat.toDouble(), center.lng.toDouble())
                    addmarker.position = centerlatlng
                    addmarker.title = center.name
                    // The id returned by addMarker keys the center, so a tap can be traced back to
                    // its row.
                    markerCenters[map!!.addMarker(addmarker).id] = center
                    // Each pass starts a new animation toward its own center at zoom 7.5 and
                    // bearing 90, so the camera settles on the last center in the list. For
                    // example, with three centers it ends on the third.
                    map!!.animateCamera(object : CameraUpdate {
                        override fun getCameraPosition(mapboxMap: MapboxMap): CameraPosition {
                            return CameraPosition.Builder()
                                    .target(centerlatlng)
                                    .zoom(7.5)
                                    .bearing(90.0)
                                    .build()
                        }
                    })

                    // Only the listener set on the final pass remains. It shares the same
                    // markerCenters map, which by the time of a click holds every marker of this
                    // load.
                    map!!.setOnMarkerClickListener(MapboxMap.OnMarkerClickListener { marker ->
                        // the listener is replaced on every pass, so look up the clicked marker's center
                        val center = markerCenters[marker.id] ?: center
                        info.visibility=View.VISIBLE
                        AsyncTask.execute(Runnable
                        {
                            // Ways are fetched by the center's id as a string off the UI thread,
                            // and only then bound to waysList.
                            centerWays=getDatabaseHandler().centerWaysDao().getAll(center.id.toString()) as ArrayList
                            runOnUiThread(Runnable {
                                val adapter = CWaysAdapter(this, centerWays)
                                waysList!!.adapter = adapter
                                // If LANG is missing it defaults to "ar", which shows name and
                                // addr. Any other stored value, for example "en", shows ename and
                                // eaddr. The phone number is the same either way.
                                if (PreferenceManager.getDefaultSharedPreferences(this).getString("LANG","ar").contentEquals("ar")) {
                                    name.text=center.name
                                    phone.text = center.phone
                                    address.text = center.addr
                                } else {
                                    name.text=center.ename
                                    phone.text = center.phone
                                    address.text = center.eaddr
                                }
                            })
                        })
                        // Returning true marks the click as consumed, so the map skips its default
                        // marker handling.
                        true })
                }
            })
        })
    }

    // Follows the same flow as getAllCenter but filters by type. The string goes to findByType
    // unchanged, for example the clinc tab passes "2". It also needs map to be set.
    internal fun getCenter(type:String){
        AsyncTask.execute(Runnable {
            centerList = getDatabaseHandler().centerDao().findByType(type) as ArrayList
            runOnUiThread(Runnable {
            map!!.clear()
            val markerCenters = HashMap<Long, Center>()
            for (center in centerList) {
                val addmarker = MarkerOptions()
                val centerlatlng = LatLng(center.lat.toDouble(), center.lng.toDouble())
                addmarker.position = centerlatlng
                addmarker.title = center.name
                markerCenters[map!!.addMarker(addmarker).id] = center
                map!!.animateCamera(object : CameraUpdate {
                    override fun getCameraPosition(mapboxMap: MapboxMap): CameraPosition {
                        return CameraPosition.Builder()
                                .target(centerlatlng)
                                .zoom(7.5)
                                .bearing(90.0)
                                .build()
                    }
                })

                map!!.setOnMarkerClickListener(MapboxMap.OnMarkerClickListener { marker ->
                    // the listener is replaced on every pass, so look up the clicked marker's center
                    val center = markerCenters[marker.id] ?: center
                    info.visibility=View.VISIBLE
                    AsyncTask.execute(Runnable
                    {
                        centerWays=getDatabaseHandler().centerWaysDao().getAll(center.id.toString()) as ArrayList
                        runOnUiThread(Runnable {
                            // The panel is set visible again once the ways arrive, in addition to
                            // the call made at tap time.
                            info.visibility=View.VISIBLE
                            val adapter = CWaysAdapter(this, centerWays)
                            waysList!!.adapter = adapter
                            if (PreferenceManager.getDefaultSharedPreferences(this).getString("LANG","ar").contentEquals("ar")) {
                                name.text=center.name
                                phone.text = center.phone
                                address.text = center.addr
                            } else {
                                name.text=center.ename
                                phone.text = center.phone
                                address.text = center.eaddr
                            }
                        })
                    })
                    true })
            }
        })
    })
    }

    // If permission is already held, this sets up the engine, then the location layer, then a
    // camera move, and each of these needs map. Otherwise it asks through PermissionsManager. The
    // answer comes back through onRequestPermissionsResult to onPermissionResult, which calls this
    // method again and then takes the granted branch.
    internal fun locationEnable(){
        if (PermissionsManager.areLocationPermissionsGranted(this)){
            initLocationEngine()
            initLocationLayer()
            getLocation()
        } else {
            permissionsManager = PermissionsManager(this)
            permissionsManager?.requestLocationPermissions(this)
        }
    }

    internal fun initLocationEngine(){
        // Picks the best engine the device offers and activates it at high accuracy before reading
        // lastLocation.
        locationEngine = LocationEngineProvider(this).obtainBestLocationEngineAvailable()
        locationEngine!!.priority=LocationEnginePriority.HIGH_ACCURACY
        locationEngine!!.activate()
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val lastLocation = locationEngine!!.lastLocation
            // A cached fix moves the camera at once. With no cached fix, the activity registers as
            // a listener and onLocationChanged moves the camera when a fix arrives.
            if(lastLocation!=null){
                originLocation=lastLocation
                setCameraPosition(lastLocation)
            } else {
                locationEngine!!.addLocationEngineListener(this)
            }
        }
    }

    // Uses GPSTracker rather than the engine. userLatLng keeps the fix, and the camera animates to
    // it at zoom 7.5 and bearing 90, the same view the center loads use.
    internal fun getLocation(){
        val gpsTracker =  GPSTracker(applicationContext)
        if (gpsTracker.canGetLocation()) {
                userLatLng = LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude())
            map!!.animateCamera(object : CameraUpdate {
                override fun getCameraPosition(mapboxMap: MapboxMap): CameraPosition {
                    return CameraPosition.Builder()
                        .target(userLatLng)
                        .zoom(7.5)
                        .bearing(90.0)
                        .build()
                }
            })
        } else {
            // Ask user to enable GPS
            val builder = AlertDialog.Builder(this)
            builder.setMessage("الرجاء تشغيل الجي بي اس")
            // The dialog cannot be dismissed by back or an outside tap. OK re-runs getLocation, so
            // it reappears until GPS can give a location.
            builder.setCancelable(false)
            builder.setPositiveButton("موافق", DialogInterface.OnClickListener { dialogInterface, i ->
                dialogInterface.dismiss()
                getLocation()
            })
            builder.show()
        }
    }

    @SuppressLint("MissingPermission")
    internal fun initLocationLayer(){
        // Activates the map's location component with this activity, then leaves it disabled with
        // render mode NORMAL and camera mode NONE. Camera moves therefore come only from this
        // class's own calls.
        val locationComponent=map!!.locationComponent
        locationComponent.activateLocationComponent(this)
        locationComponent.isLocationComponentEnabled=false
        locationComponent.renderMode=RenderMode.NORMAL
        locationComponent.cameraMode= CameraMode.NONE

    }

    internal fun setCameraPosition(location: Location){
        // Engine fixes use zoom 10, which is closer than the 7.5 used for centers and GPSTracker
        // fixes.
        map!!.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude,location.longitude), 10.0))
    }

    // The engine calls this once it is connected. Updates are requested only when fine or coarse
    // permission is granted, and they arrive in onLocationChanged.
    override fun onConnected() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationEngine!!.requestLocationUpdates()
        }
    }

    override fun onLocationChanged(location: Location?) {
        // Null fixes are ignored. Each real fix becomes originLocation and recenters the camera,
        // so the view follows the user while updates run.
        if(location!=null){
            originLocation=location
            setCameraPosition(location)
        }
    }

    override fun onExplanationNeeded(permissionsToExplain: List<String>) {
    }

    override fun onPermissionResult(granted: Boolean) {
        if(granted){
            locationEnable()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // permissionsManager exists only after locationEnable had to ask for permission, so
        // results arriving while it is null are dropped.
        if (permissionsManager != null)
            permissionsManager!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @SuppressLint("MissingPermission")
    public override fun onStart() {
        super.onStart()
        // Updates resume only if an engine was created earlier. The engine is deactivated only in
        // onDestroy, not in onStop.
        if (locationEngine != null){
            locationEngine!!.requestLocationUpdates()
        }
        // Every lifecycle callback below is forwarded to the MapView, which the Mapbox MapView
        // requires in order to manage its rendering and resources.
        mapView?.onStart()
    }

    public override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    public override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    public override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (locationEngine != null){
            // The engine is released before the map view is destroyed, and only if it was ever
            // created.
            locationEngine!!.deactivate()
        }
        mapView?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The MapView stores its own state in the same bundle that onCreate later passes back to
        // it.
        mapView?.onSaveInstanceState(outState)
    }
}
