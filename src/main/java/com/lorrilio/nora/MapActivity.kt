/*
 * Shows a map centred on the user and lets marker taps reveal a panel of six detail text views.
 * onCreate builds the map view, gathers the detail views into tvs and hides them. When the map is
 * ready, onMapReady checks location permission: either it sets up the location engine, the
 * location component, a GPS fix and the user marker now, or it asks for permission and
 * onPermissionResult repeats the setup once it is granted. addCenters places one marker per center
 * and fills the name and phone views on a tap. The lifecycle callbacks forward to the map view and
 * start or stop engine updates.
 */
package com.lorrilio.nora

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import com.lorrilio.nora.Data.Center
import com.lorrilio.nora.Data.CenterWay
import com.lorrilio.nora.Data.centerInfo
import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineListener
import com.mapbox.android.core.location.LocationEnginePriority
import com.mapbox.android.core.location.LocationEngineProvider
import com.mapbox.android.core.permissions.PermissionsListener
import com.mapbox.android.core.permissions.PermissionsManager
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.Marker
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

/**
 * The activity is its own map-ready, location-engine and permission listener, so it passes this to
 * getMapAsync, addLocationEngineListener and PermissionsManager.
 */
class MapActivity : AppCompatActivity(), OnMapReadyCallback, LocationEngineListener , PermissionsListener {

