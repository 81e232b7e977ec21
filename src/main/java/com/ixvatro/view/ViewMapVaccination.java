/*
 * Shows one settlement's map for vaccination or survey work. It loads the settlement's KML file,
 * downloading it first when it is missing and the device is online, then draws it and frames the
 * camera on it. It tracks the device location against the boundary polygon, and appends a
 * placemark to the same local KML file each time the vaccination count rises. Control runs from
 * the constructor through the permission check to initMap and getMapAsync, then to onMapReady,
 * validateColor and loadKMLFile, and on to DownloadKML or retrieveFileFromResourceArea, ending in
 * moveCameraToKml. That last step fills the shared vertex lists and polygonBounds that
 * onLocationChanged and the start screens depend on. onRequestPermissionsResult and handleMessage
 * are not framework callbacks, so they run only when the host calls them.
 */
package com.ixvatro.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.kml.KmlContainer;
import com.google.maps.android.kml.KmlLayer;
import com.google.maps.android.kml.KmlLineString;
import com.google.maps.android.kml.KmlPlacemark;
import com.google.maps.android.kml.KmlPolygon;
import com.ixvatro.MDVActStartSurvey;
import com.ixvatro.MDVActVaccinationStart;
import com.ixvatro.R;
import com.ixvatro.custom.MDVTextView;
import com.ixvatro.listners.ApiResponse;
import com.ixvatro.model.Settlements;
import com.ixvatro.model.VaccinationEventModel;
import com.ixvatro.polygon.Point;
import com.ixvatro.polygon.Polygon;
import com.ixvatro.polygon.Runner;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVPermissions;
import com.ixvatro.utils.MDVPreferences;
import com.ixvatro.utils.MDVUtils;

import eu.inloop.localmessagemanager.LocalMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

import retrofit2.Response;

