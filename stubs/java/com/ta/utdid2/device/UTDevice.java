// Stand-in for the UTDID device-id library (stubs/, not the real one): an id made once and kept in
// the app's preferences, so that it stays the same for the install.
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTDevice {

    public static String getUtdid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String id = sp.getString("utdid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("utdid", id).commit();
        }
        return id;
    }
}
