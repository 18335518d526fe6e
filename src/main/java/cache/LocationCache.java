/*
 * Keeps each order's trip points in a single SQLite table until they have been sent. add appends
 * pending rows, getLocations reads them back oldest first, and markUploaded flags, by count alone,
 * the rows that went out. For markUploaded to flag the right rows, callers must upload points in
 * the order getLocations returns them.
 */
package cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvetix.app.bean.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 按订单存放行程中的定位点（SQLite，两个服务各开一个实例共用同一个库）。getLocations 取该订单尚未上传的点，
 * 按记录先后排列；markUploaded 把最早的若干个未上传点标为已上传，个数为上传的 location 串
 * （"lng,lat|lng,lat"）里的点数；clear 删除该订单的全部点。
 */
public class LocationCache extends SQLiteOpenHelper {

    private static final String DB_NAME = "location_cache.db";
    private static final String TABLE = "locations";

    public LocationCache(Context context) {
        // Uses the application context, so the helper does not hold the caller's context; the
        // schema is version 1.
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Coordinates are stored as TEXT, as LocationBean gives them. _id grows with each insert
        // and provides the recording order that reads and markUploaded rely on.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, order_id TEXT NOT NULL,"
                + " longitude TEXT, latitude TEXT, speed REAL, bearing REAL, timestamp INTEGER,"
                + " uploaded INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(LocationBean location) {
        ContentValues values = new ContentValues();
        values.put("order_id", location.getOrderId());
        values.put("longitude", location.getLongitude());
        values.put("latitude", location.getLatitude());
        values.put("speed", location.getSpeed());
        values.put("bearing", location.getBearing());
        values.put("timestamp", location.getTimestamp());
        // uploaded is not written, so it takes its default of 0 and the new point is pending.
        getWritableDatabase().insert(TABLE, null, values);
    }

    public List<LocationBean> getLocations(String orderId) {
        List<LocationBean> list = new ArrayList<>();
        if (orderId == null) {
            return list;
        }
        try (Cursor cursor = getReadableDatabase().query(TABLE,
                new String[]{"longitude", "latitude", "speed", "bearing", "timestamp"},
                "order_id = ? AND uploaded = 0", new String[]{orderId}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                LocationBean bean = new LocationBean();
                bean.setLongitude(cursor.getString(0));
                bean.setLatitude(cursor.getString(1));
                bean.setSpeed(cursor.getFloat(2));
                bean.setBearing(cursor.getFloat(3));
                bean.setTimestamp(cursor.getLong(4));
                // order_id is not among the queried columns, so it is set from the argument.
                bean.setOrderId(orderId);
                list.add(bean);
            }
        }
        return list;
    }

    public void markUploaded(String orderId, String location) {
        if (orderId == null || location == null || location.isEmpty()) {
            return;
        }
        // For example, "120.1,30.2|120.3,30.4" splits into 2 parts, so the 2 oldest pending rows
        // of the order are flagged.
        int count = location.split("\\|").length;
        // The subquery picks pending rows in _id order, the same order getLocations uses, so the
        // flagged rows are the ones that getLocations returned first.
        getWritableDatabase().execSQL("UPDATE " + TABLE + " SET uploaded = 1 WHERE _id IN (SELECT _id FROM " + TABLE
                + " WHERE order_id = ? AND uploaded = 0 ORDER BY _id LIMIT ?)", new Object[]{orderId, count});
    }

    public void clear(String orderId) {
        // Deletes uploaded and pending rows alike; a null order deletes nothing.
        if (orderId != null) {
            getWritableDatabase().delete(TABLE, "order_id = ?", new String[]{orderId});
        }
    }
}
