/*
 * A survey screen built as a LinearLayout that counts vaccinated and unvaccinated answers for one
 * settlement and marks where each answer was taken. Fused location updates keep the current
 * latitude and longitude as strings. Tapping either row asks for confirmation, but only when that
 * position is known and lies inside the settlement boundary given by the two coordinate lists. On
 * confirmation the counts are saved in preferences under the survey id and a change broadcast is
 * sent. If the position is still inside, a ring of points about 10 m around it is appended as a
 * KML Placemark to an existing per-user, per-settlement KML file.
 */
package com.ixvatro.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.ixvatro.R;
import com.ixvatro.csv.CSVTableBase;
import com.ixvatro.custom.MDVDialogSurvey;
import com.ixvatro.model.Settlements;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVPermissions;
import com.ixvatro.utils.MDVPreferences;
import com.ixvatro.utils.MDVUtils;
import com.ixvatro.utils.SurveyCount;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ViewStartSurvey extends LinearLayout implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * The two clickable rows receive taps; the two visibility layouts are toggled so that after a
     * tap only the chosen row's marker shows.
     */
    private RelativeLayout rl_vaccinated, rl_unvaccinated, rl_vaccinatedvisibility, rl_unvaccinatedvisibility;
    private TextView tvTotalSurveyCount;
    //Count of vaccinated persons
    private int vaccinatedCount = 0;
    //Count of unvaccintaed persons
    private int unVaccinatedCount = 0;
    /**
     * Stays null when location permission is missing at construction, so every use of it checks
     * for null first.
     */
    private GoogleApiClient client;
    private LocationRequest mLocationRequest;
    private Location mLastLocation;
    /**
     * Set before the one rebuild allowed in onConnectionFailed, so a second failure does not build
     * yet another client.
     */
    private boolean isClientRebuilt;
    /**
     * Empty until the first location update arrives; isLocationInsideKML treats an empty value as
     * having no location at all.
     */
    private String strLatitude = "", strLongitude = "";
    private Settlements settlements;
    /**
     * Parallel lists of boundary latitudes and longitudes, passed as they are to
     * MDVUtils.isLocationInSideKML.
     */
    private ArrayList<Double> latList = new ArrayList<>();
    private ArrayList<Double> longList = new ArrayList<>();
    /**
     * Expected in a form such as "#rrggbb"; addPathStyle turns it into the KML color of the ring
     * lines.
     */
    private String lineColor = "";
    private Activity activity;
    private MDVPreferences mdvPreferences;
    /*
    * List of Points for vaccinated spots.
    * */
    private ArrayList<LatLng> vaccinatedSpotList = new ArrayList<>();

    /**
     * The three platform constructors skip initComponents, so no layout, preferences or settlement
     * are set up; only the five-argument constructor yields a working view.
     */
    public ViewStartSurvey(Context context) {
        super(context);
    }

    public ViewStartSurvey(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewStartSurvey(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The context must be an Activity, because it is cast to one below. Preferences and the
     * settlement are assigned before initComponents because initUI reads the saved counts through
     * them.
     */
    public ViewStartSurvey(Context context, Settlements survey, ArrayList<Double> latlist, ArrayList<Double> longlist,
                           String surveyLineColor) {
        super(context);
        mdvPreferences = MDVPreferences.getInstance(getContext());
        settlements = survey;
        latList = latlist;
        longList = longlist;
        lineColor = surveyLineColor;
        activity = (Activity) getContext();
        initComponents();
        // On Android M and later no client is built without permission, so no location ever
        // arrives and every tap shows the no-location dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (MDVPermissions.isLocationPermissionSet(activity))
                buildGoogleApiClient();
        } else {
            buildGoogleApiClient();
        }


    }

    private void initComponents() {
        inflateLayout();
        initUI();
        liseners();
    }

    /**
     * Google Api client build
     */
    void buildGoogleApiClient() {
        // Both App Indexing and fused location run on this one client; connection callbacks and
        // failures come back to this view.
        client = new GoogleApiClient.Builder(activity).addApi(AppIndex.API).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        // Connecting here is what later triggers onConnected, where location updates are
        // requested.
        initialiseTracker();
    }


    private void initialiseTracker() {
        if (client != null) {
            client.connect();
            // Starts an App Indexing view action for the fixed URIs given here while the client
            // connects.
            Action viewAction = Action.newAction(Action.TYPE_VIEW, "Maps Page", Uri.parse("http://host/path"), Uri.parse("android-app://com.ixvatro/http/host/path"));
            AppIndex.AppIndexApi.start(client, viewAction);
        }
    }

    /**
     * Inflate Custom layout
     */
    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated rows directly to this layout, so
        // findViewById below can locate them.
        inflater.inflate(R.layout.layout_startsurvey, this);
    }

    /*
    * Initialize UI Components
    * */
    private void initUI() {
        rl_vaccinated = (RelativeLayout) findViewById(R.id.rl_vaccinated);
        rl_unvaccinated = (RelativeLayout) findViewById(R.id.rl_unvaccinated);
        rl_vaccinatedvisibility = (RelativeLayout) findViewById(R.id.rl_vaccinatedvisibility);
        rl_unvaccinatedvisibility = (RelativeLayout) findViewById(R.id.rl_unvaccinatedvisibility);
        tvTotalSurveyCount = (TextView) findViewById(R.id.tvTotalSurveyCount);
        // Must run after tvTotalSurveyCount is found, since it writes the restored total into it.
        getLocalSurveyCount(settlements.getSurvey_id());

    }

    /*
    * Listeners
    * */
    private void liseners() {
        rl_vaccinated.setOnClickListener(this);
        rl_unvaccinated.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Hides any open soft keyboard before the dialog appears.
        MDVUtils.hideKeyboard(activity);
        switch (v.getId()) {
            case R.id.rl_vaccinated:
                rl_vaccinatedvisibility.setVisibility(VISIBLE);
                rl_unvaccinatedvisibility.setVisibility(GONE);
                setTotalCount(getResources().getString(R.string.add_vaccination_message), true);
                break;
            case R.id.rl_unvaccinated:
                rl_vaccinatedvisibility.setVisibility(GONE);
                rl_unvaccinatedvisibility.setVisibility(VISIBLE);
                setTotalCount(getResources().getString(R.string.add_unvaccination_message), false);
                break;
        }
    }

    /**
     * Method to count vaccinated and unvaccinated count
     *
     * @param message: message to be displayed on dialogue
     */
    private void setTotalCount(final String message, final boolean isVaccination) {
        // The anonymous dialog handles its own yes and no buttons; the two flags it captures
        // decide which counter a yes adds to.
        MDVDialogSurvey customDialogSurvey = new MDVDialogSurvey(activity, message) {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_surveydialogyes:
                        if (isVaccination) {
                            // Example: with 3 vaccinated and 2 unvaccinated saved, a yes on the
                            // vaccinated row makes 4 and the total shown becomes 6.
                            vaccinatedCount = vaccinatedCount + 1;
                        } else {
                            unVaccinatedCount = unVaccinatedCount + 1;
                        }
                        int total = vaccinatedCount + unVaccinatedCount;
                        tvTotalSurveyCount.setText(total + "");
                        // Counts are stored before the boundary check, so they are kept even when
                        // the position has moved outside since the dialog opened.
                        storeSurveyCountsToLocal(settlements.getSurvey_id(), vaccinatedCount, unVaccinatedCount);
                        // Checked again because location updates keep changing strLatitude and
                        // strLongitude while the dialog is open. If the position is now unknown,
                        // this also shows the no-location dialog.
                        if (isLocationInsideKML())
                            saveKMLForSettlement();
                        dismiss();
                        break;
                    case R.id.tv_surveydialogno:
                        dismiss();
                        break;
                }
            }
        };

        // Outside the boundary nothing is shown. With no location, isLocationInsideKML has already
        // shown its own dialog, so the survey dialog is skipped.
        if (isLocationInsideKML())
            customDialogSurvey.show();
    }

    /**
     * @return true if lat/long is inside KML
     */
    private boolean isLocationInsideKML() {

        boolean isInside = false;
        // Either coordinate still empty means no update has arrived yet.
        if (strLatitude.equalsIgnoreCase("") || strLongitude.equalsIgnoreCase("")) {
            MDVUtils.showDialog(getContext(), getContext().getResources().getString(R.string.no_location_title), getContext().getResources().getString(R.string.no_location_message),
                    getContext().getResources().getString(R.string.ok));
        } else {

            if (MDVUtils.isLocationInSideKML(getContext(), strLatitude, strLongitude, latList, longList)) {
                isInside = true;
            }
        }
        return isInside;
    }

    /**
     * When nothing is saved for the survey id, the counters keep their starting zeros and the text
     * view keeps its layout text.
     */
    public void getLocalSurveyCount(String surveyId) {
        SurveyCount sc = mdvPreferences.getSurveyCount(surveyId);
        if (sc != null) {
            vaccinatedCount = sc.vaccinated_count;
            unVaccinatedCount = sc.un_vaccinated_count;
            tvTotalSurveyCount.setText((vaccinatedCount + unVaccinatedCount) + "");
        }
    }

    /**
     * The preference write comes before the broadcast so that receivers reading the stored counts
     * see the new values.
     */
    private void storeSurveyCountsToLocal(String surveyId, int vacCnt, int unVacCnt) {
        mdvPreferences.addSurveyRecord(surveyId, vacCnt, unVacCnt);
        // Tells listeners that the stored survey data changed.
        Intent intent = new Intent(CSVTableBase.ACTION_DATABASE_CHANGED);
        intent.putExtra("action", CSVTableBase.ACTION_ADD_SURVEY_TABLE);
        getContext().sendBroadcast(intent);
    }

    private void resetSurveyCount(Settlements survey) {
        mdvPreferences.removeSurveyCount(survey.getSurvey_id());
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // High accuracy with an interval of 60, which LocationRequest reads as milliseconds, so
        // updates come as fast as the provider allows.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(60);
        try {
            // Without permission this call can throw a SecurityException; it is caught here so the
            // permission check below can still return early.
            LocationServices.FusedLocationApi.requestLocationUpdates(client, mLocationRequest, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(client);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Builds and connects a new client after the first failed connection; a lasting failure
        // ends there.
        if (!isClientRebuilt) {
            isClientRebuilt = true;
            buildGoogleApiClient();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is gone: its location updates end with the client.
        if (client != null) {
            client.disconnect();
        }
    }

    @Override
    public void onLocationChanged(Location location) {


        // A null location is ignored and the last known strings stay. The strings come from plain
        // concatenation, such as "48.137154", and are parsed back with Double.parseDouble when
        // saving.
        if (location != null) {
            strLatitude = location.getLatitude() + "";
            strLongitude = location.getLongitude() + "";
        }
    }


    /*
    * This will be called when Vaccinated spot will be added, to Add Vaccinated spots into KML
    * */
    public synchronized void saveKMLForSettlement() {
        /*
        * current Lat/long
        * */
        double curLat = Double.parseDouble(strLatitude);
        // Parsing cannot see empty strings here, because the only shown caller runs this after
        // isLocationInsideKML has returned true.
        double curLng = Double.parseDouble(strLongitude);
        LatLng curLatlng = new LatLng(curLat, curLng);
        /*
        * Create circle for 10 meter range
        * */
        ArrayList<LatLng> circlePoints = makeCircle(curLatlng, 10);
        // The ring goes through the shared list because fetchVaccinatedSpots reads
        // vaccinatedSpotList rather than taking a parameter.
        for (LatLng point : circlePoints) {
            vaccinatedSpotList.add(point);
        }
        onSaveKMLFile();
        // Clearing after the write keeps the next save from repeating this ring; each Placemark
        // holds only one ring.
        vaccinatedSpotList.clear();

    }


    /*
    * return closed circle
    * */
    private ArrayList<LatLng> makeCircle(LatLng centre, double radius) {
        // Each point is offset from the centre on a flat-earth approximation, which holds well for
        // radii of a few metres.
        ArrayList<LatLng> points = new ArrayList<>();


// Start making lines every 0.3 radians
        double EARTH_RADIUS = 6378100.0;
        // Steps of 0.3 give angles 0, 0.3, …, 6.0, because 6.3 exceeds 2π (about 6.283). That
        // makes 21 points before the closing one.
        for (double t = 0; t <= Math.PI * 2; t = t + 0.3) {

            // The offset in radians is radius divided by the earth radius: 10 / 6378100 is about
            // 1.57e-6 rad, or about 0.00009 degrees of latitude.
            double latPoint = centre.latitude * Math.PI / 180 + radius / EARTH_RADIUS * Math.sin(t);
            // Dividing by the cosine of the latitude widens the longitude step, so the ring stays
            // round in metres. At 60° the cosine is 0.5 and the step doubles.
            double lonPoint = centre.longitude * Math.PI / 180 + radius / EARTH_RADIUS * Math.cos(t) / (Math.cos(centre.latitude * Math.PI / 180));
            LatLng point = new LatLng(latPoint * 180 / Math.PI, lonPoint * 180 / Math.PI);
            points.add(point);
        }

        // Repeating the first point makes the LineString end where it started.
        points.add(points.get(0)); //close circle
        return points;
    }

    /**
     * Returns null and only logs when the file is missing. Parser and read errors propagate to the
     * caller.
     */
    public Document newInstance(File file) throws ParserConfigurationException, IOException, SAXException {
        Document doc = null;
        if (file.exists()) {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = docFactory.newDocumentBuilder();
            doc = builder.parse(file);
        } else {
            Log.e("Document : ", "File Not Exists....");
        }
        return doc;
    }

    public Node rootNode(Document doc) {
        // Takes the first Document element anywhere in the tree; doc must not be null.
        Node doc_node = doc.getElementsByTagName("Document").item(0);
        // Without a Document element the file's top element takes its place.
        return doc_node != null ? doc_node : doc.getDocumentElement();
    }

    /**
     * Searches all descendants named elementName for an id equal to "pathStyle", ignoring case, so
     * the style is added to a file only once.
     */
    public boolean isPathStyleAdded(Element root, String elementName) {
        NodeList nodeList = root.getElementsByTagName(elementName);
        if (nodeList != null && nodeList.getLength() > 0) {
            for (int p = 0; p < nodeList.getLength(); p++) {
                Element el = (Element) nodeList.item(p);
                if (el.getAttribute("id").equalsIgnoreCase("pathStyle")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds Style id="pathStyle" holding LineStyle with width 20.0, fill 1 and a color, and
     * appends it under the given element. Placemarks refer to it by styleUrl "#pathStyle".
     */
    public void addPathStyle(Element element, Document doc) {
        Element style = doc.createElement("Style");
        Attr attr = doc.createAttribute("id");
        attr.setValue("pathStyle");
        style.setAttributeNode(attr);
        Element lineStyle = doc.createElement("LineStyle");
        Element width = doc.createElement("width");
        width.setTextContent("20.0");
        lineStyle.appendChild(width);
        Element fill = doc.createElement("fill");
        fill.setTextContent("1");
        lineStyle.appendChild(fill);
        Element color = doc.createElement("color");

        String pathColor = "";
        // Without a leading '#', pathColor stays empty and the fixed default color is used below.
        if (lineColor.contains("#")) {
            pathColor = lineColor.substring(1);
        }

        if (pathColor.length() == 6) {
            pathColor = "ff" + pathColor;//Inserting transparency defaults values.
        } else if (pathColor.length() > 6 && pathColor.length() < 8) {
            pathColor = pathColor.substring(1);
            pathColor = "ff" + pathColor;//Inserting transparency defaults values.
        } else if (pathColor.length() == 8) {
            // An 8-digit value loses its first two digits, which are replaced with ff: "801a2b3c"
            // becomes "ff1a2b3c".
            pathColor = pathColor.substring(2);
            pathColor = "ff" + pathColor;//Inserting transparency defaults values.
        }


        if (pathColor == null || pathColor.isEmpty() || pathColor.length() < 6) {
            color.setTextContent("ff255c4e");
        } else {
            // KML orders the bytes aabbggrr, so red and blue change places: "ff1a2b3c" is written
            // as "ff3c2b1a".
            color.setTextContent(pathColor.substring(0, 2) + pathColor.substring(6, 8) + pathColor.substring(4, 6) + pathColor.substring(2, 4));
        }
        lineStyle.appendChild(color);
        style.appendChild(lineStyle);
        element.appendChild(style);
    }


    /*
    * Builds the KML "coordinates" text for the vaccinated spots:
    * longitude,latitude,altitude tuples with space as delimiter
    * */
    private String fetchVaccinatedSpots() {
        // Each point adds "lon,lat,17 " with a fixed altitude of 17 after a leading space. One
        // point at longitude 10.5 and latitude 20.25 gives " 10.5,20.25,17 ". An empty list
        // returns " ", which onSaveKMLFile rejects.
        String path = " ";
        for (int i = 0; i < vaccinatedSpotList.size(); i++) {

            if (i == vaccinatedSpotList.size() - 1 && i > 0) {
                path = path + vaccinatedSpotList.get(i).longitude + "," + vaccinatedSpotList.get(i).latitude + ",17 ";
            } else {
                path = path + vaccinatedSpotList.get(i).longitude + "," + vaccinatedSpotList.get(i).latitude + ",17 ";
            }
        }
        return path;
    }


    public void addKMLVaccination(Document doc, Element rootElement, String path) {
        // Only the first Folder among the descendants is used; without one, the Placemark goes
        // straight under the root element.
        Element folder_element = (Element) rootElement.getElementsByTagName("Folder").item(0); //Suppose to have only one folder
        // Each call appends one Placemark named "Name Data" whose tessellated LineString carries
        // the given coordinates text.
        Element placemark = doc.createElement("Placemark");

        Element names = doc.createElement("name");
        names.appendChild(doc.createTextNode("Name Data"));
        placemark.appendChild(names);
        Element styleUrl = doc.createElement("styleUrl");
        styleUrl.appendChild(doc.createTextNode("#pathStyle"));
        placemark.appendChild(styleUrl);
        Element lineString = doc.createElement("LineString");
        Element tessellate = doc.createElement("tessellate");
        tessellate.appendChild(doc.createTextNode("1"));
        lineString.appendChild(tessellate);
        Element cordinates = doc.createElement("coordinates");
        lineString.appendChild(addPath(cordinates, doc, path));
        placemark.appendChild(lineString);


        if (folder_element != null) {
            folder_element.appendChild(placemark);
        } else {
            rootElement.appendChild(placemark);
        }

    }


    /**
     * Returns the same element it received, so the call can be nested inside appendChild.
     */
    public Element addPath(Element element, Document doc, String path) {
        element.appendChild(doc.createTextNode(path));
        return element;
    }


    public void saveKMLFile(Document doc, File file) throws TransformerException {
        // write dom document to a file
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        // A Transformer with no stylesheet copies the DOM unchanged, overwriting the whole file
        // with the updated tree.
        Transformer transformer = transformerFactory.newTransformer();
        DOMSource source = new DOMSource(doc);
        Log.e("Write: ", "-----------Modified File-----------");
        StreamResult fileResult = new StreamResult(file);
        transformer.transform(source, fileResult);
        Log.e("File Modified", "Done");
    }

    /**
     * Synchronized on this view, like saveKMLForSettlement, so two saves on this view cannot
     * interleave on the same file.
     */
    public synchronized void onSaveKMLFile() {
        if (getContext() != null) {
            /**
             * Saving KML to the KML folder inside the MDV folder
             */
            File dir = new File(MDVConstants.mdvFolderPath + "KML");
            if (!dir.exists()) {
                // mkdir creates only the last directory level, so MDVConstants.mdvFolderPath must
                // already exist for it to succeed.
                dir.mkdir();
            }
            File file = null;
            if (settlements != null && settlements.getSt_file() != null && !settlements.getSt_file().equalsIgnoreCase("")) {
                // For user id "7" and settlement id "12" the name is "7_12_survey.kml". A
                // settlement with an empty st_file gets no file and nothing is saved.
                String fileName = mdvPreferences.getUserId() + "_" + settlements.getSettlement_id() + "_survey.kml";
                file = new File(dir, fileName);
            }

            if (file != null) {
                // Only an existing file is updated; when the file is absent this method saves
                // nothing.
                if (file.exists()) {
                    try {
                        Document doc = newInstance(file);
                        if (doc != null) {

                            Node root = rootNode(doc);
                            if (root.getNodeType() == Node.ELEMENT_NODE) {
                                Element element = (Element) root;
                                // The style is added on the first save into a file; later saves
                                // find it and only append Placemarks.
                                if (!isPathStyleAdded(element, "Style")) {
                                    addPathStyle(element, doc);
                                }
                                /**
                                 * Now append vaccinated spots lat/long
                                 */

                                String path = fetchVaccinatedSpots();
                                if (path != null && !path.equalsIgnoreCase("") && !path.equalsIgnoreCase(" ") && !path.isEmpty()) {
                                    addKMLVaccination(doc, element, path);
                                    // The file is written only after the Placemark is in the tree,
                                    // so a rejected path leaves the file untouched.
                                    saveKMLFile(doc, file);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse and write failures are only printed; the counts stored before this
                        // call remain saved.
                        e.printStackTrace();
                    }

                }
            }


        }
    }


}
