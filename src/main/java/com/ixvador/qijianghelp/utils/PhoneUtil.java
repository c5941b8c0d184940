/*
 * Reads every phone number stored in the device contacts through the ContactsContract phone
 * content URI and returns them as strings, one entry per phone row, using the Context given at
 * construction.
 */
package com.ixvador.qijianghelp.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class PhoneUtil {

    /**
     * Column names used in the query projection; "data1" is the number column of a phone data row.
     */
    public static final String NUM = "data1";
    public static final String NAME = "display_name";
    private Context context;

    public PhoneUtil(Context context) {
        this.context = context;
    }

    private Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;


    public List<String> getPhone() {

        List<String> phoneDtos = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        // Only the number column is requested, with no selection or sort order, so numbers shared
        // by several contacts appear once per row. Reading contacts needs the READ_CONTACTS
        // permission.
        Cursor cursor = cr.query(phoneUri, new String[]{NUM}, null, null, null);
        while (cursor.moveToNext()) {
            String phone = cursor.getString(cursor.getColumnIndex(NUM));
            phoneDtos.add(phone);
        }
        cursor.close();
        return phoneDtos;
    }

}