public class ViewMapVaccination extends LinearLayout implements View.OnClickListener, OnMapReadyCallback, ApiResponse, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Latest location as text, written in onLocationChanged from the raw double values; stays null
     * until the first location update arrives.
     */
    public String strLatitude;
    public String strLongitude;
    /**
     * latList and longList are parallel lists of the boundary polygon's vertices, index for index.
     * They are filled in moveCameraToKml and handed both to Runner for inside tests and to the
     * start screens as intent extras.
     */
    public ArrayList<Double> latList = new ArrayList<>();
    public ArrayList<Double> longList = new ArrayList<>();
    /**
     * Most recent device position; saveKMLForSettlement records it as the spot of a new
     * vaccination.
     */
    public LatLng vacinatedLatLng = null;
    private Activity activity;
    private FragmentActivity fragmentActivity;
    private SupportMapFragment supportMapFragment;
    private MDVTextView tvStart, tvTotalTitle, tvTotalCounts;
    private GoogleMap googleMap;
    private LocationRequest mLocationRequest;
    private GoogleApiClient client;
    private XmlSerializer xmlSerializer;
    private Polygon.Builder polygonBuild;
    /**
     * Overlay view that is hidden only in survey mode.
     */
    private View transperentview;
    /**
     * Becomes true once a KML layer has been added to the map; onClick refuses to open a start
     * screen until it is set.
     */
    private boolean isKMLDrawn;
    private MarkerOptions markerOptions;
    private boolean isVaccination, isGPSEnabled;
    private Settlements settlements;
    private String lineColor;
    /**
     * Set to 1 by retrieveFileFromResourceArea; moveCameraToKml collects polygon vertices only
     * when it is 1.
     */
    private int kmlReadFlag = 0;
    private LocationManager locationManager = null;
    /**
     * Points from the KML LineString placemarks, followed by every location update that falls
     * inside the polygon.
     */
    private List<LatLng> pathList = new ArrayList<>();
    /**
     * Holds the spot for a single save: saveKMLForSettlement adds at most one point, writes the
     * file and then clears the list.
     */
    private List<LatLng> vaccinatedSpotList = new ArrayList<>();
    private List<LatLng> polygonList = new ArrayList<>();
    private MDVPreferences mdvPreferences;
    private Location mLastLocation;
    private boolean isClientRebuilt;
    private volatile boolean isMoved = false;
    /**
     * Stays null until a KML file has been parsed; onLocationChanged skips all polygon tests while
     * it is null.
     */
    private LatLngBounds.Builder polygonBounds;
    /**
     * Built only when the KML supplies at least three polygon vertices; otherwise it stays null.
     */
    private Polygon settlementPolygon;
    /**
     * Last event received through handleMessage; addKMLVaccination picks the placemark style from
     * it.
     */
    private VaccinationEventModel eventModel = null;
    /**
     * Count that last triggered a save. It is seeded from preferences in setViewsVisibility and
     * raised in setVaccinationCount, so equal or lower counts never write the file again.
     */
    private int prevCount = 0;

    /**
     * Layout-inflation constructor. It skips initComponents, so activity, settlements and
     * preferences stay null and nothing is inflated.
     */
    public ViewMapVaccination(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Same as the two-argument constructor: the view is created empty.
     */
    public ViewMapVaccination(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The context must be a FragmentActivity, or the casts throw ClassCastException. All fields
     * are set before initComponents runs, because initUI already reads isVaccination and
     * settlements.
     */
    public ViewMapVaccination(Context context, Settlements settlements, boolean isVaccination, String lineColor) {
        super(context);
        this.activity = (Activity) context;
        this.fragmentActivity = (FragmentActivity) activity;
        this.mdvPreferences = MDVPreferences.getInstance(context);
        this.isVaccination = isVaccination;
        this.settlements = settlements;
        this.lineColor = lineColor;
        initComponents();
    }

    /**
     * Order matters: the layout must be inflated before findViewById in initUI, and tvStart must
     * exist before a listener is attached to it.
     */
    private void initComponents() {
        inflateLayout();
        initUI();
        listeners();
        // Map setup needs both location and storage permission, because the KML file is kept on
        // external storage. Otherwise both are requested, and initMap waits for
        // onRequestPermissionsResult.
        if (MDVPermissions.isLocationPermissionSet(getContext())
                && MDVPermissions.isWritePermissionSet(getContext())) {
            initMap();
        } else {
            MDVPermissions.setLocationPermission(activity);
            MDVPermissions.setWriteStoragePermission(activity);
        }
    }

    /**
     * Inflates into this view as root, so the layout's children become children of this
     * LinearLayout and findViewById can reach them.
     */
    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_vaccinationsmap, this);
    }

    /**
     * Looks up the views and then applies the status-based visibility rules.
     */
    private void initUI() {
        transperentview = findViewById(R.id.transperentview);
        tvStart = (MDVTextView) findViewById(R.id.tvStart);
        tvTotalTitle = (MDVTextView) findViewById(R.id.tvTotalTitle);
        tvTotalCounts = (MDVTextView) findViewById(R.id.tvTotalVaccinationsCounts);

        // Both branches pass the same status; setViewsVisibility reads isVaccination itself to
        // choose its rules.
        if (isVaccination) {
            setViewsVisibility(settlements.getStatus());
        } else {
            setViewsVisibility(settlements.getStatus());
        }
    }

    /**
     * Does nothing while client is null. On the first initMap call it is skipped, and
     * buildGoogleApiClient calls it again once the client exists.
     */
    private void initGoogleApiClient() {
        if (client != null) {
            client.connect();
            // The app-indexing view action is started here and ended with an identical action in
            // onDetachedFromWindow.
            Action viewAction = Action.newAction(
                    Action.TYPE_VIEW,
                    "Maps Page",
                    Uri.parse("http://host/path"),
                    Uri.parse("android-app://com.ixvatro/http/host/path")
            );
            AppIndex.AppIndexApi.start(client, viewAction);
        }
    }

    /**
     * Creates the KML folder as a side effect. mkdir creates only the last path level, so the
     * parent folder must already exist.
     */
    private boolean isKMLFileExists(String fileName) {
        // Shared location for every KML file this view reads and writes; the same path expression
        // recurs in each file method below.
        File dir = new File(MDVConstants.mdvFolderPath + MDVConstants.KMLFolderName);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir, fileName);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces any existing client with a new one that has the app-indexing and location APIs and
     * this view as its connection callbacks, then connects it at once.
     */
    synchronized void buildGoogleApiClient() {
        client = new GoogleApiClient.Builder(activity)
                .addApi(AppIndex.API).addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        initGoogleApiClient();
    }

    /**
     * The positive button opens the system location-source settings; the negative button only
     * closes the dialog. GPS state is checked again on the next click.
     */
    public void showGPSSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("Turn on GPS");
        alertDialog.setMessage("This app wants to change your device settings");
        alertDialog.setIcon(R.drawable.app_icon);
        // startActivity runs on the activity, so the settings screen opens on top of the current
        // task.
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Only ConnectionResult.SUCCESS counts as available. Any other code, such as missing or
     * outdated services, makes initMap skip the map entirely.
     */
    private boolean checkPlayService() {
        int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (availability == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    private void listeners() {
        tvStart.setOnClickListener(this);
    }

    /**
     * Applies the rules for the given status. In vaccination mode the start button is hidden for
     * blue or green, and the saved count is shown. In survey mode it is hidden only for green, and
     * the totals and the overlay are hidden. Nothing here makes tvStart visible again.
     */
    public void setViewsVisibility(String status) {
        if (isVaccination) {
            // Status codes are compared without regard to case.
            if (status.equalsIgnoreCase(MDVConstants.STATUS_BLUE) || status.equalsIgnoreCase(MDVConstants.STATUS_GREEN)) {
                tvStart.setVisibility(GONE);
            }
            tvStart.setText(getResources().getString(R.string.start_vaccination));
            tvTotalCounts.setText(mdvPreferences.getVaccinationCount(settlements.getSettlement_id()));
            // A saved count that is not an integer leaves prevCount at its previous value (0 on
            // first use), while the text still shows the raw string.
            try {
                prevCount = Integer.parseInt(mdvPreferences.getVaccinationCount(settlements.getSettlement_id()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // In survey mode only the green status hides the start button.
            if (status.equalsIgnoreCase(MDVConstants.STATUS_GREEN)) {
                tvStart.setVisibility(GONE);
            }
            tvStart.setText(getResources().getString(R.string.start_survey));
            tvTotalTitle.setVisibility(GONE);
            tvTotalCounts.setVisibility(GONE);
            transperentview.setVisibility(GONE);
        }
    }

    /**
     * Opens the vaccination screen with the settlement and the polygon vertex lists, and marks the
     * settlement as not an outer settlement. Request code 200 is shared with the survey screen, so
     * the result handler cannot tell the two apart by code.
     */
    public void moveToAddVaccination() {
        Intent in1 = new Intent(getContext(), MDVActVaccinationStart.class);
        in1.putExtra("settlement", settlements);
        in1.putExtra("latList", latList);
        in1.putExtra("longList", longList);
        in1.putExtra("isOuterSettlement", false);
        activity.startActivityForResult(in1, 200);
        MDVUtils.startFromRightToLeft(activity);
    }

    /**
     * Survey counterpart of moveToAddVaccination. Note the extra key "settlements" here against
     * "settlement" there, and that the line colour is passed along.
     */
    public void moveToAddSurvey() {
        Intent in1 = new Intent(getContext(), MDVActStartSurvey.class);
        in1.putExtra("settlements", settlements);
        in1.putExtra("latList", latList);
        in1.putExtra("longList", longList);
        in1.putExtra("lineColor", lineColor);
        activity.startActivityForResult(in1, 200);
        MDVUtils.startFromRightToLeft(activity);
    }

    /**
     * Stores the map and creates the marker options that onLocationChanged moves.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        markerOptions = new MarkerOptions();
        // Without either location permission, neither the layer nor the colour pass runs, so
        // nothing is drawn and isKMLDrawn stays false.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
            synchronized (this) {
                // validateColor runs first so that any rewritten colour values are already saved
                // when the KML layer parses the file.
                validateColor();
                loadKMLFile();
            }
        }
    }

    /**
     * Chooses between downloading and reading the local copy. The file name is userId_settlementId
     * followed by _vaccination.kml or _survey.kml.
     */
    private void loadKMLFile() {
        if (isVaccination) {
            // The two modes keep separate files, so a settlement can hold a vaccination copy and a
            // survey copy side by side.
            String fileName = mdvPreferences.getUserId() + "_" + settlements.getSettlement_id() + "_vaccination.kml";
            // The download URL is fileUrl/settlementId/st_file.
            String fileDownloadUrl = settlements.getFileUrl() + "/" + settlements.getSettlement_id() + "/" + settlements.getSt_file();
            // A download happens only when the file is absent and the device is online. In every
            // other case the local copy is read, and if that yields no stream nothing is drawn.
            if (!isKMLFileExists(fileName) && MDVUtils.isConnectedToInternet(getContext()))
                new DownloadKML(getContext(), fileDownloadUrl, fileName);
            else
                retrieveFileFromResourceArea();
        } else {
            String fileDownloadUrl = settlements.getFileUrl() + "/" + settlements.getSettlement_id() + "/" + settlements.getSt_file();
            String fileName = mdvPreferences.getUserId() + "_" + settlements.getSettlement_id() + "_survey.kml";
            if (!isKMLFileExists(fileName) && MDVUtils.isConnectedToInternet(getContext()))
                new DownloadKML(getContext(), fileDownloadUrl, fileName);
            else
                retrieveFileFromResourceArea();
        }
    }

    /**
     * Reads the mode's KML file, adds it to the map as a KmlLayer and frames the camera on it. The
     * method is synchronized on this view, like onSaveKMLFile and setVaccinationCount, so reading
     * and rewriting the file are serialized.
     */
    private synchronized void retrieveFileFromResourceArea() {
        // Must be set before moveCameraToKml runs, or the polygon vertices would be skipped.
        kmlReadFlag = 1;
        try {
            InputStream inputStream;
            if (isVaccination) {
                String fileName = mdvPreferences.getUserId() + "_" + settlements.getSettlement_id() + "_vaccination.kml";
                inputStream = MDVUtils.getKMLFileInputStream(getContext(), fileName);
            } else {
                String fileName = mdvPreferences.getUserId() + "_" + settlements.getSettlement_id() + "_survey.kml";
                inputStream = MDVUtils.getKMLFileInputStream(getContext(), fileName);
            }
            // The layer is drawn only with a stream, a ready map and an activity. A parse failure
            // shows a toast and leaves isKMLDrawn false, which keeps the start button disabled.
            if (inputStream != null && googleMap != null && activity != null) {
                try {
                    KmlLayer kmlLayer = new KmlLayer(googleMap, inputStream, activity);
                    kmlLayer.addLayerToMap();
                    moveCameraToKml(kmlLayer);
                    isKMLDrawn = true;
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Invalid KML format.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the layer's placemarks to gather the camera bounds, the polygon vertices and the path
     * points. It then builds settlementPolygon, redraws the first LineString from the saved file
     * as a coloured polyline, and queues the camera move for when the map has loaded. Each call
     * appends to the lists without clearing them.
     */
    private void moveCameraToKml(KmlLayer kmlLayer) {
        KmlContainer container;
        try {
            // A layer without any container has nothing to frame, so the method returns before the
            // map-loaded callback is set.
            container = kmlLayer.getContainers().iterator().next();
        } catch (NoSuchElementException e1) {
            e1.printStackTrace();
            return;
        }
        try {
            // If the first container has no nested container, the outer one is used as it is.
            container = container.getContainers().iterator().next();
        } catch (NoSuchElementException e1) {
            e1.printStackTrace();
        }
        // Only the placemarks of this one container are read; placemarks in sibling containers are
        // not visited.
        Iterator<KmlPlacemark> placemarkIterator = container.getPlacemarks().iterator();
        KmlPlacemark placemark;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        try {
            // The do-while runs only after hasNext has been checked, so an empty container skips
            // straight to the camera callback with an empty builder.
            if (placemarkIterator.hasNext()) {
                do {
                    placemark = placemarkIterator.next();
                    // Polygon vertices are collected only when kmlReadFlag is 1.
                    // retrieveFileFromResourceArea sets kmlReadFlag to 1 before calling here.
                    if (placemark.getGeometry().getGeometryType().equalsIgnoreCase("Polygon") && kmlReadFlag == 1) {
                        KmlPolygon kmlPolygon = (KmlPolygon) placemark.getGeometry();
                        for (LatLng coordinates : kmlPolygon.getOuterBoundaryCoordinates()) {
                            builder.include(coordinates);
                            polygonList.add(coordinates);
                            latList.add(coordinates.latitude);
                            longList.add(coordinates.longitude);
                        }
                    }
                    // LineString points extend the bounds and are added to pathList, whatever the
                    // value of kmlReadFlag.
                    if (placemark.getGeometry().getGeometryType().equalsIgnoreCase("LineString")) {
                        KmlLineString kmlLineString = (KmlLineString) placemark.getGeometry();
                        for (LatLng latNlongValues : kmlLineString.getGeometryObject()) {
                            builder.include(latNlongValues);
                            pathList.add(latNlongValues);
                        }
                    }
                } while (placemarkIterator.hasNext());
                // Publishing the bounds is what turns on the polygon checks in onLocationChanged.
                polygonBounds = builder;
                // Point stores float coordinates, so about seven significant digits survive.
                // 12.9716 keeps its value, while 77.594566 is stored as roughly 77.59457.
                List<Point> pointList = new ArrayList<>();
                // A polygon needs at least three vertices, so settlementPolygon stays null for fewer.
                if (polygonList.size() >= 3) {
                    // Builds the points in the same vertex order as polygonList, which matches
                    // latList and longList.
                    for (int i = 0; i < polygonList.size(); i++) {
                        LatLng latLng = polygonList.get(i);
                        pointList.add(new Point((float) latLng.latitude, (float) latLng.longitude));
                    }
                    // Polygon.Builder only sees lists of three or more points, because of the size
                    // check above.
                    if (pointList != null && pointList.size() > 0 && pointList.size() >= 3)
                        settlementPolygon = Polygon.Builder().addVertex(pointList).build();
                }
                // The saved file is reopened here because it may contain LineString coordinates
                // appended after the last download.
                File dir = new File(MDVConstants.mdvFolderPath + MDVConstants.KMLFolderName);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                File file = null;
                // A settlement without an st_file name gets no file, so no polyline is drawn.
                if (isVaccination && settlements != null && settlements.getSt_file() != null && !settlements.getSt_file().equalsIgnoreCase("")) {
                    String fileName = mdvPreferences.getUserId() + "_" + settlements.getSettlement_id() + "_vaccination.kml";
                    file = new File(dir, fileName);
                } else if (settlements != null && settlements.getSt_file() != null && !settlements.getSt_file().equalsIgnoreCase("")) {
                    String fileName = mdvPreferences.getUserId() + "_" + settlements.getSettlement_id() + "_survey.kml";
                    file = new File(dir, fileName);
                }
                // Every exception from parsing or drawing is caught below, so a bad file skips
                // only the polyline, not the camera callback.
                if (file != null && file.exists()) {
                    try {
                        Document document = null;
                        try {
                            document = newInstance(file);
                        } catch (ParserConfigurationException e1) {
                            e1.printStackTrace();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        } catch (SAXException e1) {
                            e1.printStackTrace();
                        }
                        if (document != null) {
                            // rootNode prefers the first Document element and falls back to the
                            // top element.
                            Node doc_node = rootNode(document);
                            if (doc_node.getNodeType() == Node.ELEMENT_NODE) {
                                Element rootElement = (Element) doc_node;
                                // Only the first LineString's coordinates are drawn; an empty
                                // string gives an empty list.
                                String path = getPathData(rootElement, "LineString");
                                // A NumberFormatException from a malformed tuple is caught by the
                                // catch around this block, so no polyline is added.
                                ArrayList<LatLng> arrayList = stringToArrLatLng(path);
                                PolylineOptions polylineOptions = null;
                                try {
                                    // Color.parseColor throws on an unknown or empty colour
                                    // string, and blue is used instead.
                                    polylineOptions = new PolylineOptions().width(5).color(Color.parseColor(lineColor)).geodesic(true);
                                } catch (Exception e1) {
                                    polylineOptions = new PolylineOptions().width(5).color(Color.BLUE).geodesic(true);
                                }
                                // Points are added in file order, so the polyline follows the
                                // recorded path.
                                for (int z = 0; z < arrayList.size(); z++) {
                                    LatLng point = arrayList.get(z);
                                    polylineOptions.add(point);
                                }
                                // An empty point list draws nothing.
                                if (arrayList != null && arrayList.size() > 0 && googleMap != null)
                                    googleMap.addPolyline(polylineOptions);
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        } catch (Exception e1) {
            Toast.makeText(getContext(), "Invalid KML format.", Toast.LENGTH_SHORT).show();
            e1.printStackTrace();
        }

        // The camera waits for the map to finish loading, because newLatLngBounds with padding
        // needs the map's size. If no point was collected, builder.build() throws
        // IllegalStateException and the toast is shown instead.
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                try {
                    // 12 is the padding in pixels between the bounds and the map edges.
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 12);
                    googleMap.animateCamera(cu);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Invalid KML format.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Turns a KML LineString coordinate string into points. KML writes each tuple as
     * longitude,latitude,altitude, and this file stores the altitude as 17, so ",17," separates
     * tuples. For "77.1,12.9,17,77.2,13.0,17" the split gives ["77.1,12.9", "77.2,13.0,17"], which
     * yields LatLng(12.9, 77.1) and LatLng(13.0, 77.2). An empty string gives an empty list.
     */
    private ArrayList<LatLng> stringToArrLatLng(String path) {
        String[] string_latlng = path.isEmpty() ? new String[0] : path.split(",17,");

        // Parallel arrays with one slot per tuple.
        String string_lng[] = new String[string_latlng.length];
        String string_lat[] = new String[string_latlng.length];
        ArrayList<LatLng> arrayList = new ArrayList<>();
        for (int i = 0; i < string_latlng.length; i++) {
            // The last piece still ends in ",17", because the split consumed only the separators
            // between tuples, so its final three characters are cut. "77.2,13.0,17" becomes
            // "77.2,13.0". A last piece shorter than three characters would make substring throw.
            if (i == string_latlng.length - 1 && string_latlng[i].substring(string_latlng[i].length() - 3).contains(",17")) {
                string_latlng[i] = string_latlng[i].substring(0, string_latlng[i].length() - 3);
            }
            // The first field is the longitude and the second the latitude.
            string_lng[i] = string_latlng[i].substring(0, string_latlng[i].indexOf(","));
            // Everything after the first comma is taken as the latitude, so a piece carrying an
            // extra field would fail to parse.
            string_lat[i] = string_latlng[i].substring(string_latlng[i].indexOf(",") + 1);
            // Double.parseDouble throws NumberFormatException for any text left over, such as
            // whitespace from the file's formatting.
            double lat = Double.parseDouble(string_lat[i]);
            double lng = Double.parseDouble(string_lng[i]);
            LatLng latLng = new LatLng(lat, lng);
            arrayList.add(latLng);
        }
        return arrayList;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Starts high-accuracy updates every 100 ms, delivered to onLocationChanged, and then
        // reads the last known location.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The interval is in milliseconds, so 100 asks for up to ten updates a second.
        mLocationRequest.setInterval(100);
        try {
            // Without permission this throws SecurityException. The exception is swallowed, and
            // then no updates arrive.
            LocationServices.FusedLocationApi.requestLocationUpdates(client, mLocationRequest, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mLastLocation is seeded only when a location permission is granted; otherwise the first
        // update seeds it.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(client);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // The first update becomes the reference location when none was known yet.
        if (mLastLocation == null) mLastLocation = location;
        // The text values and vacinatedLatLng are updated for every update, whether it lies inside
        // the settlement or not.
        if (location != null && mLastLocation != null) {
            strLatitude = location.getLatitude()+"";
            strLongitude = location.getLongitude()+"";
            mLastLocation.distanceTo(location);
            markerOptions.position(new LatLng(location.getLatitude(), location.getLongitude()));
            LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // The current position is what saveKMLForSettlement records when the count next rises.
            vacinatedLatLng = currentLatLng;
            // Polygon tests wait until moveCameraToKml has published bounds. Before that, Runner
            // would be handed empty vertex lists.
            if (polygonBounds != null) {
                if (!(location.getLatitude() + "").equalsIgnoreCase("")
                        && !(location.getLongitude() + "").equalsIgnoreCase("")) {
                    // Runner tests the point against the parallel vertex lists. Only positions
                    // inside the settlement are added to the walked path.
                    if (Runner.coordinate_is_inside_polygon(currentLatLng.latitude, currentLatLng.longitude, latList, longList)) {
                        pathList.add(new LatLng(location.getLatitude(), location.getLongitude()));
                        // mLastLocation moves only while it still lies outside, so it settles on
                        // the first position seen inside the polygon.
                        if (!Runner.coordinate_is_inside_polygon(mLastLocation.getLatitude(), mLastLocation.getLongitude(), latList, longList))
                            mLastLocation = location;
                    }
                }
                // isMoved is set once any update lands inside the polygon and is not reset in this
                // view.
                if (Runner.coordinate_is_inside_polygon(currentLatLng.latitude, currentLatLng.longitude, latList, longList)) {
                    isMoved = true;
                }
            }
        }
    }

    /**
     * Returns points on a circle of the given radius in metres around centre, using a flat-earth
     * offset in radians that suits small radii. The longitude offset is divided by cos(lat) to
     * undo the narrowing of longitude degrees away from the equator.
     */
    private ArrayList<LatLng> makeCircle(LatLng centre, double radius) {
        ArrayList<LatLng> points = new ArrayList<>();

        // Angles run from 0 to 2 * PI.
        double to = 2 * Math.PI;

        // Earth radius
        double EARTH_RADIUS = 6378100.0;
        // Convert the centre to radians.
        double lat = (centre.latitude * Math.PI) / 180;
        double lng = (centre.longitude * Math.PI) / 180;

        // A 0.3 rad step gives the 21 angles 0, 0.3, …, 6.0; 6.3 is already past 2π.
        for (double angle = 0; angle <= to; angle += 0.3) {
            double latitude = lat + (radius / EARTH_RADIUS) * Math.sin(angle);
            double longitude = lng + (radius / EARTH_RADIUS) *
                    Math.cos(angle) / Math.cos(lat);
            LatLng point = new LatLng((latitude * 180) / Math.PI,
                    (longitude * 180) / Math.PI);
            points.add(point);
        }
        // Repeating the first point closes the ring, so a full circle returns 22 points.
        points.add(points.get(0));

        return points;
    }

    /**
     * Moves the marker to toPosition over 500 ms by linear interpolation, redrawn about every 16
     * ms. Each frame draws a short segment from the previous frame's position in lineColor and
     * pans the camera, so the trail is left behind as separate polylines.
     */
    public void animateMarker(final Marker marker, final LatLng toPosition,
                              final boolean hideMarker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        // Converting the start to screen pixels and back snaps it to the nearest pixel, so the
        // first segment may start slightly off the marker's exact position.
        Projection proj = googleMap.getProjection();
        android.graphics.Point startPoint = proj.toScreenLocation(marker.getPosition());
        // The one-element arrays let the anonymous Runnable change values captured from this
        // method between frames.
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 500;

        final Interpolator interpolator = new LinearInterpolator();
        final LatLng[] markerPosition = {startLatLng};
        final double[] lng = new double[1];
        final double[] lat = new double[1];

        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation(Math.min(1f, (float) elapsed
                        / duration));

                // With t at 0.5, start longitude 77.0 and target 77.2, the frame lands at 0.5·77.2
                // + 0.5·77.0 = 77.1.
                lng[0] = t * toPosition.longitude + (1 - t)
                        * startLatLng.longitude;
                lat[0] = t * toPosition.latitude + (1 - t)
                        * startLatLng.latitude;

                LatLng latLng = new LatLng(lat[0], lng[0]);
                marker.setPosition(latLng);
                // Color.parseColor throws here on an invalid lineColor, which ends the animation
                // at that frame.
                googleMap.addPolyline(new PolylineOptions().add(markerPosition[0], latLng).width(5).color(Color.parseColor(lineColor)).visible(true));
                googleMap.animateCamera(CameraUpdateFactory
                        .newLatLng(new LatLng(lat[0], lng[0])));
                markerPosition[0] = latLng;
                // Returns as soon as the computed position equals the target, before the
                // visibility step below.
                if (toPosition.equals(latLng)) {
                    return;
                }

                // t is capped at 1, so the animation ends after at most about 500 ms whatever the
                // frame timing.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                } else {
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // The super call comes first, as View requires.
        super.onDetachedFromWindow();

        // Indexing is ended and the client disconnected only while location permission is still
        // granted; otherwise the client stays connected.
        if (client != null) {
            Action viewAction = Action.newAction(Action.TYPE_VIEW, "Maps Page", Uri.parse("http://host/path"), Uri.parse("android-app://com.ixvatro/http/host/path"));
            // The same view action that initGoogleApiClient started is ended here.
            if (MDVPermissions.isLocationPermissionSet(getContext())) {
                AppIndex.AppIndexApi.end(client, viewAction);
                client.disconnect();
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // The first failure builds a fresh client and connects it again; a lasting failure ends
        // there.
        if (!isClientRebuilt) {
            isClientRebuilt = true;
            buildGoogleApiClient();
        }
    }

    /**
     * A success status marks the settlement yellow and opens the screen for the current mode. The
     * server's message is shown in every case. A null body does nothing, and a body that is not
     * JSON shows the connection error instead.
     */
    @Override
    public void onApiResponse(Response<String> response, String apiName) {
        try {
            // A null body is ignored silently, with no toast.
            if (response.body() != null) {
                JSONObject responseObj = new JSONObject(response.body());
                // Only a status equal to RESULT_SUCCESS, ignoring case, moves on to the next
                // screen.
                if (responseObj.optString("status").equalsIgnoreCase(MDVConstants.RESULT_SUCCESS)) {
                    if (isVaccination) {
                        settlements.setStatus(MDVConstants.STATUS_YELLOW);
                        moveToAddVaccination();
                    } else {
                        settlements.setStatus(MDVConstants.STATUS_YELLOW);
                        moveToAddSurvey();
                    }
                }
                // The server message is shown even after a successful move to the next screen.
                MDVUtils.showToast(getContext(), responseObj.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MDVUtils.showToast(getContext(), getResources().getString(R.string.connection_error));
        }
    }

    /**
     * The two permissions are requested separately, so each result calls initMap only when the
     * other permission is already held. The map therefore starts on whichever grant comes second.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request delivers empty arrays: nothing was granted or refused.
        if (grantResults.length == 0) {
            return;
        }
        // Only grantResults[0] is read, which matches one permission per request.
        if (requestCode == MDVPermissions.PERMISSION_REQUEST_LOCATION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (MDVPermissions.isWritePermissionSet(activity))
                    initMap();
            } else {
                // A refusal after which no rationale may be shown is taken as "don't ask again",
                // and the user is offered the app's settings page.
                if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(), Manifest.permission.ACCESS_FINE_LOCATION))
                    showSettingDialog(activity.getResources().getString(R.string.custome_location_message));
            }
        } else if (requestCode == MDVPermissions.PERMISSION_REQUEST_WRITE_STORAGE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (MDVPermissions.isLocationPermissionSet(activity))
                    initMap();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    showSettingDialog(activity.getResources().getString(R.string.custome_camera_message));
            }
        }
    }

    /**
     * Connects any existing client and, when Google Play services is available, asks the map
     * fragment for its map. The client is built on first use. Calling this again reconnects the
     * existing client and starts indexing again.
     */
    public void initMap() {
        // On first use client is still null, so this call does nothing and buildGoogleApiClient
        // connects the client below.
        initGoogleApiClient();
        if (checkPlayService()) {
            // The fragment is looked up in the activity's own fragment manager, so
            // R.id.mapfragment must be in a layout the activity has already set.
            supportMapFragment = (SupportMapFragment) fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.mapfragment);
            supportMapFragment.getMapAsync(this);
            // The client is built only after services are confirmed available.
            if (client == null) {
                buildGoogleApiClient();
            }
        }
    }

    /**
     * The allow button opens this app's system settings page, where the user can grant the
     * permission by hand; deny only closes the dialog.
     */
    private void showSettingDialog(String title) {
        AlertDialog dialog = new AlertDialog.Builder(activity).
                setTitle(title)
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startInstalledAppDetailsActivity();
                    }
                }).setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        dialog.show();
    }

    /**
     * Opens this app's details page in system settings, located through a package: URI built from
     * the package name.
     */
    public void startInstalledAppDetailsActivity() {
        final Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        // The flags start the settings page in a new task that is kept out of the back stack and
        // the recents list.
        i.setData(Uri.parse("package:" + activity.getPackageName()));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(i);
    }

    /**
     * Shows the new total and saves a vaccination placemark when the total rises. From prevCount
     * 4, "5" saves and sets prevCount to 5, while a second "5" or a "3" only updates the text.
     */
    public synchronized void setVaccinationCount(String vaccinationCount) {
        if (tvTotalCounts != null) {
            tvTotalCounts.setText(vaccinationCount + "");
            // A text that is not an integer throws NumberFormatException out of this method, after
            // the text has already been set.
            int count = Integer.parseInt(vaccinationCount);
            // Only increases count as new vaccinations; a drop leaves prevCount unchanged.
            if (prevCount < count) {
                prevCount = count;
                saveKMLForSettlement();
            }
        }
    }

    /**
     * Adds the current position as the vaccination spot, writes it into the KML file and clears
     * the list.
     */
    public void saveKMLForSettlement() {
        // Without a position or a ready map, the save still runs with an empty list.
        // fetchVaccinatedSpots then returns " ", which onSaveKMLFile ignores.
        if (vacinatedLatLng != null) {
            if (googleMap != null) {
                vaccinatedSpotList.add(vacinatedLatLng);
            }
        }
        onSaveKMLFile();
        vaccinatedSpotList.clear();
    }

    /**
     * Reacts only to message id 123, whose object must be a VaccinationEventModel; other ids are
     * ignored.
     */
    public void handleMessage(@NonNull LocalMessage localMessage) {
        switch (localMessage.getId()) {
            // The model is kept in eventModel before the count is set, so the placemark written
            // during that save takes its style from this event.
            case 123:
                eventModel = (VaccinationEventModel) localMessage.getObject();
                if (eventModel != null)
                    setVaccinationCount(eventModel.getCount() + "");
                break;
        }
    }

    /**
     * Opens the mode's KML file, adds the icon styles once, appends a Point placemark for the
     * pending vaccination spot and rewrites the whole file. Parse and write errors are logged, and
     * the file is left as it was.
     */
    public synchronized void onSaveKMLFile() {
        if (getContext() != null) {
            File dir = new File(MDVConstants.mdvFolderPath + MDVConstants.KMLFolderName);
            if (!dir.exists()) {
                dir.mkdir();
            }
            File file = null;
            if (isVaccination && settlements != null && settlements.getSt_file() != null && !settlements.getSt_file().equalsIgnoreCase("")) {
                String fileName = mdvPreferences.getUserId() + "_" + settlements.getSettlement_id() + "_vaccination.kml";
                file = new File(dir, fileName);
            } else if (settlements != null && settlements.getSt_file() != null && !settlements.getSt_file().equalsIgnoreCase("")) {
                String fileName = mdvPreferences.getUserId() + "_" + settlements.getSettlement_id() + "_survey.kml";
                file = new File(dir, fileName);
            }
            if (file != null && file.exists()) {
                try {
                    Document document = newInstance(file);
                    if (document != null) {
                        Node doc_node = rootNode(document);
                        if (doc_node.getNodeType() == Node.ELEMENT_NODE) {
                            Element element = (Element) doc_node;
                            // Presence of the male style id is taken to mean that all four styles
                            // exist, because addPathStyle always adds them together.
                            if (!isPathStyleAdded(element, "Style")) {
                                addPathStyle(element, document);
                            }
                            // The result is " " plus one "lng,lat,17 " tuple per stored spot.
                            String path = fetchVaccinatedSpots();
                            // A result of " " means no spot was stored, so the file is neither
                            // changed nor rewritten.
                            if (path != null && !path.equalsIgnoreCase("") && !path.equalsIgnoreCase(" ") && !path.isEmpty()) {
                                addKMLVaccination(document, element, path);
                                // saveKMLFile overwrites the file from the full in-memory
                                // document.
                                saveKMLFile(document, file);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads the mode's KML file and lets colorElement rewrite malformed PolyStyle colours. It runs
     * before any parse of the file and again after a download.
     */
    private void validateColor() {
        if (getContext() != null) {
            File dir = new File(MDVConstants.mdvFolderPath + MDVConstants.KMLFolderName);
            if (!dir.exists()) {
                dir.mkdir();
            }
            File file = null;
            if (isVaccination && settlements != null && settlements.getSt_file() != null && !settlements.getSt_file().equalsIgnoreCase("")) {
                String fileName = mdvPreferences.getUserId() + "_" + settlements.getSettlement_id() + "_vaccination.kml";
                file = new File(dir, fileName);
            } else if (settlements != null && settlements.getSt_file() != null && !settlements.getSt_file().equalsIgnoreCase("")) {
                String fileName = mdvPreferences.getUserId() + "_" + settlements.getSettlement_id() + "_survey.kml";
                file = new File(dir, fileName);
            }
            // Without a file, as before the first download, there is nothing to check.
            if (file != null && file.exists()) {
                try {
                    Document document = newInstance(file);
                    if (document != null) {
                        Node doc_node = rootNode(document);
                        if (doc_node.getNodeType() == Node.ELEMENT_NODE) {
                            Element element = (Element) doc_node;
                            if (element != null) {
                                // The document and file are passed along so that colorElement can
                                // save its changes.
                                colorElement(document, file, element);
                            }
                        }
                    }
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks the first color child of every PolyStyle and rewrites two malformed forms to eight
     * characters. An eight-character value starting with a space loses its first two characters
     * and gets "00" in front. A seven-character value loses its first character and gets "00", so
     * "#ff0000" becomes "00ff0000". The file is saved only when a value changed.
     */
    public void colorElement(Document document, File file, Element root) {
        NodeList nodeList = root.getElementsByTagName("PolyStyle");
        NodeList colorNodeList;
        boolean isAffected = false;
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node polyStyleNode = nodeList.item(i);
            if (polyStyleNode.getNodeType() == Node.ELEMENT_NODE) {
                // Only the first color element inside each PolyStyle is examined.
                colorNodeList = ((Element) polyStyleNode).getElementsByTagName("color");
                if (colorNodeList != null && colorNodeList.getLength() > 0) {
                    Node clrNode = colorNodeList.item(0);
                    if (clrNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element clrElement = (Element) clrNode;
                        String data = clrElement.getTextContent();
                        // Six-character values and eight-character values that do not start with a
                        // space are left untouched.
                        if (data.length() == 8 || data.length() == 6) {
                            if (data.length() == 8 && data.charAt(0) == ' ') {
                                isAffected = true;
                                data = "00" + data.substring(2);
                                clrElement.setTextContent(data);
                            }
                        } else if (data.length() == 7) {
                            // A seven-character value always loses its first character, whatever
                            // that character is.
                            isAffected = true;
                            data = "00" + data.substring(1);
                            clrElement.setTextContent(data);
                        }
                    }
                }
            }
        }

        // The write is skipped when nothing changed, so an already valid file is never rewritten
        // here.
        if (isAffected) {
            if (document != null && file != null && file.exists()) {
                try {
                    saveKMLFile(document, file);
                } catch (TransformerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parses the file into a DOM document, or returns null when the file does not exist. Parse
     * errors are thrown to the caller.
     */
    public Document newInstance(File file) throws ParserConfigurationException, IOException, SAXException {
        Document document;
        if (file.exists()) {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            // Downloaded KML must not pull in external entities.
            try {
                // Parsers that do not support this feature throw ParserConfigurationException;
                // that is logged, and parsing goes on with only entity expansion turned off.
                builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            // References are left unexpanded even when a DOCTYPE gets through.
            builderFactory.setExpandEntityReferences(false);
            DocumentBuilder documentBuilder = builderFactory.newDocumentBuilder();
            document = documentBuilder.parse(file);
        } else {
            Log.e("Document : ", "File Not Exists....");
            return null;
        }
        return document;
    }

    /**
     * Returns the first Document element anywhere in the file, or the file's top element when there
     * is none.
     */
    public Node rootNode(Document document) {
        Node doc_node = document.getElementsByTagName("Document").item(0);
        return doc_node != null ? doc_node : document.getDocumentElement();
    }

    /**
     * Searches all descendants named elementName and returns true when any of them has the id
     * maleDogIconStyle, ignoring case. Without such elements, it returns false.
     */
    public boolean isPathStyleAdded(Element root, String elementName) {
        Element style_element;
        // getElementsByTagName returns only elements, so the cast below cannot fail.
        NodeList nodeList = root.getElementsByTagName(elementName);
        if (nodeList == null || nodeList.getLength() <= 0) {
            // Style Element is not exists
            return false;
        } else {
            for (int i = 0; i < nodeList.getLength(); i++) {
                style_element = (Element) nodeList.item(i);
                // An element without an id gives an empty string and does not match.
                if (style_element.getAttribute("id").equalsIgnoreCase("maleDogIconStyle")) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Appends four Style elements, with the ids male, female, outer and lactating dog icon style,
     * each holding an IconStyle, Icon and href. addKMLVaccination refers to them by these ids, and
     * they are placed at the end of the given element.
     */
    public void addPathStyle(Element element, Document document) {
        // The styles are added only once per file, guarded by isPathStyleAdded.
        Element style_male = document.createElement("Style");
        Attr attr = document.createAttribute("id");
        attr.setValue("maleDogIconStyle");
        style_male.setAttributeNode(attr);

        Element iconMaleStyle = document.createElement("IconStyle");
        Element maleIcon = document.createElement("Icon");
        Element href_male = document.createElement("href");
        href_male.setTextContent("http://maps-assets.example/admin/assets/img/male.jpg");
        maleIcon.appendChild(href_male);
        iconMaleStyle.appendChild(maleIcon);
        style_male.appendChild(iconMaleStyle);
        element.appendChild(style_male);

        Element style_female = document.createElement("Style");
        attr = document.createAttribute("id");
        attr.setValue("femaleDogIconStyle");
        style_female.setAttributeNode(attr);
        Element iconFemaleStyle = document.createElement("IconStyle");
        Element femaleIcon = document.createElement("Icon");
        Element hrefFemale = document.createElement("href");
        hrefFemale.setTextContent("http://maps-assets.example/admin/assets/img/female.jpg");
        femaleIcon.appendChild(hrefFemale);
        iconFemaleStyle.appendChild(femaleIcon);
        style_female.appendChild(iconFemaleStyle);
        element.appendChild(style_female);

        Element style_outer = document.createElement("Style");
        attr = document.createAttribute("id");
        attr.setValue("outerDogIconStyle");
        style_outer.setAttributeNode(attr);
        Element iconOuterStyle = document.createElement("IconStyle");
        Element outerIcon = document.createElement("Icon");
        Element hrefOuter = document.createElement("href");
        hrefOuter.setTextContent("http://maps-assets.example/admin/assets/img/outer.png");
        outerIcon.appendChild(hrefOuter);
        iconOuterStyle.appendChild(outerIcon);
        style_outer.appendChild(iconOuterStyle);
        element.appendChild(style_outer);

        Element style_lactating = document.createElement("Style");
        attr = document.createAttribute("id");
        attr.setValue("lactatingDogIconStyle");
        style_lactating.setAttributeNode(attr);
        Element iconLactatingStyle = document.createElement("IconStyle");
        Element lactatingIcon = document.createElement("Icon");
        Element hrefLactating = document.createElement("href");
        hrefLactating.setTextContent("http://maps-assets.example/admin/assets/img/lactating1.png");
        lactatingIcon.appendChild(hrefLactating);
        iconLactatingStyle.appendChild(lactatingIcon);
        style_lactating.appendChild(iconLactatingStyle);
        element.appendChild(style_lactating);
    }

    /**
     * Joins pathList as "lng,lat,17," tuples. Two points give "77.1,12.9,17,77.2,13.0,17", the
     * form stringToArrLatLng reads. A single point keeps its trailing comma, and an empty list
     * gives "".
     */
    private String fetchMovedPath() {
        String path = "";
        // The last tuple drops its trailing comma only when there are at least two points.
        for (int i = 0; i < pathList.size(); i++) {
            if (i == (pathList.size() - 1) && (i > 0))
                path = path + pathList.get(i).longitude + "," + pathList.get(i).latitude + "," + 17;
            else
                path = path + pathList.get(i).longitude + "," + pathList.get(i).latitude + "," + 17 + ",";
        }
        return path;
    }

    /**
     * Starts with " " and appends "lng,lat,17 " per spot, so one spot at latitude 12.9, longitude
     * 77.1 gives " 77.1,12.9,17 ". Both branches append the same text.
     */
    private String fetchVaccinatedSpots() {
        // The leading space is what onSaveKMLFile compares against to tell that nothing was
        // collected.
        String path = " ";
        for (int i = 0; i < vaccinatedSpotList.size(); i++) {
            if (i == (vaccinatedSpotList.size() - 1) && (i > 0))
                path = path + vaccinatedSpotList.get(i).longitude + "," + vaccinatedSpotList.get(i).latitude + "," + 17 + " ";
            else
                path = path + vaccinatedSpotList.get(i).longitude + "," + vaccinatedSpotList.get(i).latitude + "," + 17 + " ";
        }
        return path;
    }

    /**
     * True when the element has at least one descendant with that name.
     */
    public boolean isElementExists(Element root, String elementName) {
        NodeList nodeList = root.getElementsByTagName(elementName);
        if (nodeList == null || nodeList.getLength() <= 0) {
            // Folder Element is not exists
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds a visible placemark named "Name Data" that points to the #pathStyle style. It has a
     * Point with extrude set and altitude relative to ground, and the given coordinates text.
     */
    public void addKMLPath(Document document, Element rootElement, String path) {
        // Placemarks go into the first Folder found anywhere below the root, and into the root
        // when there is none.
        Element folder_element = (Element) rootElement.getElementsByTagName("Folder").item(0);
        Element placemark = document.createElement("Placemark");

        Element names = document.createElement("name");
        names.appendChild(document.createTextNode("Name Data"));
        placemark.appendChild(names);

        Element visibilities = document.createElement("visibility");
        visibilities.appendChild(document.createTextNode("1"));
        placemark.appendChild(visibilities);

        Element styleUrl = document.createElement("styleUrl");
        styleUrl.appendChild(document.createTextNode("#pathStyle"));
        placemark.appendChild(styleUrl);

        Element pointElement = document.createElement("Point");
        Element extrude = document.createElement("extrude");
        extrude.appendChild(document.createTextNode("1"));
        pointElement.appendChild(extrude);

        Element altitudeMode = document.createElement("altitudeMode");
        altitudeMode.appendChild(document.createTextNode("relativeToGround"));
        pointElement.appendChild(altitudeMode);

        Element cordinates = document.createElement("coordinates");
        pointElement.appendChild(addPath(cordinates, document, path));

        placemark.appendChild(pointElement);

        // Appending to the end keeps earlier placemarks in their original order.
        if (folder_element != null)
            folder_element.appendChild(placemark);
        else
            rootElement.appendChild(placemark);
    }

    /**
     * Appends a Point placemark with an empty name and the given coordinates. Its style comes from
     * the last event model.
     */
    public void addKMLVaccination(Document document, Element rootElement, String path) {
        // The same first Folder is used for every vaccination placemark, so all of them collect in
        // one place.
        Element folder_element = (Element) rootElement.getElementsByTagName("Folder").item(0);

        Element placemark = document.createElement("Placemark");

        Element names = document.createElement("name");
        names.appendChild(document.createTextNode(""));
        placemark.appendChild(names);

        Element styleUrl = document.createElement("styleUrl");
        // Type "1" with gender "2" gives lactating. Any other type gives female with gender "2"
        // and male with gender "1". Everything else, including a null model or type "1" with
        // gender "1", gives the outer style.
        if (eventModel != null && eventModel.getDogType().equalsIgnoreCase("1") && eventModel.getDogGender().equalsIgnoreCase("2")) {
            styleUrl.appendChild(document.createTextNode("#lactatingDogIconStyle"));
        } else if (eventModel != null && !eventModel.getDogType().equalsIgnoreCase("1") && eventModel.getDogGender().equalsIgnoreCase("2")) {
            styleUrl.appendChild(document.createTextNode("#femaleDogIconStyle"));
        } else if (eventModel != null && !eventModel.getDogType().equalsIgnoreCase("1") && eventModel.getDogGender().equalsIgnoreCase("1")) {
            styleUrl.appendChild(document.createTextNode("#maleDogIconStyle"));
        } else {
            styleUrl.appendChild(document.createTextNode("#outerDogIconStyle"));
        }
        placemark.appendChild(styleUrl);

        Element pointElement = document.createElement("Point");

        Element cordinates = document.createElement("coordinates");
        pointElement.appendChild(addPath(cordinates, document, path));

        placemark.appendChild(pointElement);

        // Falls back to the root when the file has no Folder.
        if (folder_element != null)
            folder_element.appendChild(placemark);
        else
            rootElement.appendChild(placemark);
    }

    /**
     * Appends the text as a new text node, so any text already in the element is kept before it.
     * The element is returned so that calls can be nested.
     */
    public Element addPath(Element element, Document document, String path) {
        element.appendChild(document.createTextNode(path));
        return element;
    }

    /**
     * Returns the text of the first coordinates element inside the first element named
     * elementName, or "" when either is missing.
     */
    public String getPathData(Element root, String elementName) {
        Element pathElement;
        NodeList nodeList = root.getElementsByTagName(elementName);
        String path_value = "";
        // Only the first matching element is read, even when the file has several.
        if (nodeList != null && nodeList.getLength() > 0) {
            pathElement = (Element) nodeList.item(0);
            NodeList coordinates = pathElement.getElementsByTagName("coordinates");
            if (coordinates != null && coordinates.item(0) != null) {
                path_value = coordinates.item(0).getTextContent();
            }
        }
        return path_value;
    }

    /**
     * Replaces the coordinates text of the first matching element.
     */
    public boolean editPathData(Element root, String elementName, String path) {
        Element pathElement;
        NodeList nodeList = root.getElementsByTagName(elementName);
        boolean is_edited = false;
        if (nodeList != null && nodeList.getLength() > 0) {
            pathElement = (Element) nodeList.item(0);
            NodeList coordinates = pathElement.getElementsByTagName("coordinates");
            if (coordinates != null && coordinates.item(0) != null) {
                coordinates.item(0).setTextContent(path);
            }
            // Returns true whenever a matching element exists, even if it has no coordinates
            // element and nothing was changed.
            is_edited = true;
        }
        return is_edited;
    }

    /**
     * Writes the DOM back over the file with a default identity transformer, so nothing is
     * indented beyond what the document already holds. Errors are thrown to the caller.
     */
    public void saveKMLFile(Document document, File file) throws TransformerException {
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        // newTransformer() with no stylesheet copies the document unchanged.
        Transformer transformer = transformerFactory.newTransformer();
        DOMSource source = new DOMSource(document);

        Log.e("Write: ", "-----------Modified File-----------");
        StreamResult fileResult = new StreamResult(file);
        transformer.transform(source, fileResult);
        Log.e("File Modified", "Done");
    }

    /**
     * The start button passes a chain of checks: the KML must be drawn, GPS must be on, and
     * location permission must be granted. Only then does the screen for the current mode open.
     * Each failed check shows its own dialog.
     */
    @Override
    public void onClick(View v) {
        MDVUtils.hideKeyboard(activity);
        switch (v.getId()) {
            case R.id.tvStart:
                // Without a drawn KML the start screens would get empty vertex lists, so the user
                // is asked to download the file first.
                if (isKMLDrawn) {
                    if (MDVUtils.isGPSEnabled(getContext())) {
                        if (isVaccination) {
                            if (MDVPermissions.isLocationPermissionSet(activity)) {
                                moveToAddVaccination();
                            } else {
                                showSettingDialog(getContext().getResources().getString(R.string.custome_location_message));
                            }
                        } else {
                            if (MDVPermissions.isLocationPermissionSet(activity)) {
                                moveToAddSurvey();
                            } else {
                                showSettingDialog(getContext().getResources().getString(R.string.custome_location_message));
                            }
                        }
                    } else {
                        showGPSSettingsAlert();
                    }
                } else {
                    MDVUtils.showDialog(getContext(), getContext().getResources().getString(R.string.no_kml_title), getContext().getResources().getString(R.string.pls_download_kml), getContext().getResources().getString(R.string.ok));
                }
                break;
        }
    }

    /**
     * Downloads one KML file off the main thread and then draws it. The constructor starts the
     * task at once, so creating an instance is enough.
     */
    class DownloadKML extends AsyncTask<String, String, String> {

        private Context mContext;
        private String fileUrl;
        private String fileName;
        private boolean isKMLDownloded;
        private File dir, file;
        private DownloadKML downloadKML;

        /**
         * Executing in the constructor means the task starts before any caller code can run on it.
         */
        private DownloadKML(Context mContext, String fileUrl, String fileName) {
            this.mContext = mContext;
            this.fileUrl = fileUrl;
            this.fileName = fileName;
            // execute() must be called on the main thread, which the map callbacks that create
            // this task run on.
            execute();
        }

        /**
         * Shows a progress bar and rewrites the colours of any copy already on disk before the
         * download starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MDVUtils.showProgressBar(this.mContext, mContext.getString(R.string.please_wait));
            // Runs on the main thread before the download; with no local copy it does nothing.
            validateColor();
        }

        /**
         * MDVUtils.downloadFile runs on the background thread; its result is read in
         * onPostExecute, where AsyncTask makes it visible.
         */
        @Override
        protected String doInBackground(String... params) {
            isKMLDownloded = MDVUtils.downloadFile(mContext, fileUrl, fileName);
            return null;
        }

        /**
         * On success it rewrites the new file's colours and then draws it. Failures show a toast.
         * The progress bar is hidden in every case.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // This lock is on the task object, not on the view, so it does not serialize with the
            // view's synchronized methods.
            synchronized (this) {
                if (isKMLDownloded) {
                    // The colour pass runs before the layer is parsed, so a malformed colour in
                    // the fresh download is rewritten first.
                    validateColor();
                    dir = new File(MDVConstants.mdvFolderPath + MDVConstants.KMLFolderName);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    file = new File(dir, fileName);
                    // The file's presence is checked again, because a reported success does not by
                    // itself prove that the file was written under this name.
                    if (file.exists()) {
                        retrieveFileFromResourceArea();
                    } else {
                        MDVUtils.showToast(getContext(), "File not found");
                    }
                } else {
                    MDVUtils.showToast(getContext(), "File not downloaded");
                }
            }
            MDVUtils.hideProgressBar();
        }
    }
}
