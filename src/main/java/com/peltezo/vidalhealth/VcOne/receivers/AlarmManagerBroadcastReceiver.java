/*
 * Each broadcast re-arms a one-shot wakeup alarm for about five seconds later and starts a
 * background task, so the checks repeat for as long as the broadcasts keep arriving. The task
 * reads the earliest scheduled, not yet notified appointment from the local database. It then
 * fetches a driving route from the device's last passive location fix to the branch coordinates
 * and compares the current time plus travel time with the appointment time. When the estimated
 * arrival is later than 15 minutes before the appointment, it posts a leave-now or a late
 * notification and marks the appointment start_notified so the query no longer picks it.
 */
package com.peltezo.vidalhealth.VcOne.receivers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import app.text.CommonUtils;
import app.database.LocalDbHelper;
import app.shared.core.database.directions.RouteFetcher;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.maps.model.LatLng;
import com.peltezo.vidalhealth.Common.Activity.TempActivity;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.AppointmentModel;
import com.peltezo.vidalhealth.VcOne.googlemaps.Route;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import androidx.core.content.ContextCompat;
public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //Acquire the lock
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");
        wl.acquire();

        Bundle extras = intent.getExtras();

        //Release the lock
        wl.release();

        // Schedule the next check in 5 seconds
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        alarmIntent.putExtra("onetime", Boolean.TRUE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        // RTC_WAKEUP with wall-clock time wakes the device, but set() is inexact on newer
        // platforms, so five seconds is a minimum rather than an exact delay. The same component
        // intent and request code 0 give the same PendingIntent, so this replaces any pending
        // alarm instead of adding another.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (5 * 1000), pendingIntent);

        RouteLookupTask routeLookupTask  = new AlarmManagerBroadcastReceiver.RouteLookupTask(context);
        // The thread pool executor lets this lookup run alongside other AsyncTasks instead of
        // queuing behind them; no LatLng params are passed, and doInBackground never reads them.
        routeLookupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A class, to download Google Directions
     */
    public class RouteLookupTask extends AsyncTask<LatLng, Void, Route> {
        /**
         * Context handed in from onReceive and used on the worker thread for database access, the
         * permission check, location and notifications.
         */
        public Context context;
        public RouteLookupTask(Context context) {
            this.context = context;
        }
        @Override
        public void onPreExecute() {}
        /**
         * Runs on the main thread with whatever doInBackground returned; a null route (no
         * appointment, permission, location or branch) makes toString throw, which is caught and
         * printed.
         */
        @Override
        @SuppressLint("ResourceAsColor")
        public void onPostExecute(Route route) {

            try {
                route.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * Returns the fetched Route, or null when any check fails before the fetch; all
         * notification and database work happens here on the worker thread, not in onPostExecute.
         */
        @Override
        public Route doInBackground(LatLng... params) {

            LocalDbHelper localDb = Constants.getLocalDb(context);
            CommonMethods commonMethods = new CommonMethods();
            Route route = null;

            /**
             * fetching next appointment
             */

            AppointmentModel scheduledAppointment = null;
            // The cut-off is 01:00:00 of the current day, with milliseconds left from now, so any
            // appointment later today qualifies even if its time has passed; at 14:00, for
            // example, an unnotified 09:00 appointment is still picked.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY,1);
            calendar.set(Calendar.MINUTE,0);
            calendar.set(Calendar.SECOND,0);

            // Ordering by appointment_datetime with LIMIT 1 means only the earliest matching
            // appointment is considered per run; later ones wait until this one no longer matches.
            Cursor appointmentCurosr = localDb.queryRaw("SELECT * FROM appointment WHERE appointment_status='Scheduled' " +
                    " AND  appointment_datetime > '" + calendar.getTimeInMillis() + "' AND start_notified = 'false' ORDER BY appointment_datetime LIMIT 1 ");

            // A fresh cursor sits before the first row, so moveToNext reads row one; an empty
            // result leaves scheduledAppointment null and the task returns null.
            if (appointmentCurosr.moveToNext()) {
                scheduledAppointment = localDb.readAppointment(appointmentCurosr);
            }
            // Closed right after reading, since only the model built by readAppointment is used
            // afterward.
            appointmentCurosr.close();


            /**
             * fetching route for next appointment
             */

            if(scheduledAppointment != null){
                // The slug is both the extra passed to the opened activity and the key for the
                // start_notified update, so an appointment without one is skipped.
                if (CommonMethods.isValidString(scheduledAppointment.appointment_slug)) {

                    if (context != null) {

                        int permissionCheck = ContextCompat.checkSelfPermission(context,
                                Manifest.permission.ACCESS_FINE_LOCATION);
                        // Below Android 6.0 location permission is granted at install time, so
                        // only newer versions need the runtime check; without the permission no
                        // lookup happens.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissionCheck == PackageManager.PERMISSION_GRANTED) {
                            Location currentLocation = null;
                            if (context != null) {
                                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                // The passive provider only returns a fix some other request
                                // already obtained and starts no request of its own, so this can
                                // be null, and then the run ends with no route.
                                currentLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                            }
                            if (currentLocation != null) {

                                if(scheduledAppointment.hospitalBranchModel != null){
                                    // lat_long is split on the comma into latitude then longitude,
                                    // e.g. "12.97,77.59" gives 12.97 and 77.59; Double.parseDouble
                                    // throws on text that is not a number.
                                    String[] destination_lat_long = scheduledAppointment.hospitalBranchModel.lat_long.split(",");
                                    Double destination_lat = Double.parseDouble(destination_lat_long[0]);
                                    Double destination_lng = Double.parseDouble(destination_lat_long[1]);

                                    String origin_lat_long = currentLocation.getLatitude()+","+ currentLocation.getLatitude();
                                    Double origin_lat = currentLocation.getLatitude();
                                    Double origin_lng =  currentLocation.getLongitude();

                                    Location locationDevice = new Location("point A");
                                    locationDevice.setLatitude(origin_lat);
                                    locationDevice.setLongitude(origin_lng);

                                    Location locationDestination = new Location("point B");
                                    locationDestination.setLatitude(destination_lat);
                                    locationDestination.setLongitude(destination_lng);

                                    double distance = locationDevice
                                            .distanceTo(locationDestination);

                                    try {

                                        // Directions request for a driving route from the device
                                        // fix to the branch, with the response in JSON.
                                        @SuppressWarnings("resource")
                                        StringBuffer urlString = new StringBuffer(
                                                "https://maps.googleapis.com/maps/api/directions/json?") //to get these directions in JSON format.
                                                .append("origin=") // Starting point
                                                .append(origin_lat)
                                                .append(',')
                                                .append(origin_lng)
                                                .append("&destination=") // Ending point
                                                .append(destination_lat)
                                                .append(',')
                                                .append(destination_lng)
                                                .append("&sensor=true&mode=driving");
                                        // fetchRoute returns the Route directly, so it blocks this
                                        // worker thread until the request completes.
                                        route = new RouteFetcher(urlString.toString()).fetchRoute();
                                        try {
                                            // NOT_DEFINED is Route's initial duration, so a route
                                            // whose duration was never set is ignored; a null
                                            // route throws here and is caught by the inner catch.
                                            if (!route.duration.equals("NOT_DEFINED")) {

                                                Calendar firingCal= Calendar.getInstance();
                                                Calendar currentCal = Calendar.getInstance();
                                                // currentCal becomes the estimated arrival: now plus
                                                // the duration parsed as whole seconds; a
                                                // non-integer duration throws and is caught below.
                                                currentCal.add(Calendar.SECOND, Integer.parseInt(route.duration)); // add travel duration to current time
                                                firingCal.setTimeInMillis(Long.parseLong(scheduledAppointment.appointment_datetime));
                                                // firingCal is the appointment time (epoch millis
                                                // stored as text) minus 15 minutes, the latest
                                                // arrival that triggers no reminder.
                                                firingCal.add(Calendar.MINUTE, -15);
                                                /**
                                                 * current time
                                                 */
                                                CommonMethods.formatTimeFromMillis(currentCal.getTimeInMillis());

                                                /**
                                                 * time at which notification should be fired
                                                 */
                                                CommonMethods.formatTimeFromMillis(firingCal.getTimeInMillis());

                                                // Example: for a 10:00 appointment the threshold is
                                                // 09:45; at 09:30 with a 1200 s drive the arrival is
                                                // 09:50, past 09:45, so a notification goes out; at
                                                // 09:00 the arrival is 09:20 and nothing happens
                                                // until a later run.
                                                if (currentCal.getTimeInMillis() > firingCal.getTimeInMillis()) {
                                                    Boolean late;
                                                    // Moves firingCal back to the appointment time, so
                                                    // the next comparison tests arrival against the
                                                    // appointment itself.
                                                    firingCal.add(Calendar.MINUTE,+15);
                                                    /**
                                                     * current time
                                                     */
                                                    CommonMethods.formatTimeFromMillis(currentCal.getTimeInMillis());

                                                    /**
                                                     * appointment time
                                                     */
                                                    CommonMethods.formatTimeFromMillis(firingCal.getTimeInMillis());

                                                    // In the example above, an arrival of 09:50 is
                                                    // before 10:00, so late is false; at 09:45 the same
                                                    // drive arrives at 10:05 and late becomes true.
                                                    if(currentCal.getTimeInMillis() > firingCal.getTimeInMillis()){
                                                        late = true;
                                                    }
                                                    else{
                                                        late = false;
                                                    }

                                                    showAppointmentNotification(context,late,scheduledAppointment);

                                                    HashMap<String, String> updateParams = new HashMap<>();
                                                    updateParams.put("appointment_slug",scheduledAppointment.appointment_slug);
                                                    updateParams.put("start_notified", "true");
                                                    // The row is keyed by appointment_slug; once
                                                    // start_notified is 'true', the query above, which
                                                    // requires 'false', no longer matches this
                                                    // appointment.
                                                    localDb.upsertRow("appointment", "appointment_slug", updateParams);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        // Failures while building the URL or fetching land here;
                                        // the task still returns whatever route was assigned,
                                        // possibly null.
                                        CommonUtils.logExceptionWithPrefix("==", e);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return route;
        }
    }

    /**
     * NotificationChannel is created and registered only on API 26 or higher. Callers reach it
     * only after hospitalBranchModel was checked to be non-null.
     */
    public void showAppointmentNotification(Context context, Boolean late, AppointmentModel scheduledAppointment) {

        String appointment_slug = scheduledAppointment.appointment_slug;
        // Tapping opens TempActivity in a fresh task, with show_start and the slug as extras.
        Intent aIntent = new Intent(context, TempActivity.class);
        aIntent.putExtra("show_start",true);
        aIntent.putExtra("appointment_slug_notification",appointment_slug);
        aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);

        // The fixed id serves as both the notification id and the PendingIntent request code, so
        // each new reminder replaces the previous one and FLAG_UPDATE_CURRENT swaps in the latest
        // slug extra.
        int notificationId = 4652389;
        PendingIntent activity = PendingIntent.getActivity(context, notificationId, aIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String CHANNEL_APPOINTMENT = "Appointment";
        Resources res = context.getResources();
        String nId = String.valueOf(new Date().getTime());
        NotificationChannel mChannel = null;
        // Channels exist only from Android 8.0; on older versions mChannel stays null and the
        // builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mChannel = new NotificationChannel(CHANNEL_APPOINTMENT, "Carewell Mobile", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(CHANNEL_APPOINTMENT);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder nb = new NotificationCompat.Builder(context, CHANNEL_APPOINTMENT);
        nb.setContentIntent(activity);
        nb.setAutoCancel(true);
        nb.setPriority(NotificationCompat.PRIORITY_HIGH);
        // From Android 8.0 the channel's settings decide sound and importance, so this sound,
        // priority and defaults only take effect on older versions.
        nb.setSound(Uri.parse("android.resource://" + App.appContext.getPackageName() + "/" + R.raw.notification));
        nb.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        nb.setSmallIcon(R.drawable.app_icon_notification);
        nb.setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.app_icon_small)); // Features using this large icon
        nb.setColor(App.appContext.getResources().getColor(R.color.colorPrimary)); // Used to colorize small/large icon

        String message;

        message = "Please leave now to reach " + scheduledAppointment.hospitalBranchModel.name + " on time";

        // A late arrival replaces the leave-now text; the title below reads patientModel, which
        // must be non-null here.
        if(late){
            message = "You are late for your appointment";
        }

        nb.setContentTitle("Hi "+ scheduledAppointment.patientModel.getDisplayName() + ","); // Title
        nb.setContentText(message);  // Sub-title

        // Registering before notify makes sure the channel exists when the notification is posted;
        // creating an existing channel again does not reset settings the user changed.
        if (mChannel != null) {
            notificationManager.createNotificationChannel(mChannel);
        }
        notificationManager.notify(notificationId, nb.build()); // Push notification to notification drawer

    }
}
