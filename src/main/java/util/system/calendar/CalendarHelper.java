/*
 * addEvent asks calendarId for the app's calendar, found by account name and the local account
 * type and inserted only when absent, then inserts the event and a reminder pointing at the new
 * event's id. Nothing here checks permission or looks for an existing event, so callers check
 * hasPermission first, and each call adds a new event, duplicates included.
 */
package util.system.calendar;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import androidx.core.content.ContextCompat;

import java.util.TimeZone;

/**
 * Writes events to the device calendar through the CalendarContract provider, into the app's own
 * local calendar (named after the app, created on first use); each event alerts at its start.
 */
public class CalendarHelper {
    /**
     * Both are needed: calendarId reads Calendars, and addEvent writes Events and Reminders.
     */
    public static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * start and end are epoch milliseconds, as DTSTART and DTEND expect.
     */
    public static void addEvent(Context context, String title, String desc, long start, long end, String appName) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(Events.CALENDAR_ID, calendarId(resolver, appName));
        event.put(Events.TITLE, title);
        event.put(Events.DESCRIPTION, desc);
        event.put(Events.DTSTART, start);
        event.put(Events.DTEND, end);
        // The provider refuses an event insert without EVENT_TIMEZONE, so the device's zone is
        // given.
        event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = resolver.insert(Events.CONTENT_URI, event);
        ContentValues reminder = new ContentValues();
        // The reminder must name its event, so it is inserted second, with the id parsed from the
        // URI the event insert returned.
        reminder.put(Reminders.EVENT_ID, ContentUris.parseId(uri));
        // Zero minutes before the start, delivered as an alert.
        reminder.put(Reminders.MINUTES, 0);
        reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        resolver.insert(Reminders.CONTENT_URI, reminder);
    }

    private static long calendarId(ContentResolver resolver, String appName) {
        try (Cursor cursor = resolver.query(Calendars.CONTENT_URI, new String[]{Calendars._ID},
                Calendars.ACCOUNT_NAME + "=? AND " + Calendars.ACCOUNT_TYPE + "=?",
                new String[]{appName, CalendarContract.ACCOUNT_TYPE_LOCAL}, null)) {
            // With several matches the first row's id is used; a null cursor or no match falls
            // through to creating the calendar, and the cursor is closed either way.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        // A local calendar can only be created by a sync adapter.
        Uri uri = Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, appName)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
        ContentValues calendar = new ContentValues();
        calendar.put(Calendars.ACCOUNT_NAME, appName);
        calendar.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(Calendars.NAME, appName);
        calendar.put(Calendars.CALENDAR_DISPLAY_NAME, appName);
        calendar.put(Calendars.OWNER_ACCOUNT, appName);
        // Owner access lets the app insert events; VISIBLE and SYNC_EVENTS at 1 keep the calendar
        // shown and its events stored on the device.
        calendar.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        calendar.put(Calendars.VISIBLE, 1);
        calendar.put(Calendars.SYNC_EVENTS, 1);
        calendar.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The new calendar's id is parsed from the URI the insert returns.
        return ContentUris.parseId(resolver.insert(uri, calendar));
    }
}