    /**
     * Set only in onMapReady, so every method that reads it with !! (setUserMarker, addCenters,
     * getLocation, initLocationLayer, setCameraPosition) must run after the map is ready.
     */
    private var map: MapboxMap? = null
    internal var mapView: MapView? = null
    internal var permissionsManager: PermissionsManager? = null
    internal var locationLayerPlugin: LocationLayerPlugin? = null
    internal var locationEngine: LocationEngine? = null
    /**
     * Holds the engine's cached lastLocation or the newest fix passed to onLocationChanged.
     */
    internal var originLocation: Location? = null
    internal var Hos_name: TextView? = null
    internal var Hos_attrs: TextView? = null
    internal var Hos_loc: TextView? = null
    internal var Hos_dis: TextView? = null
    internal var Hos_phone: TextView? = null
    internal var Hos_raw: TextView? = null
    internal var tvs: Array<TextView?>? = null
    /**
     * Written by getLocation from the GPS fix and read by setUserMarker, so getLocation must run
     * first, as it does in locationEnable.
     */
    internal var userLatLng: LatLng? = null
    var centers : ArrayList<centerInfo> =  ArrayList<centerInfo>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Mapbox must be given its token before setContentView inflates the layout that holds the
        // MapView.
        Mapbox.getInstance(this, "YOUR_MAPBOX_ACCESS_TOKEN")
        setContentView(R.layout.activity_map)
        mapView = findViewById(R.id.mapView)
        mapView?.onCreate(savedInstanceState)
        // The map arrives later in onMapReady, so nothing in onCreate may use map.
        mapView?.getMapAsync(this)
        init()
        // init() must run first so the array holds the found views. The order here fixes the
        // indices that fadeInDetails walks.
        tvs = arrayOf(Hos_attrs,Hos_loc,Hos_phone,Hos_raw,Hos_name,Hos_dis)
        // Each view starts transparent and GONE, so it takes no layout space until fadeInDetails
        // shows it.
        for(tv in tvs!!){
            tv!!.alpha = 0f
            tv.visibility = View.GONE
        }
        val detailsButton =findViewById<Button>(R.id.Hospitals_Map_bt)
        detailsButton.setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {

                fadeInDetails()

            }
        })


    }
    private fun init() {
        Hos_name = findViewById<TextView>(R.id.Hospital_name_tv)
        Hos_attrs = findViewById<TextView>(R.id.Hospital_Attrs_tv)
        Hos_dis = findViewById<TextView>(R.id.Hospital_disteny_tv)
        Hos_loc = findViewById<TextView>(R.id.Hospital_Location_tv)
        Hos_phone = findViewById<TextView>(R.id.Hospital_phone_tv)
        Hos_raw = findViewById<TextView>(R.id.Hospital_raw_tv)
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        map = mapboxMap
        // Location setup reads map, so it must follow the assignment above.
        locationEnable()
        mapboxMap.uiSettings.isZoomControlsEnabled = false
        mapboxMap.uiSettings.isZoomGesturesEnabled = false
        mapboxMap.uiSettings.isScrollGesturesEnabled = true
        // This call comes after the zoom setting, so it turns zoom gestures back on; only
        // rotation, disabled after it, stays off.
        mapboxMap.uiSettings.setAllGesturesEnabled(true)
        mapboxMap.uiSettings.isRotateGesturesEnabled=false
        val min = mapboxMap.minZoomLevel
        val max = mapboxMap.maxZoomLevel

        Toast.makeText(applicationContext,min.toString()+"/and max ="+max,Toast.LENGTH_LONG).show()

        // Returning false lets the map run its default marker handling after the details fade in.
        // The map holds one such listener, so addCenters replaces this one.
        mapboxMap.setOnMarkerClickListener(object :MapboxMap.OnMarkerClickListener{
        override fun onMarkerClick(marker: Marker): Boolean {
            fadeInDetails()
            // Shows the tapped marker's id; setUserMarker sets the user marker's id to 0.
            Toast.makeText(applicationContext,""+marker.id,Toast.LENGTH_SHORT).show()
            return false

        }
        })
    }
    internal fun locationEnable(){

        // With permission granted, setup runs now; otherwise the request's result reaches
        // onPermissionResult, which calls this method again.
        if(PermissionsManager.areLocationPermissionsGranted(this)){

            initLocationEngine()
            initLocationLayer()
            getLocation()
            setUserMarker()
        }else{
            permissionsManager  = PermissionsManager(this)
            permissionsManager?.requestLocationPermissions(this)
        }
    }
    internal fun setUserMarker(){
        val userMarker = MarkerOptions()
            // Decodes the drawable and scales it to 160 by 160 pixels, with filtering off.
            val bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_center), 160, 160, false)
      val  icon = IconFactory.getInstance(this@MapActivity.applicationContext).fromBitmap(bitmap)
            userMarker.icon(icon)
        userMarker.setPosition(userLatLng)
        val mark =  map!!.addMarker(userMarker)
            // Replaces the id the map assigned to this marker with 0.
            mark.id = 0L

    }
    internal fun getAllCenters(){
        var centerlist : List<Center>? = null
        var waysList : List<*>? = null
        var centerway : List<CenterWay>? =null
        // The DAO queries run on a background thread, and their results go into the locals
        // captured by the Runnable. Each loop pass replaces centerway, so after the loop it holds
        // the ways of the last center only.
        AsyncTask.execute(object:Runnable{
            override fun run() {
                centerlist = getDatabaseHandler().centerDao().getAll() as ArrayList<Center>
                waysList = getDatabaseHandler().waysDao().getAll()
                for(center in  centerlist!!){


                   centerway = getDatabaseHandler().centerWaysDao().getAll(center.id.toString())

                }
            }
        })

    }
    public fun addCenters(centers: ArrayList<centerInfo>){
        // Maps each marker id to its center, so that the one listener left serves every marker.
        val markerCenters = HashMap<Long, centerInfo>()
        for( c in centers){
            val center = c.center
            val addmarker =MarkerOptions()
            val centerlatlng = LatLng(center.lat.toDouble(),center.lng.toDouble())
            addmarker.setPosition(centerlatlng)
            addmarker.setTitle(center.name)
            // The id the map gives the new marker becomes the key that the listener looks up.
            markerCenters[map!!.addMarker(addmarker).id] = c
            // Each pass installs a new listener and only the last one stays. With centers A, B and
            // C, the listener from C's pass remains; it finds A, B or C by marker id and falls
            // back to c, which is C, for any marker not in markerCenters.
            map!!.setOnMarkerClickListener(object:MapboxMap.OnMarkerClickListener{
                override fun onMarkerClick(marker: Marker): Boolean {
                    // the listener is replaced on every pass, so look up the clicked marker's center
                    val (center, cway) = markerCenters[marker.id] ?: c
                    // The views take layout space again but stay at alpha 0 until a later
                    // fadeInDetails call raises them to 1.
                    for(tv in tvs!!){
                        tv!!.alpha = 0f
                        tv.visibility = View.VISIBLE
                    }
                    Hos_name!!.text = center.name
                    Hos_phone!!.text = center.phone
                    for( way in cway) {
                    }
                    // Returning true consumes the tap, so the map skips its default marker
                    // handling.
                    return true
                }
            })

        }
    }
    internal fun initLocationEngine(){
        // Picks the best engine the device offers, sets it to high accuracy and activates it;
        // onConnected asks for updates later.
        locationEngine = LocationEngineProvider(this).obtainBestLocationEngineAvailable()
        locationEngine!!.priority = LocationEnginePriority.HIGH_ACCURACY
        locationEngine!!.activate()
        // Either fine or coarse permission is enough for this branch.
        if(ActivityCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_COARSE_LOCATION)  == PackageManager.PERMISSION_GRANTED){
            val lastLocation = locationEngine!!.lastLocation
            // A cached fix moves the camera at once. The listener is registered only when there is
            // no cached fix, so onConnected and onLocationChanged run only in that case.
            if(lastLocation != null){
                originLocation = lastLocation
                setCameraPosition(lastLocation)
            }else{
                locationEngine!!.addLocationEngineListener(this)
            }
        }
    }
    internal fun getLocation(){
        val gps = GPSTracker(applicationContext)
        if(gps.canGetLocation()){
            val lat = gps.getLatitude()
            val long = gps.getLongitude()
           userLatLng = LatLng(lat,long)
            // The custom update builds its position from userLatLng when the map applies it, with
            // zoom 19, bearing 90 and tilt 30.
            map!!.animateCamera(object:CameraUpdate{
                override fun getCameraPosition(mapboxMap: MapboxMap): CameraPosition {
                return CameraPosition.Builder().target(userLatLng)
                        .zoom(19.0)
                        .bearing(90.0)
                        .tilt(30.0)
                        .build()
                }
            })
        }else{
            val builder = AlertDialog.Builder(this@MapActivity)
            builder.setMessage("الرجاء تشغيل الجي بي اس")
            // The dialog cannot be dismissed by back or outside taps. OK calls getLocation again,
            // which shows the dialog again while GPS is still off.
            builder.setCancelable(false)
            builder.setPositiveButton("موافق",object:DialogInterface.OnClickListener{
                 override fun onClick(dialogInterface: DialogInterface?, i: Int) {
                     dialogInterface!!.dismiss()
                     getLocation()
                 }
             })
            builder.show()
        }
    }
    @SuppressLint("MissingPermission")
    internal fun initLocationLayer(){
        // The MissingPermission suppression rests on locationEnable calling this only after its
        // permission check.
        var locationComponent = map!!.locationComponent
        locationComponent.activateLocationComponent(this)
        // The component is activated but left disabled, and CameraMode.NONE keeps it from moving
        // the camera.
        locationComponent.isLocationComponentEnabled = false
        locationComponent.renderMode = RenderMode.NORMAL
        locationComponent.cameraMode =CameraMode.NONE

    }
    internal fun setCameraPosition(location:Location){
        // Uses zoom 10, wider than the zoom 19 that getLocation uses.
        map!!.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude,location.longitude),10.0))

    }
    override fun onConnected() {
        // The engine delivers fixes to onLocationChanged only after updates are requested here.
        if(ActivityCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_COARSE_LOCATION)  == PackageManager.PERMISSION_GRANTED) {
            locationEngine!!.requestLocationUpdates()
        }
    }

    override fun onLocationChanged(location: Location?) {
        if(location != null){
            originLocation = location
            setCameraPosition(location)
        }
    }

    override fun onExplanationNeeded(permissionsToExplain: MutableList<String>) {
    }

    /**
     * A denied request leaves the map without location setup; a granted one reruns locationEnable,
     * whose check now passes.
     */
    override fun onPermissionResult(granted: Boolean) {
        if(granted)
            locationEnable()
    }

    /**
     * Forwards the system result so PermissionsManager can call onPermissionResult.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionsManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    @SuppressLint("MissingPermission")
    override fun onStart() {
        super.onStart()
        // The engine exists only once locationEnable has run with permission, so an onStart before
        // the map is ready skips this.
        if(locationEngine != null)
            locationEngine!!.requestLocationUpdates()
        mapView?.onStart()

    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        // onStart asks for the updates again.
        locationEngine?.removeLocationUpdates()
        mapView?.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is dropped and the engine deactivated before the map view is destroyed.
        locationEngine?.removeLocationEngineListener(this)
        if(locationEngine!= null)
            locationEngine!!.deactivate()
        mapView?.onDestroy()
    }

    /**
     * Forwards to the map view so it stores its state in the bundle that onCreate later passes
     * back to it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }


    // Shows the detail views and fades them in, from the last one to the first.
    private fun fadeInDetails() {
        // tvs always holds six entries, so the do-while, which reads the index before testing it,
        // walks 5 down to 0. Hos_dis starts first and Hos_attrs last, all within one call, so the
        // fades run side by side over 2000 ms.
        var index = tvs!!.size-1
        do{


            tvs!![index]?.visibility = View.VISIBLE
            // alpha(1f) animates from the current alpha, so calling this again on views already
            // shown changes nothing visible.
            tvs!![index]?.animate()!!.alpha(1f).setDuration(2000).setListener(object :Animator.AnimatorListener{
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {

                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {

                }

            })
            index--

            }while(index > -1)


    }



}
